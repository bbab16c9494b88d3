/*
 * Writes the object's toString text raw to the context's writer, with no quotes, so the value
 * appears as a bare JSON number.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes a BigDecimal or BigInteger as a JSON number of its text.
 */
public class BigDecimalSerializer implements ObjectSerializer {
    public static final BigDecimalSerializer INSTANCE = new BigDecimalSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.getWriter().write(object.toString());
    }
}
