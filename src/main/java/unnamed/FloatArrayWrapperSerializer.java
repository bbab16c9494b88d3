/*
 * Writes a libGDX FloatArray as a JSON array of numbers, one Float.toString per element.
 */
package unnamed;

import com.badlogic.gdx.utils.FloatArray;

import java.io.IOException;
import java.lang.reflect.Type;

public class FloatArrayWrapperSerializer implements ObjectSerializer {

    public final static FloatArrayWrapperSerializer INSTANCE = new FloatArrayWrapperSerializer();

    @Override
    public final void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        final JsonOutput out = serializer.getWriter();

        // A null array becomes [] when WriteNullListAsEmpty is on, and the JSON literal null
        // otherwise.
        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        FloatArray array = (FloatArray) object;

        if (array.size == 0) {
            out.append("[]");
            return;
        }

        out.append('[');

        // Stops at size, not at the backing array's length, so unused capacity is never written;
        // {1.5, 2} prints as [1.5,2.0].
        for (int i = 0; i < array.size; ++i) {
            float value = array.get(i);

            if (i != 0) {
                out.append(',');
            }

            out.append(Float.toString(value));
        }
        out.append(']');
    }

}
