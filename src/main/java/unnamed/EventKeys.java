/*
 * The parameter keys name and value, held as shared string constants.
 */
package unnamed;

public class EventKeys {
    public static class Param {
        public static final String NAME = "name";
        public static final String VALUE = "value";
    }
}
