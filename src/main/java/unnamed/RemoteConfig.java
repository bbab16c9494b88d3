/*
 * A plain holder of remote switches, intervals and times, written directly by whoever reads the
 * remote settings. The base parseConfig ignores both its type and its JSON, so only an overriding
 * subclass fills fields from it. Until a field is set it keeps the Java default: false, 0 or null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The remote settings handed to the game; subclasses read one AB rule in parseConfig.
 */
public class RemoteConfig {
    public boolean fbLogged;
    public String fbName;
    public String target;
    public String label;
    public boolean luckyGoldSwitch;
    public int slotVideoInterval;
    public int slotFullInterval;
    public int withdrawShowTime;
    public int withdrawSplitTime;
    public int wheelFullRewardTimes;
    public int taskFullSwitch;
    public int cardChestTime;
    public int cardLockTime;
    public int cardFullTime;
    public int luckyGiftOpen;
    public int cardDoubleSwitch;
    public int numericalVersion;
    public int funRateSwitch;
    public boolean buySwitchPending;
    public boolean buySwitchReady;
    public boolean auditMode;

    public void parseConfig(int type, JSONObject jsonObject) {
    }
}
