/*
 * Writes any Number as an int via intValue, so wider values are narrowed: 4294967297L would be
 * written as 1.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes a Byte, Short or Integer.
 */
public class NumberSerializer implements ObjectSerializer {
    public static final NumberSerializer INSTANCE = new NumberSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.getWriter().writeInt(((Number) object).intValue());
    }
}
