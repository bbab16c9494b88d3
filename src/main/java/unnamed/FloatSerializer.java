/*
 * Writes a Float as a JSON number without a trailing ".0". NaN and infinities become null. A null
 * value is written as 0 or null, depending on WriteNullNumberAsZero.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class FloatSerializer implements ObjectSerializer, TypeSerializer {

    public static FloatSerializer INSTANCE = new FloatSerializer();

    @Override
    public void write(final SerializeContext serializeContext, final Object object, final Object fieldName,
                      final Type fieldType) throws IOException {

        final JsonOutput jsonStream = serializeContext.getWriter();
        if (object == null) {
            if (serializeContext.isEnabled(SerializerFeature.WriteNullNumberAsZero)) {
                jsonStream.writeChar('0');
            } else {
                jsonStream.writeNull();
            }
            return;
        }
        float floatValue = ((Float) object);
        if (Float.isNaN(floatValue)) {
            jsonStream.writeNull();
        } else if (Float.isInfinite(floatValue)) {
            jsonStream.writeNull();
        } else {
            String floatString = Float.toString(floatValue);
            // For example, 3.0f gives "3.0", which becomes "3", while 2.5f stays "2.5". Exponent
            // forms such as "1.0E10" do not end in ".0" and are left unchanged.
            if (floatString.endsWith(".0")) {
                floatString = floatString.substring(0, floatString.length() - 2);
            }
            jsonStream.write(floatString);
            // With WriteClassName enabled, an 'F' suffix marks the value as a float, for example
            // 2.5F.
            if (serializeContext.isEnabled(SerializerFeature.WriteClassName)) {
                jsonStream.writeChar('F');
            }
        }
    }

}
