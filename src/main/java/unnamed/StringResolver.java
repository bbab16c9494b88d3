/*
 * Returns its argument unchanged.
 */
package unnamed;

/**
 * Decoder of the hidden strings; they are blank, so it hands back what it is given.
 */
public final class StringResolver {
    public static String resolve(String s) {
        return s;
    }
}
