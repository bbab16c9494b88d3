/*
 * Two static guards that throw on null and return quietly otherwise.
 */
package unnamed;

/**
 * Null checks of compiled Kotlin code: a null parameter or a null value where none may be.
 */
public class Assertions {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            // Example: a null value for the name id throws IllegalArgumentException, and its
            // message ends with id.
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            // Unlike checkParameter, this throws NullPointerException and puts the expression
            // first in the message.
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
