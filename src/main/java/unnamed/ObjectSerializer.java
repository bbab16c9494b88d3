/*
 * Contract for writing one value, given the serializer, the value's field name and its declared
 * type.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes one kind of value as JSON.
 */
public interface ObjectSerializer {
    void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException;
}
