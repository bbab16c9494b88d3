/*
 * decode returns its argument unchanged, null included.
 */
package unnamed;

/**
 * Decoder of the hidden file names; it hands back what it is given.
 */
public final class NameDecoder {
    public static String decode(String s) {
        return s;
    }
}
