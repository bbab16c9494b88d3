/*
 * Writes a libGDX LongArray by copying its items out with toArray and handing that long[] to the
 * serializer's generic write.
 */
package unnamed;

import com.badlogic.gdx.utils.LongArray;

import java.io.IOException;
import java.lang.reflect.Type;

public class LongArrayWrapperSerializer implements ObjectSerializer {
    public static final LongArrayWrapperSerializer INSTANCE = new LongArrayWrapperSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.write(((LongArray) object).toArray());
    }
}
