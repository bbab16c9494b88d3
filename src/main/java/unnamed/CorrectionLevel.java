/*
 * Four levels, each carrying a fixed bit value returned by getBits, which does not follow
 * declaration order.
 */
package unnamed;

/** 纠错级别 */
public enum CorrectionLevel {

    L(1),
    M(0),
    Q(3),
    H(2);

    private final int bits;

    CorrectionLevel(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }
}
