/*
 * Holds an ad event's name, prefix, value and extra entries; fields are package-visible, and
 * getExtras returns the live map itself.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Name, prefix, value and extra entries of an ad event.
 */
public class TrackEvent {
    String name;
    String prefix;
    String value;
    Map<String, String> extras = new HashMap<>();

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getValue() {
        return value;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
