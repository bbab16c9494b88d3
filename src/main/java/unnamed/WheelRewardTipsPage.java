/*
 * Shows a reward tip page with a bonus in gold or cash and offers to double it through a rewarded
 * video. setArgs must run before onEnter: it takes the currency type and an auto-hide delay in
 * milliseconds and works out the amount. onEnter finds the nodes, loads the video, starts a
 * looping sound, binds the video listener and schedules an automatic single grant; the close
 * button, the timer and the finished video each grant and close the page. onRelease drops the
 * listener.
 */
package unnamed;

import com.bravotix.layout.AuditLog;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.bravotix.layout.UiLabel;

public class WheelRewardTipsPage extends BasePage {
    private UiActor goldNode;
    private UiLabel goldLabel;
    private UiLabel endLabel;
    private long rewardAmount;
    private long autoHideMs;
    private TweenNode videoButton;
    /**
     * Only 2 selects the cash tab; any other value shows gold.
     */
    private int currencyType = 1;
    private GameScreen host;
    private GameContext controller;

    public WheelRewardTipsPage() {
        director.loadResource("res/tips.fui");
        setPagePath("tips/通用奖励获得页面");
        // The director must be a GameScreen, or this cast throws.
        host = (GameScreen) director;
        controller = host.gameScene;
        setSize(director.getWidth(), director.getHeight());
    }

    private void refreshLabels() {
        goldNode.clipBinding.setValue("tab", currencyType == 2 ? "cash" : "gold");
        goldLabel.setText("+" + RewardFormat.format(rewardAmount, currencyType));
        // The end label shows the doubled amount, e.g. an amount of 500 shows format(500) and
        // format(1000).
        endLabel.setText("+" + RewardFormat.format(rewardAmount * 2, currencyType));
    }

    private void bindSpinListener() {
        // The listener is registered under this page, which is what onRelease removes.
        controller.addEventListener(this, event -> {
            // The rewarded video finished: grant the doubled reward and close
            if (AdPlacement.Video_Lucky_Spin_Progress_Reward == event) {
                controller.scene.clearFocus();
                grantReward(true);
                closePage();
            }
        });
    }

    private void grantReward(boolean doubled) {
        // doubled multiplies the amount by two; a null animation means nothing is dispatched.
        RewardAnimation animData = controller.rewardCalculator.createAnimation(currencyType, rewardAmount * (doubled ? 2 : 1), true);
        if (animData != null) {
            controller.dispatch(GameEvent.OnRewardingAni, animData, currencyType, false, false);
        }
    }

    @Override
    public void setArgs(Object[] args) {
        super.setArgs(args);
        // args[0] must be a boxed Integer and args[1] a boxed Long, or the casts throw.
        currencyType = (int) args[0];
        autoHideMs = (long) args[1];
        // The bonus is the reward of the balance's row in the global reward table.
        rewardAmount = controller.calcSmallPrize(currencyType, 1000);
    }

    @Override
    protected void onEnter() {
        controller.scene.show();
        controller.adManager.statsReporter.report(controller.scene.getSceneId(), controller.scene.getSceneName());
        // bindListeners reads videoButton, which is only set here, so it must not run before this.
        videoButton = (TweenNode) findChild("m_btnVideo");
        goldNode = findChild("m_goldNode");
        goldLabel = goldNode.findByPath("m_parLabel");
        endLabel = goldNode.findByPath("m_endLabel");
        // Loading on entry gives the video time to be ready before the button is tapped.
        host.adManager.loadAd(AdPlacement.Video_Lucky_Spin_Progress_Reward);
        Tween w = Tweens.loop(1.0f, () -> director.audio.playSound("common/sound_new/sound_大金币闪光音效-循环", 0.6f, 4));
        // A negative repeat makes the tween never finish, so the sound plays every second while
        // the page is up.
        w.setRepeat(-1);
        runAction(w);
        bindSpinListener();
        refreshLabels();
        // The delay is given in milliseconds and converted to seconds, e.g. 5000 becomes 5
        // seconds.
        runAction(Tweens.delay(autoHideMs / 1000f, () -> {
            grantReward(false);
            closePage();
        }));
    }

    @Override
    protected void bindListeners() {
        ((TweenNode) findChild("m_closeBtn")).setClickListener(c -> {
            grantReward(false);
            closePage();
        });
        videoButton.setClickListener(c -> {
            AuditLog.log("close>m_btnVideo");
            // The event is reported only when the click count is 1, so repeated taps count once.
            if (videoButton.getClickCount() == 1) {
                controller.adManager.statsReporter.reportEvent(AdPlacement.Video_Lucky_Spin_Progress_Reward);
            }
            host.adManager.showAd(AdPlacement.Video_Lucky_Spin_Progress_Reward);
        });
    }

    @Override
    public void onRelease() {
        // Removing the listener stops a later video completion from granting for a released page.
        controller.removeEventListener(this);
        super.onRelease();
    }
}
