/*
 * Serializes a Charset as its toString text and a null value as null, through one shared INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class CharsetSerializer implements ObjectSerializer, TypeSerializer {

    public static final CharsetSerializer INSTANCE = new CharsetSerializer();

    public CharsetSerializer() {
    }

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        if (object == null) {
            serializer.writeNull();
        } else {
            // Any non-null value must be a Charset; any other type fails this cast with
            // ClassCastException.
            Charset charset = (Charset)object;
            serializer.write(charset.toString());
        }

    }
}
