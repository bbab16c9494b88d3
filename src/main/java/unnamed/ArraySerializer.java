/*
 * Serializer for libGDX Array values; it writes each item through the shared serializer inside a
 * nested context.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes a libGDX Array as a JSON array of its items.
 */
public class ArraySerializer implements ObjectSerializer {
    public static final ArraySerializer INSTANCE = new ArraySerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.getWriter();
        Array<?> array = (Array<?>) object;
        SerialContext parent = serializer.getContext();
        // The nested context names this array by fieldName, so the items written below it see the
        // array as their parent.
        serializer.setContext(parent, object, fieldName, 0);
        try {
            out.write('[');
            for (int i = 0; i < array.size; i++) {
                if (i != 0) {
                    out.write(',');
                }
                // Each item is written with its index as its field name; an empty array yields [].
                serializer.writeWithFieldName(array.get(i), i);
            }
            out.write(']');
        } finally {
            // Restored in finally, so an exception from one item still pops the nested context.
            serializer.restoreContext(parent);
        }
    }
}
