/*
 * Shows the current box reward and claims it once. The gold button claims at single value; after
 * the Video_Box_Double video finishes, the reward is claimed at double value. The video listener
 * is registered under this popup on show and removed when it hides. claim counts the opened box
 * and pays out only when a reward exists, but always dismisses the popup.
 */
package unnamed;

import com.altabex.Club_BoxConfig;
import com.bravotix.layout.Label;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;

/**
 * The box that a full scratch progress bar opens: its reward is collected as it is, or doubled
 * after a video.
 */
public class ChestRewardPopup extends ScreenTransition {
    protected final GameContext context;

    public ChestRewardPopup() {
        context = ((GameScreen) screen).gameScene;
        screen.loadPackage("res/box_reward.fui");
        setPageName(getLayoutItem());
    }

    /**
     * Subclasses can override this to load a different layout into the same claim logic.
     */
    protected String getLayoutItem() {
        return "box_reward/宝箱奖励页面";
    }

    @Override
    protected void onShow() {
        super.onShow();
        Club_BoxConfig.BoxMeta reward = context.boxConfig.getCurrentReward();
        ((Label) findByPath("m_value")).setText(reward == null ? "" : reward.formatReward());
        ((TweenNode) findByPath("m_btnGold")).addClickListener(c -> claim(1));
        ((TweenNode) findByPath("m_btnVideo")).addClickListener(c -> context.screen.adManager.showVideo(AdPlacement.Video_Box_Double));
        context.listen(this, placement -> {
            if (placement == AdPlacement.Video_Box_Double) {
                context.boxConfig.addVideoCount();
                claim(2);
            }
        });
    }

    private void claim(float multiplier) {
        if (context.boxConfig.getCurrentReward() != null) {
            context.boxConfig.addOpenBoxCount();
            context.boxConfig.claimReward(multiplier);
        }
        dismiss();
    }

    @Override
    protected void onHidden() {
        context.unregister(this);
        super.onHidden();
    }
}
