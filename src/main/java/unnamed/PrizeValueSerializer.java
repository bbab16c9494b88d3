/*
 * A stateless shared writer. It sends only the PrizeValue's value field through the context's own
 * write, so the number format follows that write, and it ignores fieldName and fieldType.
 */
package unnamed;

import com.bravotix.layout.PrizeValue;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes a PrizeValue as the number of its value, e.g. 1500 or 0.25.
 */
public class PrizeValueSerializer implements ObjectSerializer {
    public static final PrizeValueSerializer INSTANCE = new PrizeValueSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.write(((PrizeValue) object).value);
    }
}
