/*
 * Writes a short[] as a JSON array of integers. For null, it writes either [] or null, depending
 * on the writer's WriteNullListAsEmpty feature.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class ShortArraySerializer implements ObjectSerializer {
    public static ShortArraySerializer INSTANCE = new ShortArraySerializer();

    @Override
    public final void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.getWriter();
        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        short[] array = (short[]) object;

        // A comma goes before every element except the first, so {3, -7} is written as [3,-7] and
        // an empty array as [].
        out.writeChar('[');
        for (int i = 0; i < array.length; ++i) {
            if (i != 0) {
                out.writeChar(',');
            }
            short val = array[i];
            out.writeInt(val);
        }
        out.writeChar(']');
    }
}
