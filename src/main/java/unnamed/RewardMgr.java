/*
 * Maps finished video placements to activity actions. The spin is skipped while the activity is
 * inactive, but the bubble pop is not, and any other placement is ignored.
 */
package unnamed;

/**
 * Pays the activity's reward videos: a bubble video pops the chosen bubble, a spin video spins.
 */
public class RewardMgr extends ActivityModule {
    @Override
    public void onEvent(AdPlacement type) {
        if (type == AdPlacement.Video_Real_Bubble) {
            activity.bubbleMgr.pop();
        } else if (type == AdPlacement.Video_Real_Spin && activity.isActive()) {
            activity.spinMgr.spin(RealPrizeActivity.noPrizeId);
        }
    }
}
