/*
 * Serializes a Calendar by passing its Date from getTime back to the serialize context, so the
 * output follows whatever rules that context applies to Date values.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;

public class CalendarSerializer implements ObjectSerializer, TypeSerializer {
    public static final CalendarSerializer INSTANCE = new CalendarSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        serializer.write(((Calendar) object).getTime());
    }
}
