/*
 * A null input comes back as null; nothing is replaced or trimmed.
 */
package unnamed;

/**
 * Decoder of the encoded raw configs; it hands back what it is given.
 */
public final class Direction {
    public static String decode(String s) {
        return s;
    }
}
