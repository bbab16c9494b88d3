/*
 * Routes the game screen's ad requests to the platform bridge and decides, through the scene's ad
 * rules and its own slot counters, whether a full-screen ad may show. Video shows are gated by a
 * short named lock that onVideoResult releases, and lastPointId carries the placement from
 * showVideo to that result. stopCountdown counts finished slot rounds and preloads the slot-reward
 * ad, canShowSlotReward compares those counts with the configured interval, and showFullAd zeroes
 * round when that ad goes out.
 */
package unnamed;

import com.bravotix.layout.AuditLog;

public class FullAdController {
    PlatformBridge videoController;
    GameScreen manager;
    public final GameAdHelper adHelper;
    /**
     * slotCount counts rounds since the last reset and only blocks the slot reward while it is 0;
     * round counts rounds since the last slot-reward full ad and is compared with the interval.
     */
    private int slotCount, round;
    /**
     * Placement from the most recent showVideo call, read back in onVideoResult to tell the scene
     * and stats which placement the result belongs to.
     */
    private AdPlacement lastPointId = null;
    private AdPlacement pendingPlacement = null;

    private boolean canShowFullAd(AdPlacement positionId) {
        if (AuditLog.enabled) {
            AuditLog.log("TagHelper", "checkAllowShowFullAd...", " ,pointId:" + positionId, " ,positionId:" + positionId.positionId);
        }
        boolean value = false;
        // Placements without a case here, such as FullAd_Common, leave value false, so showFullAd
        // never shows them.
        switch (positionId) {
            case FullAd_Box:
                value = manager.gameScene.adRules.allowBox(positionId);
                break;
            case FullAd_Scratch:
                value = manager.gameScene.adRules.allowScratch(positionId);
                break;
            case FullAd_CashOut:
                value = manager.gameScene.adRules.allowCashOut(positionId);
                break;
            case FullAd_SlotReward:
                // The slot reward is decided by this class's own counters, not by the scene's ad
                // rules.
                value = canShowSlotReward();
                break;
            case FullAd_TaskReceive:
                value = manager.gameScene.adRules.allowTaskReceive(positionId);
                break;
            case FullAd_Spin:
                value = manager.gameScene.adRules.allowSpin(positionId);
                break;
        }

        return value;
    }

    public void showVideo(AdPlacement pointId) {
        // While the lock is held a second request is dropped, not queued; the lock is taken with a
        // 0.3 duration and is also cleared early by onVideoResult.
        if (manager.gameScene.locks.isLocked("LockAdPointId")) {
            return;
        }
        manager.gameScene.locks.lock(0.3f, null, "LockAdPointId");
        AuditLog.log("TagHelper", "showVideo...", pointId.positionId);
        // Stored before the bridge call so the result callback can find the placement.
        lastPointId = pointId;
        videoController.showVideoAd(pointId);
    }

    /**
     * The bridge comes from the screen's host and the helper is built on it, so all ad calls go
     * through that one bridge.
     */
    public FullAdController(GameScreen screen) {
        manager = screen;
        videoController = screen.host;
        adHelper = new GameAdHelper(videoController);
    }

    /** After logout: the counts start again and the banner may come back. */
    public void reset() {
        slotCount = 0;
        round = 0;
        lastPointId = null;
        pendingPlacement = null;
        adHelper.reset();
    }

    public void start() {
        videoController.initAds();
        loadVideo();
        loadFullAd(AdPlacement.FullAd_Common);
    }


    public void showFullAd(AdPlacement positionId) {
        if (!canShowFullAd(positionId)) return;

        if (AuditLog.enabled) {
            AuditLog.log("TagHelper", "showFullAd...", positionId);
        }
        // A shown slot reward starts a new interval: round drops to 0 while slotCount keeps its
        // total.
        if (positionId == AdPlacement.FullAd_SlotReward) {
            round = 0;
        }
        pendingPlacement = positionId;
        manager.statsReporter.reportFullAdShow(positionId);
        videoController.showFullAd(positionId);
    }

    public void showVideoAd(AdPlacement positionId) {
        // The show is reported before showVideo checks its lock, so a request dropped by the lock
        // is still counted here.
        manager.statsReporter.reportVideoShow(positionId);
        showVideo(positionId);
    }

    public void loadVideo() {
        AuditLog.log("TagHelper", "loadVideo...");
        videoController.loadRewardVideo();
    }

    public void cancelCountdown() {

        // A reward video is reloaded only when the user status is 0; any other status leaves it
        // alone.
        if (manager.gameScene.userState.getStatus() == 0) {
            loadVideo();
        }
    }

    public void onVideoResult(int type, String message) {
        // The lock is released first, on every result including a failed load, so the next
        // showVideo can run.
        manager.gameScene.locks.unlock("LockAdPointId");
        final AdPlacement pointId = lastPointId;
        // A failed load reports nothing to the scene or stats; any message other than "finish"
        // counts as shown without a reward.
        if (message.equals("load_failed")) {
            return;
        }
        final boolean reward = message.equals("finish");

        manager.gameScene.handleVideoResult(pointId, reward);
        manager.statsReporter.reportVideoResult(pointId);
    }

    public void loadFullAd(AdPlacement positionId) {
        if (AuditLog.enabled) {
            AuditLog.log("TagHelper", "loadFullAd...", positionId);
        }
        pendingPlacement = positionId;
        videoController.loadFullAd(positionId);
    }

    public void resumeAfterDialog() {
        showFullAd(AdPlacement.FullAd_SlotReward);
    }

    public void stopCountdown() {
        // Exempt users leave both counters unchanged, but the slot-reward ad is still preloaded
        // below.
        if (!manager.gameScene.userState.isFullAdExempt()) {
            slotCount++;
            round++;

            if (AuditLog.enabled) {
                int interval = manager.gameScene.config.getAdSettings().slotRewardInterval;
                AuditLog.log("TagHelper", "SlotMachine allowShowFullAdSlotReward count:" + slotCount + ", interval:" + interval + ", round:" + round);
            }
        }
        this.loadFullAd(AdPlacement.FullAd_SlotReward);
    }

    public void vibrate(int type) {
        if (manager.settings.vibrationEnabled) {
            videoController.vibrate(type);
        }
    }

    public boolean canShowSlotReward() {
        if (slotCount <= 0) return false;
        int interval = manager.gameScene.config.getAdSettings().slotRewardInterval;
        // Example: with interval 2, round must reach 3, so three counted rounds since the last
        // slot-reward ad or reset are needed.
        boolean result = round >= (interval + 1);
        if (AuditLog.enabled) {
            AuditLog.log("TagHelper", "SlotMachine allowShowFullAdSlotReward:" + result + ", count:" + slotCount + ", interval:" + interval + ", round:" + round);
        }
        return result;
    }

    public void requestAd(AdPlacement positionId) {
        loadVideo();
        manager.statsReporter.reportVideoRequest(positionId);
    }

    /**
     * Loads a video for one placement, unlike loadVideo, which loads the reward video with no
     * placement.
     */
    public void preload(AdPlacement positionId) {
        AuditLog.log("TagHelper", "loadVideo...", positionId);
        videoController.loadVideoAd(positionId);
    }

    public void showAd(AdPlacement positionId) {
        showVideoAd(positionId);
    }

    public void logEvent(AdPlacement positionId) {
        showVideoAd(positionId);
    }

    public void show(AdPlacement positionId) {
        // The callers show both kinds of ad under this name.
        if (positionId.name().startsWith("Video_")) {
            // Placements whose enum name begins with Video_ take the reward-video path; every
            // other placement goes through the full-ad rules.
            showVideoAd(positionId);
        } else {
            showFullAd(positionId);
        }
    }

    public void prepare(AdPlacement positionId) {
        loadFullAd(positionId);
    }

    /**
     * Tries the slot-reward full ad, subject to canShowSlotReward.
     */
    public void showPending() {
        resumeAfterDialog();
    }

    /**
     * loadAd and preloadAd are both aliases for preload.
     */
    public void loadAd(AdPlacement positionId) {
        preload(positionId);
    }

    public void preloadAd(AdPlacement positionId) {
        preload(positionId);
    }
}
