/*
 * Confirmation popup for claiming a prize. notifyArgs must supply the handler and reward index
 * before the claim button is tapped. The button passes the index to onPrizeTap, then closes.
 */
package unnamed;

import com.bravotix.layout.TweenNode;

/**
 * 领取奖励的确认框
 */
public class ClaimDialog extends BasePage {
    private int rewardIndex;
    private RealPrizeActivity claimHandler;

    public ClaimDialog() {
        loadLayout("st_real_0310/奖品兑换弹窗");
    }

    @Override
    public void notifyArgs(Object[] args) {
        super.notifyArgs(args);
        claimHandler = (RealPrizeActivity) args[0];
        // args[1] must be an Integer, or this unboxing cast throws.
        rewardIndex = (int) args[1];
    }

    @Override
    protected void onLoad() {
    }

    @Override
    protected void bindEvents() {
        ((TweenNode) findByPath(new String[]{"m_btnClose"})).setClickListener(c -> dismiss());
        ((TweenNode) findByPath(new String[]{"m_btnClaim"})).setClickListener(c -> {
            claimHandler.onPrizeTap(rewardIndex);
            dismiss();
        });
    }
}
