/*
 * Writes a double array as a JSON array to the context's output, turning each NaN element into
 * null, and a null array into null or an empty list depending on WriteNullListAsEmpty.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class DoubleArraySerializer implements ObjectSerializer {
    public final static DoubleArraySerializer INSTANCE = new DoubleArraySerializer();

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

        double[] array = (double[]) object;

        int size = array.length;

        // end is the last index, so a length of 0 gives -1 and writes a bare empty list.
        int end = size - 1;

        if (end == -1) {
            out.writeRaw("[]");
            return;
        }

        out.writeRaw('[');
        // Every element but the last gets a trailing comma, so the last one is written after the
        // loop without it; for example {1.5, NaN} writes [1.5,null].
        for (int i = 0; i < end; ++i) {
            double val = array[i];

            if (Double.isNaN(val)) {
                out.writeNull();
            } else {
                out.writeRaw(Double.toString(val));
            }

            out.writeRaw(',');
        }
        
        double val = array[end];

        if (Double.isNaN(val)) {
            out.writeNull();
        } else {
            out.writeRaw(Double.toString(val));
        }

        out.writeRaw(']');
    }
}
