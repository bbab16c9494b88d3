/*
 * Writes a boxed Long straight to the JSON writer as a number. Any other type fails the cast, and
 * a null object throws when unboxed.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class LongSerializer implements ObjectSerializer {
    public static final LongSerializer INSTANCE = new LongSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.getWriter().writeLong((Long) object);
    }
}
