/*
 * Drives a Unity Ads placement. load waits for an Activity, registering a MaActivity lifecycle
 * listener when none is found, and initializes on resume. SDK callbacks are filtered to this
 * provider's placementId and mapped to load, reward, start and error handling. A static
 * showRequested flag is set when the placement loads and cleared by reset. While set, later loads
 * initialize directly and errors notify the error listener.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.support.ads.AdsStringUtil;
import com.unity3d.ads.UnityAds;
import com.widget.activity.MaActivity;

public abstract class UnityAdsProvider extends BaseProvider {
    AdHelper helper;
    protected Activity activity;

    /**
     * Static, so the flag is shared by every provider instance rather than kept per placement.
     */
    private static boolean showRequested;

    public boolean isReady() {
        if (helper != null) {
            return helper.canShow(placementId);
        }

        return false;
    }

    @Override
    protected void load() {
        if (showRequested) {
            init(AdsStringUtil.decode(""));
            return;
        }
        MaActivity.LifecycleListener callback = new MaActivity.LifecycleListener() {
            @Override
            public void onActivityCreated(Activity act) {
                activity = act;
                onActivityReady(activity);
            }

            @Override
            public void onResumed() {
                init(AdsStringUtil.decode(""));
            }
        };

        Activity act = findActivity();
        // When an Activity is found, only the created step runs here. onResumed, and with it init,
        // is reached only through the listener registered below.
        if (act != null) {
            callback.onActivityCreated(act);
        } else {
            MaActivity.register(AdManager.getContext(), callback);
        }
    }

    protected abstract void onActivityReady(Activity activity);

    @Override
    protected void deactivate() {
    }

    abstract void loadFailed(String placement);

    abstract void reportError(UnityAds.UnityAdsError error, String placement);

    public void onFinish(String placement, UnityAds.FinishState state) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }

        if (!placement.equals(placementId)) {
            return;
        }

        RewardEvent reward = new RewardEvent();
        // Any finish state other than COMPLETED still dispatches a reward event, marked
        // incomplete.
        if (state != UnityAds.FinishState.COMPLETED) {
            reward.markIncomplete();
        }

        // The reward goes out first, then the show is finished, and only then are the shared owner
        // and flag cleared.
        dispatchReward(reward);

        finishShow();

        reset();
    }

    public void onStarted(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        if (!placement.equals(placementId)) {
            return;
        }

        onStart();
    }

    public boolean show() {
        // 显示广告
        Activity act = activity != null ? activity : findActivity();

        if (act == null) {
            act = MaActivity.getCurrentActivity();
        }
        if (act == null) {
            Logger.warn(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
            return false;
        }

        if (!isReady())
            return false;

        try {
            // usePlacement chooses between showing this placementId and the SDK's default
            // placement.
            if (usePlacement()) {
                UnityAds.show(act, placementId);
            } else {
                UnityAds.show(act);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void reset() {
        // Clears the shared AdHelper.current owner set by activate, so the next activate call
        // claims it.
        AdHelper.current.setOwner(null);
        showRequested = false;
    }

    AdHelper getHelper() {
        if (helper == null) {
            helper = new AdHelper(this);
        }
        return helper;
    }

    @Override
    protected boolean checkSupported() {
        try {
            Class.forName(AdsStringUtil.decode(""));

            if (!UnityAds.isSupported()) {
                reportMessage(AdsStringUtil.decode(""));
                return false;
            }
            return true;
        } catch (Throwable e) {
            reportMessage(AdsStringUtil.decode("") + e.getMessage());
            return false;
        }
    }

    @Override
    public void activate() {
        AdHelper.current.setOwner(this);
    }

    public void onLoaded(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        if (!placement.equals(placementId)) {
            return;
        }

        // Sets the shared flag before requesting the load, which lets later load calls and onError
        // take their flagged paths.
        showRequested = true;
        requestLoad();
    }

    public void onNoFill(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        if (!placement.equals(placementId)) {
            return;
        }

        loadFailed(placement);
    }

    public void onError(UnityAds.UnityAdsError unityAdsError, String placement) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        if (!placement.equals(placementId)) {
            return;
        }

        reportError(unityAdsError, placement);

        // Errors clear state and notify listeners only after a load was seen; earlier errors are
        // only reported.
        if (showRequested) {
            reset();
            if (errorListener != null) {
                notifyError(placement);
            }
        }

    }

    public void onPlacementState(String placement, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {
    }
}
