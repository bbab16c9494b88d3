/*
 * Shows the lucky spin prize and lets the player take it as it is or after watching a rewarded
 * video. onDataReady fetches the pending slot from the LuckySpinController. onLoad finds the UI
 * nodes, preloads ads, plays sounds, registers a result listener and fills in the labels, and
 * bindButtons wires up the buttons. Closing claims with 1 and shows a full-screen ad, while a
 * finished Video_Lucky_Reward result claims with 2. Both paths end in onClose, and onDisappear
 * removes the listener.
 */
package unnamed;

import com.bravotix.layout.DebugLog;
import com.bravotix.layout.TextLabel;
import com.bravotix.layout.UiActor;
import com.bravotix.layout.UiButton;

public class LuckySpinRewardPage extends BasePage {

    private UiButton videoButton;
    private TextLabel parLabel;
    private TextLabel endLabel;
    private UiActor goldNode;

    private LuckySpinController rewardSource;

    private LuckySpinController.SpinSlot reward;

    private GameScreen gameScreen;
    private GameContext gameScene;

    public LuckySpinRewardPage() {
        this.setTip("tips/幸运转盘获取页面");
        this.gameScreen = ((GameScreen) this.director);
        this.gameScene = this.gameScreen.gameScene;
        this.rewardSource = this.gameScene.luckySpin;
        this.setSize(this.director.getWidth(), this.director.getHeight());
    }

    /**
     * Requires reward to have been set by onDataReady before onLoad, since every value shown here
     * is read from it.
     */
    private void updateLabels() {
        this.goldNode.clipBinding.put("tab", this.reward.rewardKind);
        this.parLabel.setText("+" + this.reward.valueText);
        this.endLabel.setText("+" + this.reward.getValueText());
    }

    private void registerRewardListener() {
        // Only the Video_Lucky_Reward placement triggers the video claim; results for other
        // placements are ignored. The listener is keyed on this page so that onDisappear can
        // remove it.
        this.gameScene.addResultListener(this, placement -> {
            if (AdPlacement.Video_Lucky_Reward == placement) {
                this.gameScreen.statsReporter.report(2, 1);
                this.gameScene.luckySpin.claimReward(2);
                this.onClose();
            }
        });
    }

    void loadReward() {
        this.reward = this.rewardSource.getOrRollPendingSlot();
    }

    @Override
    public void onDataReady(final Object[] data) {
        super.onDataReady(data);
        this.loadReward();
    }

    @Override
    protected void onLoad() {
        this.videoButton = (UiButton) this.findByPath(new String[]{"m_btnVideo"});
        final UiActor node = this.findByPath(new String[]{"m_goldNode"});
        this.goldNode = node;
        this.parLabel = (TextLabel) node.findByPath(new String[]{"m_parLabel"});
        this.endLabel = (TextLabel) this.goldNode.findByPath(new String[]{"m_endLabel"});
        // Both ads are requested here, during load, ahead of any button press.
        this.gameScreen.adManager.loadFullAd(AdPlacement.FullAd_Spin);
        this.gameScreen.adManager.preloadAd(AdPlacement.Video_Lucky_Reward);
        this.director.soundPlayer.playSound("common/sound/sound_转盘获奖时");
        // The shine sound starts one second after load, and its loop count of -1 is set before the
        // tween is added.
        final Tween shineSound = ActionFactory.delayed(1f, () -> {
            LuckySpinRewardPage.this.director.soundPlayer.play("common/sound_new/sound_大金币闪光音效-循环", 0.6f, 4);
        });
        shineSound.setLoopCount(-1);
        this.addAction(shineSound);
        this.registerRewardListener();
        this.updateLabels();
    }

    @Override
    protected void bindButtons() {
        final UiButton closeBtn = (UiButton) this.findByPath(new String[]{"m_closeBtn"});
        // Closing claims the plain reward with 1, reports 2,2 and shows the full-screen ad before
        // closing; the video path reports 2,1 instead.
        closeBtn.addClickListener(c -> {
            LuckySpinRewardPage.this.gameScene.luckySpin.claimReward(1);
            LuckySpinRewardPage.this.gameScreen.statsReporter.report(2, 2);
            LuckySpinRewardPage.this.gameScreen.adManager.showFullAd(AdPlacement.FullAd_Spin);
            LuckySpinRewardPage.this.onClose();
        });
        // videoButton is assigned in onLoad, so this relies on onLoad running before bindButtons.
        // The click is tracked only on the first press, so repeated taps count once, but every
        // press asks for the video.
        this.videoButton.addClickListener(c -> {
            DebugLog.log("close>m_btnVideo", new Object[0]);
            if (1 == LuckySpinRewardPage.this.videoButton.getClickCount()) {
                LuckySpinRewardPage.this.gameScene.adContext.statsReporter.trackClick(AdPlacement.Video_Lucky_Reward);
            }
            LuckySpinRewardPage.this.gameScreen.adManager.showVideoAd(AdPlacement.Video_Lucky_Reward);
        });

    }

    @Override
    public void onClose() {
        // Every closing path sends LuckySpinProgressCheckShow before the base close runs.
        this.gameScene.sendEvent(GameEvent.LuckySpinProgressCheckShow, new Object[0]);
        super.onClose();
    }

    @Override
    protected void onExitAnim() {
        // Fades out over 0.2, then removes the page.
        this.addAction(ActionFactory.sequence(new Tween[]{ActionFactory.fade(0.2f, 0f), ActionFactory.run(() -> {

        }), ActionFactory.removeActor()}));
    }

    @Override
    protected void onEnterAnim() {
        // Starts fully transparent at the origin and fades in over 0.2.
        this.setPosition(0.0f, 0.0f);
        this.setAlpha(0.0f);
        this.addAction(ActionFactory.sequence(new Tween[]{ActionFactory.fade(0.2f, 1f), ActionFactory.run(() -> {
        })}));
    }

    @Override
    public void onDisappear() {
        this.gameScene.removeListener(this);
        super.onDisappear();
    }
}
