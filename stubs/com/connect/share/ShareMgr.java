// Stand-in for com.connect.share.ShareMgr (the maker's share module). It does what its callers
// expect of it through the project's own share classes: it starts BaseFissionController with the
// activity, asks the share server for the state (CheckShare), opens the share or, after an invite
// reward, the reward picker (EnterShare), turns the feature on and off (SetShareAppSwitch), opens
// the free reward page, and hands the switch, reward and icon events on to the app's IShareCallback
// listeners.
package com.connect.share;

import android.app.Activity;

import com.connect.share.interf.IShareCallback;
import com.landetro.android.dialog.DialogBuilder;
import com.landetro.android.page.FreeRewardDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CrossInfo;
import unnamed.FissionAnimationListener;
import unnamed.FissionCacheManager;
import unnamed.BaseFissionController;
import unnamed.FissionEventListener;
import unnamed.FissionReward;
import unnamed.ShareManager;

public class ShareMgr implements FissionAnimationListener {
    public static final ShareMgr sInstance = new ShareMgr();
    private final List<IShareCallback> appListeners = new ArrayList<>();
    private Controller controller;
    private boolean switchOpen;

    static class Controller extends BaseFissionController {
        Controller(ShareMgr mgr) {
            animationListeners.add(mgr);
        }

        void setEnabled(boolean on) {
            enabled = on;
        }

        void release() {
            ShareManager.getInstance().removeListener(fissionEventListener);
            ShareManager.getInstance().clearCallback(shareRequestListener);
            removeListener(FissionCacheManager.getInstance());
            onDestroy();
        }
    }

    private final FissionEventListener events = new FissionEventListener() {
        @Override
        public void onCrossInfo(CrossInfo crossInfo) {
        }

        @Override
        public void onSwitchChanged(boolean open) {
            if (controller != null) {
                controller.checkSuccessDialog();
                controller.playIconAnimation();
            }
        }

        @Override
        public void onFinished(boolean success, int id, String msg) {
        }

        @Override
        public void onRewardMap(Map<Integer, FissionReward> map) {
            FissionReward free = map.get(5);
            if (free != null && controller != null && controller.isFissionEnabled()) {
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setReward(free);
                builder.show(FreeRewardDialog.class);
            }
        }

        @Override
        public void onFissionRewardBalanceChange() {
        }
    };
    private Activity activity;

    public void OnActivityCreate(Activity activity) {
        this.activity = activity;
        controller = new Controller(this);
        controller.setEnabled(switchOpen);
        controller.init(activity);
        FissionCacheManager.getInstance().setController(controller);
        ShareManager.getInstance().addListener(events);
    }

    public void OnActivityDestroy() {
        ShareManager.getInstance().removeListener(events);
        if (controller != null) {
            controller.release();
            controller = null;
        }
        FissionCacheManager.getInstance().setController(null);
        appListeners.clear();
        activity = null;
    }

    public void CheckShare() {
        ShareManager.getInstance().flushPending();
    }

    public void AddFissionAppListener(IShareCallback callback) {
        if (callback != null && !appListeners.contains(callback)) {
            appListeners.add(callback);
        }
    }

    public void EnterShare(int fromPage) {
        if (controller == null) {
            return;
        }
        // 2: asked again after an invite reward, the player first picks how to go on
        if (fromPage == 2) {
            controller.showFissionRewardPicker();
        } else {
            controller.startFission(fromPage);
        }
    }

    public void SetShareAppSwitch(boolean isOpen) {
        boolean opened = isOpen && !switchOpen;
        switchOpen = isOpen;
        if (controller != null) {
            controller.setEnabled(isOpen);
        }
        if (opened) {
            ShareManager.getInstance().resync();
        }
    }

    @Override
    public void onFissionSwitchStateChange(boolean open, boolean active, double balance) {
        for (IShareCallback callback : new ArrayList<>(appListeners)) {
            callback.OnFissionSwitchStateChange(open, active, balance);
        }
    }

    @Override
    public void showIconAnimation(int status) {
        for (IShareCallback callback : new ArrayList<>(appListeners)) {
            callback.ShowIconAnimation(status);
        }
    }

    @Override
    public void showFissionRewardAnimation(int id, double amount) {
        for (IShareCallback callback : new ArrayList<>(appListeners)) {
            callback.ShowFissionRewardAnimation(id, amount);
        }
    }
}
