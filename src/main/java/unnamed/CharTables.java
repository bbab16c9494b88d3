/*
 * Holds two parallel tables, where codes[i] is the pattern for alphabet[i], plus a linear search
 * for a character in a char array.
 */
package unnamed;

/**
 * The Codabar characters and their seven-element patterns (bit 6 is the first element; a set bit is
 * a wide element).
 */
class CharTables {
    /**
     * Both tables have 20 entries and must keep the same order.
     */
    static final char[] alphabet = "0123456789-$:/.+ABCD".toCharArray();
    static final int[] codes = {
            0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048,
            0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01a, 0x029, 0x00b, 0x00e
    };

    static boolean contains(char[] chars, char c) {
        for (char each : chars) {
            if (each == c) {
                return true;
            }
        }
        return false;
    }
}
