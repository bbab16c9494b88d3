/*
 * Writes a Double as a JSON number, or as null for NaN and infinities, which JSON cannot hold.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class DoubleSerializer implements ObjectSerializer {
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.getWriter();
        double value = (Double) object;
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            out.writeNull();
        } else {
            String text = Double.toString(value);
            // Drops a trailing .0 so whole numbers look like integers: 3.0 becomes 3, 2.5 stays,
            // and 1.0E10 keeps its exponent form.
            if (text.endsWith(".0")) {
                text = text.substring(0, text.length() - 2);
            }
            out.write(text);
        }
    }
}
