/*
 * A reward progress widget whose setters each look up a named child and skip it when it is
 * missing, so one class serves layouts that have only some of the parts. onParentChanged loads the
 * default layout only while the node has no children, so a node already built from a package keeps
 * its own look. The animated flag decides whether setProgress tweens over 0.5 seconds or jumps at
 * once. The delay that runs onDone uses that same duration, so onDone follows the end of the
 * tween.
 */
package unnamed;

import com.bravotix.layout.Image;
import com.bravotix.layout.UiActor;

/**
 * A progress bar toward a reward (package type "ProgressRewardNode"): the bar ("bar"), its text
 * ("progressText"), a title ("title"), the reward's icon ("icon"), count ("count") and text
 * ("reward"), and tips ("tips") shown for a while. Parts that the item lacks are left out.
 */
public class ProgressRewardNode extends UiActor {
    private boolean animated = true;

    /** Made in code (no children yet), it builds the look of the scratch box's bar. */
    @Override
    public void onParentChanged(UiActor parent) {
        super.onParentChanged(parent);
        if (getChildCount() == 0) {
            loadLayout("main_box/进度奖励");
        }
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Moves the bar to value (0..1), animated or at once, shows the text and then runs onDone.
     */
    public void setProgress(float value, String text, Runnable onDone) {
        setText("progressText", text);
        UiActor bar = findByPath("bar");
        // With animation off the duration is 0, so onDone is still scheduled as an action on this
        // node rather than called directly here.
        float duration = animated ? 0.5f : 0f;
        if (bar != null) {
            if (animated) {
                bar.runAction(ActionFactory.progressTo(duration, value));
            } else {
                bar.setProgress(value);
            }
        }
        if (onDone != null) {
            runAction(ActionFactory.delay(duration, onDone));
        }
    }

    public void setProgressValue(float value) {
        UiActor bar = findByPath("bar");
        if (bar != null) bar.setProgress(value);
    }

    public void setProgressTitle(String title) {
        setText("title", title);
    }

    public void setRewardIcon(String title, String count, String iconPath) {
        setText("title", title);
        setText("count", count);
        UiActor icon = findByPath("icon");
        if (icon instanceof Image) ((Image) icon).setImagePath(iconPath);
    }

    public void setRewardText(int rewardType, String text) {
        // The cash check picks the "cash" or "gold" state. Without a clipBinding, only the reward
        // text is set.
        if (clipBinding != null) clipBinding.trySetState("type", com.brilevia.luluxx.RewardConfig.isCashType(rewardType) ? "cash" : "gold");
        setText("reward", text);
    }

    public void setReward(int rewardType, long rewardValue) {
        setRewardText(rewardType, RewardFormat.format(rewardValue, rewardType));
    }

    /**
     * Shows the tips times over, each for showMs milliseconds.
     */
    public void showTips(int times, long showMs) {
        UiActor tips = findByPath("tips");
        if (tips == null) return;
        tips.setVisible(true);
        // Example: times 3 and showMs 2000 give 3 * 2000 / 1000 = 6 seconds visible. The long
        // product is divided as a float, so 1500 ms gives 1.5 s.
        tips.runAction(ActionFactory.delay(times * showMs / 1000f, () -> tips.setVisible(false)));
    }

    private void setText(String child, String text) {
        UiActor actor = findByPath(child);
        if (actor != null) actor.setText(text);
    }
}
