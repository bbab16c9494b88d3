/*
 * Writes a libGDX IntArray as a JSON array of its first size items. For example, size 3 holding 1,
 * 2, 3 gives [1,2,3].
 */
package unnamed;

import com.badlogic.gdx.utils.IntArray;

import java.io.IOException;
import java.lang.reflect.Type;

public class IntArraySerializer implements ObjectSerializer {
    public static final IntArraySerializer INSTANCE = new IntArraySerializer();

    @Override
    public final void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.getWriter();

        // A null array becomes [] when WriteNullListAsEmpty is enabled, and null otherwise.
        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        IntArray array = (IntArray) object;
        // Only indexes below size are read, because the backing items array can be longer than
        // size.
        final int size = array.size;
        if (size == 0) {
            out.append("[]");
            return;
        }


        out.append('[');
        for (int i = 0; i < size; i ++) {
            int val = array.items[i];
            // A comma goes before every element except the first, so no separator leads or trails.
            if (i != 0) {
                out.append(',');
            }
            out.writeInt(val);
        }
        out.append(']');
    }

}
