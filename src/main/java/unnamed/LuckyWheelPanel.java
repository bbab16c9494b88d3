/*
 * Draws a lucky-spin wheel from the slots of the game's LuckySpinController and animates a spin
 * that lands on the rolled slot. The constructor builds one rotated actor per slot and numbers the
 * slots from 1. requestSpin asks the controller to spin and refreshes the actors. startSpin takes
 * the pending result and turns the wheel through five full turns plus that slot's offset. It then
 * highlights the slot and sends the reward to a confirm page, a direct claim or the reward page.
 * WheelLayout holds the slot list and the angle math these steps share.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.brilevia.luluxx.MainScene;
import com.brilevia.luluxx.RewardConfig;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.UiComponent;

public class LuckyWheelPanel extends com.bravotix.layout.UiActor {
    /**
     * Maps a spin id to the first actor built for it; later slots that share that id are not
     * stored here.
     */
    IntMap<com.bravotix.layout.UiComponent> slotActorsById = new IntMap<>();
    private LuckySpinController.SpinSlot resultItem;
    private LuckyWheelPage wheelPage;
    /**
     * Field initializers run in order, so stage must already be a GameScreen, and each of these
     * three fields is resolved from the one before it before the constructor body uses
     * spinController.
     */
    private GameScreen gameScreen = (GameScreen) stage;
    private GameContext gameContext = gameScreen.gameScene;
    private LuckySpinController spinController = gameContext.luckySpin;
    private com.bravotix.layout.UiActor spinWheelActor;
    private WheelLayout layout;
    Array<com.bravotix.layout.UiComponent> slotActors = new Array<>();

    public LuckyWheelPanel(com.bravotix.layout.UiActor ui) {
        this.spinWheelActor = ui;
        spinWheelActor.setOffsetAndEnabled(0.5f, 0.5f, true);
        layout = new WheelLayout(spinController.getSortedSlots());
        spinWheelActor.setOffsetAndEnabled(0.5f, 0.5f, true);
        for (int i = 0; i < layout.items.size; i++) {
            LuckySpinController.SpinSlot slot = layout.items.get(i);
            // Slot indexes are 1-based; startSpin and refreshItem subtract 1 to reach list
            // positions.
            slot.slotIndex = i + 1;
            com.bravotix.layout.UiComponent item = createSlotActor(spinWheelActor, slot, i + 1);
            // Actor i is placed (i + 1) segment angles round, so with 6 slots the first is at 60°
            // and the last at 360°.
            item.setRotation(layout.getSegmentAngle() * (i + 1));
            slotActors.add(item);
            if (slotActorsById.get(slot.spinId) == null) {
                slotActorsById.put(slot.spinId, item);
            }
        }
    }

    //转盘动画效果
    private void playSpinFeedback(float rotation) {
        // One feedback tick per segment passed. Example: 6 slots give 60° segments, so a 1980°
        // spin gives 33 ticks spaced 3 / 33 ≈ 0.09 s apart across the spin duration.
        float segmentAngle = 360f / layout.items.size;
        int count = MathUtils.floor(rotation / segmentAngle);
        float delayStep = layout.spinDuration / count;
        float delay = 0;
        for (int i = 0; i < count; i++) {
            delay += delayStep;
            float finalDelay = delay;
            addAction(ActionFactory.delay(finalDelay, () -> {
                // The named 0.2 s task acts as a throttle: a tick vibrates only if no earlier tick
                // has scheduled that task within the last 0.2 s.
                if (!gameScreen.scheduler.hasTask("CheckSpinShake")) {
                    gameScreen.adManager.vibrate(15);
                    gameScreen.scheduler.schedule(0.2f, () -> {
                    }, "CheckSpinShake");
                }
            }));
        }
        stage.audio.playSound("common/sound/sound_\u8f6c\u76d8\u8f6c\u8f6c\u8f6c");
    }

    private void refreshUI() {
        for (LuckySpinController.SpinSlot slot : layout.items) {
            com.bravotix.layout.UiComponent item = slotActorsById.get(slot.spinId);
            // A slot with no actor, or an actor with no states, ends the whole refresh, so the
            // slots after it stay unchanged.
            if (item == null) return;
            if (item.states == null) return;
            //刷新icon
            item.setIcon(slot.icon);
            item.states.set("tabGold", slot.displayType);
            //kind类型
            if (RewardConfig.isKindType(slot.spinType)) {
                ((com.bravotix.layout.UiImage) item.findChild(new String[]{"kind_icon"})).setIcon(slot.kindEntry.iconPath);
                ((com.bravotix.layout.UiImage) item.findChild(new String[]{"iconChip"})).setIcon(slot.kindEntry.chipIconPath);
            }
            //刷新text
            item.setText(slot.valueText);
        }
    }

    public void setListener(LuckyWheelPage luckyWheelPage) {
        this.wheelPage = luckyWheelPage;
    }

    /**
     * Finds the slot's 1-based index (the last match wins if ids repeat), builds fresh data from
     * the controller and replaces that list entry. The actors change only when refreshUI runs.
     */
    public void refreshItem(int spinId) {
        int index = -1;
        for (LuckySpinController.SpinSlot item : layout.items) {
            if (item.spinId == spinId) {
                index = item.slotIndex;
            }
        }
        if (index > -1) {
            LuckySpinController.SpinSlot slot = spinController.createSlot(spinId);
            slot.slotIndex = index;
            layout.items.set(index - 1, slot);
        }
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
    }


    public void startSpin() {
        //应该开奖获得奖励
        resultItem = spinController.getOrRollPendingSlot();
        // With no pending or rolled slot there is nothing to spin to.
        if (resultItem == null) return;
        //数据应该更新
        for (LuckySpinController.SpinSlot slot : layout.items) {
            if (slot.spinId == resultItem.spinId) {
                //store the data
                if (RewardConfig.isKindType(slot.spinType)) {
                    resultItem.slotIndex = slot.slotIndex;
                    resultItem.spinType = slot.spinType;
                    resultItem.kindIndex = slot.kindIndex;
                    resultItem.kindEntry = slot.kindEntry;
                    resultItem.kindValue = slot.kindValue;
                    spinController.setPendingSlot(resultItem);
                    if (AuditLog.enabled) AuditLog.log("luckSpin", "刷新内容");
                }
            }
        }

        int slotIndex = -1;
        for (LuckySpinController.SpinSlot slot : layout.items) {
            if (slot.spinId == resultItem.spinId) {
                slotIndex = slot.slotIndex - 1;
                AuditLog.log("中奖下标>", slotIndex);
            }
        }
        // Target angle for the winning slot: (count − index) segments, minus half a segment twice,
        // which removes one full segment. Example: 6 slots and index 2 give (6 − 2)·60 − 30 − 30 =
        // 180°, and adding 1800° gives a total of 1980°.
        float target = (layout.getItemCount() - slotIndex) * layout.getSegmentAngle() - layout.getSegmentAngle() / 2 - layout.getHalfSegmentAngle();
        // Every slot is reset to the default tab state before the winner is set to active at the
        // end of the spin.
        for (UiComponent item : slotActors) {
            item.states.set( "tab","default");
        }
        float totalAngle = target + layout.getFullRotation();
        layout.selectedSegment = slotActors.get(slotIndex);
        playSpinFeedback(totalAngle);
        // Starting from 0 makes rotateTo turn through the whole totalAngle.
        spinWheelActor.setRotation(0);
        spinWheelActor.remove();
        spinWheelActor.addAction(ActionFactory.sequence(
                ActionFactory.rotateTo(layout.spinDuration, totalAngle, Easing.SineOut),
                ActionFactory.run(action -> {
                    layout.selectedSegment.states.set( "tab","active");
                    layout.selectedSegment.states.play( "open",0,2);
                    if (wheelPage != null) {
                        wheelPage.setOpen(true);
                    }
                    // The reward step runs 0.75 s after the open animation starts.
                    addAction(ActionFactory.delay(0.75f, () -> {
                        // A coin prize whose doubled amount would reach the level's coin cap goes
                        // to PrizeConfirmPage; for example, 900 coins + 2·60 = 1020, which reaches
                        // a cap of 1000. Kind prizes are claimed at once with argument 1, and all
                        // other prizes open LuckySpinRewardPage.
                        if (RewardConfig.isCoinType(resultItem.spinType) && gameContext.player.getCoins() + resultItem.prize.getAmount() * 2L >= RewardConfig.getCoinCap(gameContext.player.getLevel())) {
                            stage.getPageManager().showPage(PrizeConfirmPage.class, resultItem.spinType, resultItem.prize.getAmount());
                        } else if (RewardConfig.isKindType(resultItem.spinType)) {
                            gameContext.luckySpin.claimReward(1);
                        } else {
                            stage.getPageManager().showPage(LuckySpinRewardPage.class);
                        }
                    }));

                })));
    }

    /**
     * Refuses while a spin is running. Otherwise it asks the controller to spin; on success it
     * refreshes the slot visuals and returns true, and on failure it shows the status as a tip on
     * the current MainScene page.
     */
    public boolean requestSpin(int spinType) {
        if (spinController.isSpinning()) {
            return false;
        }
        LuckySpinController.SpinResult result = spinController.trySpin(spinType);
        if (result.status.isSuccess()) {
            refreshUI();
            return true;
        } else {
            ((MainScene) stage.getCurrentPage()).showTipFor(result.status);
            return false;
        }
    }

    /**
     * Slot list plus the angle math for spins: the segment angle is 360 / slot count, and a spin
     * adds segmentCount full turns (5 × 360 = 1800°) over spinDuration seconds.
     */
    public class WheelLayout {
        public UiComponent selectedSegment;
        public Array<LuckySpinController.SpinSlot> items = new Array<>();
        public float spinDuration = 3f;
        public int segmentCount = 5;

        public WheelLayout(Array<LuckySpinController.SpinSlot> slots) {
            items = slots;
        }

        public float getHalfSegmentAngle() {
            return getSegmentAngle() / 2f;
        }

        public float getSegmentAngle() {
            return 360f / getItemCount();
        }

        public float getItemCount() {
            return items.size;
        }

        public float getFullRotation() {
            return segmentCount * 360;
        }
    }

    @Override
    protected void onDispose() {
        super.onDispose();
    }

    /**
     * Builds one slot actor from the wheel part template and fills its icon, tab state, kind icons
     * and text from the slot. It then adds the actor to root at root's center; the caller sets its
     * rotation.
     */
    public com.bravotix.layout.UiComponent createSlotActor(com.bravotix.layout.UiActor root, LuckySpinController.SpinSlot slot, int index) {
        com.bravotix.layout.UiComponent item = (com.bravotix.layout.UiComponent) stage.uiFactory.create("luckyWheel/\u8f6c\u76d8\u90e8\u4ef6");
        //初始化icon
        item.setIcon(slot.icon);
        item.states.set("tabGold", slot.displayType);
        //初始化kind类型
        if (RewardConfig.isKindType(slot.spinType)) {
            ((com.bravotix.layout.UiImage) item.findChild(new String[]{"kind_icon"})).setIcon(slot.kindEntry.iconPath);
            ((com.bravotix.layout.UiImage) item.findChild(new String[]{"iconChip"})).setIcon(slot.kindEntry.chipIconPath);
        }
        //刷新text
        item.setText(slot.valueText);
        item.setOffsetAndEnabled(0.5f, 1f, true);
        root.addChild(item);
        item.setPosition((root.getWidth()) * 0.5f, (root.getHeight()) * 0.5f);
        return item;
    }

}
