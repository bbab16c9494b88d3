/*
 * Writes a Currency as its ISO 4217 code string and writes JSON null for a null value. For
 * example, the euro Currency is written as "EUR", quoted as a JSON string.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Currency;

public class CurrencySerializer implements ObjectSerializer, TypeSerializer {
    public static final CurrencySerializer INSTANCE = new CurrencySerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.getWriter();

        if (object == null) {
            out.writeNull();
        } else {
            Currency target = (Currency) object;
            out.writeString(target.getCurrencyCode());
        }
    }
}
