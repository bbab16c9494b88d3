/*
 * Writes a float[] as JSON array text through the context's JsonOutput, and the shared INSTANCE
 * can be reused. A null array becomes "[]" when WriteNullListAsEmpty is enabled and null
 * otherwise. An empty array becomes "[]", and each NaN element becomes null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class FloatArraySerializer implements ObjectSerializer {
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer();

    @Override
    public final void write(SerializeContext context, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = context.getWriter();

        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        float[] array = (float[]) object;
        // The last index is written after the loop so that no trailing comma is emitted; for
        // example {1.5f, NaN} produces [1.5,null] and {2f} produces [2.0].
        int end = array.length - 1;
        if (end == -1) {
            out.appendText("[]");
            return;
        }

        out.appendChar('[');
        for (int i = 0; i < end; ++i) {
            float floatValue = array[i];
            if(Float.isNaN(floatValue)){
                out.writeNull();
            }else{
                out.appendText(Float.toString(floatValue));
            }
            out.appendChar(',');
        }
        float floatValue = array[end];
        if(Float.isNaN(floatValue)){
            out.writeNull();
        }else{
            out.appendText(Float.toString(floatValue));
        }
        out.appendChar(']');
    }
}
