/*
 * Keeps the whole chest reward flow and changes only the layout item it loads, so changes to the
 * collecting belong in ChestRewardPopup.
 */
package unnamed;

/**
 * The box of the scratch progress bar once a cash reward has been given: the same collecting,
 * in its own look.
 */
public class ScratchRewardPopup extends ChestRewardPopup {
    @Override
    protected String getLayoutItem() {
        return "box_reward/刮卡奖励页面";
    }
}
