/*
 * Full-screen popup tied to the SlotMachineController. On entering it wires the close and video
 * buttons, subscribes to cooldown ticks and video rewards, and draws its labels once. Every
 * notification redraws the popup and dismisses it once a spin is possible. onRelease drops the
 * listeners registered under this popup.
 */
package unnamed;

import com.bravotix.layout.BaseDialog;
import com.bravotix.layout.TweenNode;

/**
 * The slot machine's popup when no spin can be played: the time left of the cooldown and, once
 * per cooldown, a video that gives spins. It closes itself when a spin can be played again.
 */
public class NoSpinPopup extends BaseDialog {
    private final GameContext context;
    private final SlotMachineController slot;

    public NoSpinPopup() {
        setPageName("slot_machine/冷却弹窗");
        context = ((GameScreen) stage).gameScene;
        slot = context.slotController;
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    protected void onEnter() {
        ((TweenNode) findByPath("m_closeBtn")).setOnClick(button -> dismiss());
        ((TweenNode) findByPath("m_btnVideo")).setOnClick(button -> context.screen.adManager.showAd(AdPlacement.Video_Slot_CD_TIME));
        // 3: the cooldown's second tick, 4: the video's spins
        slot.listenCooldownTick(this, this::onChanged);
        slot.listenCdVideoReward(this, this::onChanged);
        refresh();
    }

    private void onChanged() {
        refresh();
        if (slot.canSpin()) {
            dismiss();
        }
    }

    private void refresh() {
        long seconds = slot.getRemainingCooldown();
        // Shows the seconds as hours, minutes and seconds: 3725 gives 01:02:05. Hours do not wrap,
        // so 360000 seconds shows 100:00:00.
        findByPath("m_timeLabel").setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        findByPath("m_spinLabel").setText("" + slot.getSpinCount());
        findByPath("m_btnVideo").setVisible(slot.canWatchSpinCdAd());
    }

    @Override
    public void onRelease() {
        slot.removeListeners(this);
    }
}
