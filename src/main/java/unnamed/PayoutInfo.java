/*
 * Exposes odds, payout, label, level, readiness and count; the initialized constant calls
 * initialize when the interface is initialized.
 */
package unnamed;

public interface PayoutInfo {
    DrawBatch getOdds();

    int getPayout();

    String getLabel();

    int getLevel();

    boolean isReady();

    int getCount();
    boolean initialized = initialize();
    static boolean initialize()
    {
        ObfuscatedStrings.decode("");
        ObfuscatedStrings.decode("");
        return true;
    }
}
