/*
 * Keeps the activity's bubble list filled to six prizes and turns a selected bubble into a payout.
 * tick refills the list while the activity is active. getItem builds the display data for a
 * 1-based slot. select followed by pop awards a random piece of that slot's prize, rolls a
 * replacement prize, saves, and sends message 2 with the prize id and amount.
 */
package unnamed;

import com.altabex.ST0310_RealData.SpinPrize;

/**
 * The six bubbles of the activity, each holding a prize. A bubble is popped by a reward video
 * (Video_Real_Bubble): it gives pieces of its prize and takes a new one.
 */
public class BubbleMgr extends ActivityModule {
    public static final int BUBBLE_COUNT = 6;
    private int selected;

    public static class ItemInfo {
        public String typeName;
        public boolean hidden;
        public final Visual visual = new Visual();
    }

    public static class Visual {
        public String icon;
        public String chip;
    }

    /** 气泡, 从1开始 */
    public SpinPrize getBubble(int index) {
        return realData.bubbleList.get(index - 1);
    }

    public ItemInfo getItem(int index) {
        ItemInfo info = new ItemInfo();
        // A slot past the list's size yields a hidden "empty" item instead of an index error; for
        // example, slot 6 when there are five bubbles.
        SpinPrize bubble = index <= realData.bubbleList.size ? getBubble(index) : null;
        info.hidden = bubble == null || activity.isNoPrize(bubble.prizeId);
        info.typeName = info.hidden ? "empty" : "prize";
        if (!info.hidden) {
            RealPrizeActivity.PrizeInfo prize = activity.getPrizeInfo(bubble.prizeId);
            info.visual.icon = prize.iconPath;
            info.visual.chip = prize.chipIconPath;
        }
        return info;
    }

    public void select(int index) {
        selected = index;
    }

    /** 戳破选中的气泡 */
    public void pop() {
        if (selected < 1 || selected > realData.bubbleList.size) return;
        SpinPrize bubble = getBubble(selected);
        // The selection is cleared before the no-prize check, so pop uses it up even when nothing
        // is paid.
        selected = 0;
        if (activity.isNoPrize(bubble.prizeId)) return;
        // The id is copied because the next steps replace the bubble's prize before the message is
        // sent.
        int prizeId = bubble.prizeId;
        float amount = activity.addRandomPiece(prizeId);
        bubble.prizeId = activity.rollRandomPrize();
        activity.saveData(true);
        activity.sendMessage(2, prizeId, amount);
    }

    @Override
    public void tick() {
        // Returning early when the list is already full avoids a needless save on every tick.
        if (!activity.isActive() || realData.bubbleList.size >= BUBBLE_COUNT) return;
        while (realData.bubbleList.size < BUBBLE_COUNT) {
            SpinPrize bubble = new SpinPrize();
            bubble.prizeId = activity.rollRandomPrize();
            realData.bubbleList.add(bubble);
        }
        activity.saveData(true);
    }
}
