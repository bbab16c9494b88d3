/*
 * A Date goes out as a bare JSON number, e.g. one 1500 ms after the epoch is written as 1500; any
 * other type throws ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import java.util.Date;

/**
 * Writes a Date as its milliseconds since 1970.
 */
public class DateSerializer implements ObjectSerializer {
    public static final DateSerializer INSTANCE = new DateSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.getWriter().writeLong(((Date) object).getTime());
    }
}
