/*
 * Both resolve and decode return their argument unchanged, so either name may be used.
 */
package unnamed;

/**
 * Decoder of the hidden labels; the labels are blank, so it hands back what it is given.
 */
public final class LabelResolver {
    public static String resolve(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
