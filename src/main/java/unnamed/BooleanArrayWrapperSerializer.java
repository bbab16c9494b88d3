/*
 * Writes a libGDX BooleanArray by copying its used elements into a boolean[] with toArray and
 * passing that array to the context's general write.
 */
package unnamed;

import com.badlogic.gdx.utils.BooleanArray;

import java.io.IOException;
import java.lang.reflect.Type;

public class BooleanArrayWrapperSerializer implements ObjectSerializer {
    public static final BooleanArrayWrapperSerializer INSTANCE = new BooleanArrayWrapperSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.write(((BooleanArray) object).toArray());
    }
}
