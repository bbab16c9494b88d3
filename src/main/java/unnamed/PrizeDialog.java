/*
 * Shows a scratch card's prize and pays it exactly once. Collect pays 1x; the double button or a
 * finished double video pays 2x. onDataReady must run before onShow, since onShow reads
 * rewardResult and canDouble. The rewarded flag turns every call to reward after the first into a
 * no-op, so a second tap or a late video callback pays nothing. onDispose removes the director
 * listener added in onShow.
 */
package unnamed;

import com.bravotix.layout.TweenNode;

/**
 * The prize of a scratched card: collect it, or take it twice, free where the card allows it and
 * otherwise after a video.
 */
public class PrizeDialog extends BaseDialog {
    private ScratchCardManager.RewardResult rewardResult;
    private boolean canDouble;
    private boolean rewarded;

    public PrizeDialog() {
        setPageName("scratch/奖励弹窗");
        setSize(stage.getWidth(), stage.getHeight());
    }

    public void showAt(int depth) {
        setZIndex(depth);
    }

    @Override
    public void onDataReady(Object[] args) {
        rewardResult = (ScratchCardManager.RewardResult) args[0];
        canDouble = (Boolean) args[1];
    }

    @Override
    protected void onShow() {
        findByPath("m_prize").setText(rewardResult.valueText);
        findByPath("m_double").setText(rewardResult.formatValue());
        TweenNode collect = findByPath("m_btnCollect");
        collect.addClickListener(b -> reward(1f));
        TweenNode twice = findByPath("m_btnDouble");
        twice.setTitle(canDouble ? "Free x2" : "Video x2");
        twice.addClickListener(b -> {
            if (canDouble) {
                reward(2f);
            } else {
                director.screen.adManager.showVideoAd(AdPlacement.Video_Scratch_Double);
            }
        });
        // The listener is registered under this dialog, which is the key that onDispose passes to
        // unregister.
        director.listen(this, placement -> {
            if (placement == AdPlacement.Video_Scratch_Double) {
                reward(2f);
            }
        });
    }

    private void reward(float percent) {
        if (rewarded) {
            return;
        }
        rewarded = true;
        director.scratchManager.showReward(percent, false);
        dismiss();
    }

    @Override
    public void onDispose() {
        director.unregister(this);
        super.onDispose();
    }
}
