/*
 * Writes each non-null entry, or every entry when WriteMapNullValue is on, as a quoted decimal key
 * and its serialized value, inside a serializer context pushed for this map.
 */
package unnamed;

import com.badlogic.gdx.utils.IntMap;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes a libGDX IntMap as a JSON object with the keys as names, e.g. {"1":...,"2":...}.
 */
public class IntMapSerializer implements ObjectSerializer {
    public static final IntMapSerializer INSTANCE = new IntMapSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.getWriter();
        IntMap<?> map = (IntMap<?>) object;
        SerialContext parent = serializer.getContext();
        // The map becomes the context for nested values, and the finally block puts the parent
        // back even when a write throws.
        serializer.setContext(parent, object, fieldName, 0);
        try {
            out.write('{');
            boolean first = true;
            for (IntMap.Entry<?> entry : map.entries()) {
                if (entry.value == null && !serializer.isEnabled(SerializerFeature.WriteMapNullValue)) {
                    continue;
                }
                // The comma goes before every written entry but the first, so skipped nulls leave
                // no stray commas: entries 1, 2 (null) and 3 give {"1":…,"3":…}.
                if (!first) {
                    out.write(',');
                }
                out.writeFieldName(Integer.toString(entry.key));
                serializer.writeWithFieldName(entry.value, entry.key);
                first = false;
            }
            out.write('}');
        } finally {
            serializer.restoreContext(parent);
        }
    }
}
