/*
 * Writes a TimeZone as its ID text through StringSerializer's textOf hook, with one shared
 * INSTANCE.
 */
package unnamed;

import java.util.TimeZone;

public class TimeZoneSerializer extends StringSerializer {
    public static final TimeZoneSerializer INSTANCE = new TimeZoneSerializer();

    @Override
    protected String textOf(Object object) {
        return ((TimeZone) object).getID();
    }
}
