/*
 * Serializes a SimpleDateFormat as its pattern string. With WriteClassName enabled and a runtime
 * class that differs from the declared type, it writes an object with the type key and a "val"
 * field instead.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

public class SimpleDateFormatSerializer implements ObjectSerializer {

    public final static SimpleDateFormatSerializer INSTANCE = new SimpleDateFormatSerializer();

    @Override
    public void write(SerializeContext serializeContext, Object object, Object fieldName,
                      Type fieldType) throws IOException {
        JsonOutput jsonOutput = serializeContext.getWriter();
        if (object == null) {
            jsonOutput.writeNull();
            return;
        }

        SimpleDateFormat format = (SimpleDateFormat) object;
        String text = format.toPattern();
        // For example, pattern "yyyy-MM-dd" in a field declared as Object is written as
        // {"@type":"java.text.SimpleDateFormat","val":"yyyy-MM-dd"}.
        if (jsonOutput.isEnabled(SerializerFeature.WriteClassName) && object.getClass() != fieldType) {
            jsonOutput.writeChar('{');
            jsonOutput.writeFieldName(JSON.DEFAULT_TYPE_KEY);
            serializeContext.writeValue(object.getClass().getName());

            jsonOutput.writeField(',', "val", text);
            jsonOutput.writeChar('}');
            return;
        }

        jsonOutput.writeString(text);
    }

}
