/*
 * Full-screen popup filled from its arguments. args[0] is the prize id looked up in the game's
 * RealPrizeActivity. args[1] is the amount gained, shown after the prize name.
 */
package unnamed;

import com.bravotix.layout.TweenNode;
import com.bravotix.layout.AuditLog;

/**
 * The popup of a popped bubble: the prize and the pieces it gave. Arguments: prize id, pieces.
 */
public class PieceRewardDialog extends com.bravotix.layout.ScreenTransition {
    public PieceRewardDialog() {
        loadLayout("st_real_0310/碎片获得弹窗");
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    public void setArgs(Object[] args) {
        super.setArgs(args);
        RealPrizeActivity activity = ((GameScreen) stage).gameScene.prizeActivity;
        // args[0] must be a boxed Integer for this cast to succeed.
        RealPrizeActivity.PrizeInfo prize = activity.getPrizeInfo((int) args[0]);
        findByPath("icon").onNameChanged(prize.iconPath);
        // args[1] must be a boxed Float; it is formatted with the pattern 0.## and follows the
        // name after " +".
        findByPath("title").setText(prize.name + " +" + AuditLog.format("0.##", (float) args[1]));
        findByPath("progress").setText(prize.progressText);
    }

    @Override
    protected void bindEvents() {
        ((TweenNode) findByPath("m_btnClose")).setClickListener(c -> dismiss());
    }
}
