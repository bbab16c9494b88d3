/*
 * FissionCacheManager subscribes through addListener and asks for rewards with requestReward,
 * whose false answer makes it release the claim. It reaches the activity through getHost.
 */
package unnamed;

import java.util.List;

public interface FissionController {
    void addListener(FissionStatusListener listener);

    void removeListener(FissionStatusListener listener);

    void checkSuccessDialog();

    void playIconAnimation();

    void onFissionResult(int count);

    void refreshState();

    void setFissionLevel(int level);

    List<CrossInfo> getCrossInfos();

    boolean requestReward(FissionReward reward, boolean showLoading);

    FissionDataStore getDataStore();

    BaseAdHelper getHost();

    void startFission(int mode);
}
