/*
 * A list row bound to one prize id of a RealPrizeActivity. It loads its layout and opens
 * ClaimDialog with the activity and id when claim is tapped. It redraws through refresh on
 * activity message 1 when the first argument is its own id, and on message 6 for every prize. Both
 * listeners are removed when the row is disposed, and refresh runs once at the end of construction
 * so the row never starts empty.
 */
package unnamed;

import com.bravotix.layout.ProgressBar;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

/**
 * One prize in the activity's list: its icon, name and collected pieces; the claim button asks
 * to claim it.
 */
public class PrizeListItem extends UiActor {
    private final RealPrizeActivity activity;
    private final int prizeId;

    public PrizeListItem(RealPrizeActivity activity, int prizeId) {
        this.activity = activity;
        this.prizeId = prizeId;
        setName("prize" + prizeId);
        loadLayout("st_real_0310/奖品列表项");
        ((TweenNode) findByPath("m_btnClaim")).setClickListener(c ->
                stage.getCurrentPage().openPage(ClaimDialog.class, activity, prizeId));
        activity.addMessageListener(this, 1, args -> {
            if (args.length > 0 && (int) args[0] == prizeId) refresh();
        });
        activity.addMessageListener(this, 6, this::refresh);
        addDisposeListener(a -> activity.removeMessageListeners(this));
        refresh();
    }

    public void refresh() {
        RealPrizeActivity.PrizeInfo info = activity.getPrizeInfo(prizeId);
        findByPath("icon").onNameChanged(info.iconPath);
        findByPath("title").setText(info.name);
        findByPath("progress").setText(info.progressText);
        ((ProgressBar) findByPath("bar")).setValue(Math.min(info.ratio, 1f));
        clipBinding.set("state", activity.isPrizeComplete(prizeId) ? "complete" : "collecting");
    }
}
