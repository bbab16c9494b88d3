/*
 * Uses reflective Array access so that one serializer covers object and primitive arrays alike,
 * writing the items comma-separated between brackets.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes any array, primitive or not, as a JSON array of its items.
 */
public class ObjectArraySerializer implements ObjectSerializer {
    public static final ObjectArraySerializer INSTANCE = new ObjectArraySerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.getWriter();
        SerialContext parent = serializer.getContext();
        // The array becomes the current context while its items are written. The finally block
        // restores the parent even if an item throws, so later writes keep the right context.
        serializer.setContext(parent, object, fieldName, 0);
        try {
            out.write('[');
            for (int i = 0, n = java.lang.reflect.Array.getLength(object); i < n; i++) {
                if (i != 0) {
                    out.write(',');
                }
                // Each item is written with its index as the field name.
                serializer.writeWithFieldName(java.lang.reflect.Array.get(object, i), i);
            }
            out.write(']');
        } finally {
            serializer.restoreContext(parent);
        }
    }
}
