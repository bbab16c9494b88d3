/*
 * One shared instance sits between the FissionController and the share pages. setController
 * registers it for finish events. claim guards each reward id with a set, so a reward is requested
 * once at a time. onFissionFinished frees the id on failure and passes every result to the
 * registered pages. Cross-promotion results and dialogs go through ShareManager and the
 * controller's host activity.
 */
package unnamed;

import com.landetro.android.dialog.DialogBuilder;
import com.landetro.android.page.ShareCrossRewardDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the share pages go through: it claims a reward once (until the rewards are cleared), passes
 * the outcome of each claim on to the pages, and reports the end of a cross-promotion.
 */
public class FissionCacheManager implements FissionStatusListener {
    private static final FissionCacheManager instance = new FissionCacheManager();
    private final List<FissionStatusListener> pageListeners = new ArrayList<>();
    private final Set<Integer> claimed = new HashSet<>();
    private FissionController controller;

    public static FissionCacheManager getInstance() {
        return instance;
    }

    public void setController(FissionController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.addListener(this);
        }
    }

    public synchronized void clear() {
        claimed.clear();
    }

    public void refresh() {
        clear();
    }

    /**
     * Returns false for a null reward, a missing controller, an id already claimed, or a request
     * the controller refuses.
     */
    public boolean claim(FissionReward reward, boolean showLoading) {
        if (reward == null || controller == null) {
            return false;
        }
        // The id is reserved under the lock, but the controller is called outside it, so a slow
        // request does not block other claims.
        synchronized (this) {
            if (!claimed.add(reward.getId())) {
                return false;
            }
        }
        if (!controller.requestReward(reward, showLoading)) {
            // A refused request gives the id back, so it can be tried again.
            synchronized (this) {
                claimed.remove(reward.getId());
            }
            return false;
        }
        return true;
    }

    public void share(int mode) {
        if (controller != null) {
            controller.startFission(mode);
        }
    }

    public void complete(int id) {
        ShareManager manager = ShareManager.getInstance();
        manager.sender.sendCross(manager.getAppContext(), id, true);
    }

    public void cancel(int id) {
        ShareManager manager = ShareManager.getInstance();
        manager.sender.sendCross(manager.getAppContext(), id, false);
    }

    void showCrossReward(FissionReward reward) {
        // A dialog is built only while the host activity is alive.
        if (controller == null || !controller.getHost().isActivityAlive()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(controller.getHost().activity);
        builder.setReward(reward);
        builder.show(ShareCrossRewardDialog.class);
    }

    public void registerListener(FissionStatusListener listener) {
        // Null and duplicate listeners are ignored, so each page is told once.
        if (listener != null && !pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    public void unregisterListener(FissionStatusListener listener) {
        pageListeners.remove(listener);
    }

    @Override
    public void onFissionFinished(boolean success, int id, String msg) {
        // Only a failed share frees its id; a success keeps the id claimed until clear.
        if (!success) {
            synchronized (this) {
                claimed.remove(id);
            }
        }
        // Iterates over a copy, so a page may unregister itself from inside its callback.
        for (FissionStatusListener listener : new ArrayList<>(pageListeners)) {
            listener.onShareResult(success, id, msg);
        }
    }
}
