/*
 * Writes a Boolean as the bare literal true or false. Unboxing a null object throws
 * NullPointerException.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class BooleanSerializer implements ObjectSerializer {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.getWriter().write((Boolean) object ? "true" : "false");
    }
}
