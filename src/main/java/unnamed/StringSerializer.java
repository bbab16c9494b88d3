/*
 * Serializer that writes any value as a JSON string of textOf(object). Subclasses override textOf
 * to change the text, while the writing stays here; INSTANCE is one shared instance.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes a value as a JSON string of its text; the serializers of other text-like types extend it.
 */
public class StringSerializer implements ObjectSerializer {
    public static final StringSerializer INSTANCE = new StringSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.getWriter().writeString(textOf(object));
    }

    protected String textOf(Object object) {
        return object.toString();
    }
}
