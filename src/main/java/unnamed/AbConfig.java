/*
 * Copies a RemoteConfig once, at construction. Each nonzero card time becomes its decimal text,
 * and each switch is on only when its remote value is exactly 1, so a value of 2 counts as off.
 */
package unnamed;

/**
 * The remote switches of the scratch cards as the game reads them: the card_*_time values as
 * list texts ("" while the remote leaves one at 0) and the double switch.
 */
public class AbConfig {
    public String cardLockTime = "", cardFullTime = "", cardChestTime = "";
    public boolean enabled;
    public boolean firstBoxEnabled;
    final RemoteConfig source;

    public AbConfig(RemoteConfig config) {
        source = config;
        // With no config, the times stay empty, both switches stay off and source is null.
        if (config == null) {
            return;
        }
        cardLockTime = config.cardLockTime == 0 ? "" : String.valueOf(config.cardLockTime);
        cardFullTime = config.cardFullTime == 0 ? "" : String.valueOf(config.cardFullTime);
        cardChestTime = config.cardChestTime == 0 ? "" : String.valueOf(config.cardChestTime);
        enabled = config.cardDoubleSwitch == 1;
        firstBoxEnabled = config.luckyGiftOpen == 1;
    }
}
