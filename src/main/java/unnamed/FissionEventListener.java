/*
 * Callbacks a share screen implements: cross-promotion info, the sharing switch, finish results,
 * rewards by id and balance changes.
 */
package unnamed;

import java.util.Map;

public interface FissionEventListener extends FissionStatusListener {
    void onCrossInfo(CrossInfo crossInfo);

    void onSwitchChanged(boolean open);

    void onFinished(boolean success, int id, String msg);

    void onRewardMap(Map<Integer, FissionReward> map);

    void onFissionRewardBalanceChange();
}
