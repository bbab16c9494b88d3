/*
 * Shows one wheel reward and collects it once when OK is tapped. The constructor picks the layout
 * and takes the game scene from the director. setArgs stores the reward type and amount, and
 * onEnter fills the gold node and plays the win sound. OK claims through luckySpin.claimReward(1)
 * and then closes. Every call to onClose, from OK or any other path, sends
 * LuckySpinProgressCheckShow before the base close runs.
 */
package unnamed;

import com.bravotix.layout.Label;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

/**
 * The wheel's result page when a doubled reward would pass the balance cap: the reward is shown
 * and collected once, without the video to double it.
 */
public class PrizeConfirmPage extends BasePage {
    private GameContext gameScene;
    private int rewardType = 1;
    private long amount;

    public PrizeConfirmPage() {
        setPagePath("luckyWheel/奖励确认页面");
        gameScene = ((GameScreen) director).gameScene;
        setSize(director.getWidth(), director.getHeight());
    }

    @Override
    public void setArgs(Object[] args) {
        super.setArgs(args);
        // args[0] must be a boxed Integer and args[1] any Number, so a missing or wrongly typed
        // argument throws here.
        rewardType = (int) args[0];
        amount = ((Number) args[1]).longValue();
    }

    @Override
    protected void onEnter() {
        UiActor goldNode = findByPath("m_goldNode");
        goldNode.clipBinding.set("tab", rewardType == 2 ? "cash" : "gold");
        ((Label) goldNode.findByPath("m_parLabel")).setText("+" + RewardFormat.format(amount, rewardType));
        director.soundPlayer.playSound("common/sound/sound_转盘获奖时");
    }

    @Override
    protected void bindListeners() {
        ((TweenNode) findByPath("m_okBtn")).setClickListener(c -> {
            gameScene.luckySpin.claimReward(1);
            onClose();
        });
    }

    @Override
    public void onClose() {
        gameScene.sendEvent(EventType.LuckySpinProgressCheckShow);
        super.onClose();
    }
}
