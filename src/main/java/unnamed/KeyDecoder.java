/*
 * Identity decoder: decode returns its argument unchanged, null included.
 */
package unnamed;

/**
 * Decoder of the hidden json keys; it hands back what it is given.
 */
public final class KeyDecoder {
    public static String decode(String s) {
        return s;
    }
}
