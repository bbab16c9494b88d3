/*
 * Binds the spin dialog to SpinMgr through the activity's messages: 3 plays the highlight run to
 * the chosen slot, 4 redraws the slots and 0 updates the refresh button. The constructor wires the
 * buttons and draws once. release must be called to drop the listeners.
 */
package unnamed;

import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.altabex.ST0310_RealData.SpinPrize;

/**
 * The spin part of the activity dialog: the eight slots with their prizes, the spin button (a
 * reward video spins) and the refresh button (new slots, then a cooldown). While a spin plays,
 * the mask takes the touches.
 */
public class SpinPanel {
    private final RealPrizeActivity activity;
    private final UiActor panel;
    private final UiActor mask;

    public SpinPanel(RealPrizeActivity activity, UiActor root, UiActor maskBtn) {
        this.activity = activity;
        this.panel = root;
        this.mask = maskBtn;
        mask.setVisible(false);
        ((TweenNode) panel.findByPath("m_btnSpin")).setClickListener(c ->
                activity.context.screen.adManager.showVideoAd(AdPlacement.Video_Real_Spin));
        ((TweenNode) panel.findByPath("m_btnRefresh")).setClickListener(c -> activity.spinMgr.refresh());
        activity.addMessageListener(this, 3, args -> playSpin((int) args[0]));
        activity.addMessageListener(this, 4, this::refreshSlots);
        activity.addMessageListener(this, 0, this::refreshButton);
        refreshSlots();
        refreshButton();
    }

    private void refreshSlots() {
        for (int i = 0; i < SpinMgr.SLOT_COUNT; i++) {
            UiActor slot = panel.findByPath("slot" + (i + 1));
            // Slots beyond the list's size are hidden, so an empty list shows no slots.
            boolean has = i < activity.realData.spinList.size;
            slot.setVisible(has);
            if (!has) continue;
            SpinPrize prize = activity.realData.spinList.get(i);
            slot.findByPath("icon").onNameChanged(activity.getPrizeInfo(prize.prizeId).iconPath);
            slot.clipBinding.set("state", prize.isClaimed ? "claimed" : "open");
        }
    }

    private void refreshButton() {
        UiActor btn = panel.findByPath("m_btnRefresh");
        btn.setTitle(activity.spinMgr.canRefresh() ? "Refresh"
                : TimeUtil.format((int) (activity.realData.spinRefreshTime - activity.context.serverTime), "Hh:Mm:Ss"));
    }

    /** 转动到抽中的格子 */
    private void playSpin(int slotIndex) {
        mask.setVisible(true);
        // The run makes two full rounds and then moves on to the slot. For slot 2 that is 19
        // steps, and the last step lights 18 % 8 = 2; at 0.05 s a step, the run takes about a
        // second.
        int steps = SpinMgr.SLOT_COUNT * 2 + slotIndex + 1;
        Tween[] parts = new Tween[steps + 1];
        for (int i = 0; i < steps; i++) {
            int index = i % SpinMgr.SLOT_COUNT;
            parts[i] = Tweens.delayRun(0.05f, () -> highlight(index));
        }
        // The slots are redrawn only after the run ends, so the claimed state appears once the
        // light stops.
        parts[steps] = Tweens.run(() -> {
            mask.setVisible(false);
            refreshSlots();
        });
        panel.addAction(Tweens.sequence(parts));
    }

    private void highlight(int index) {
        for (int i = 0; i < SpinMgr.SLOT_COUNT; i++) {
            panel.findByPath("slot" + (i + 1)).findByPath("light").setVisible(i == index);
        }
    }

    public void release() {
        activity.removeMessageListeners(this);
    }
}
