/*
 * Sized to the whole stage. Its data may set the note to Card N is locked, and showing it wires
 * m_btnOk to dismiss.
 */
package unnamed;

import com.bravotix.layout.TweenNode;

/**
 * The note shown on leaving a card unscratched, or, given a card's place, on reaching a locked
 * card.
 */
public class ExitDialog extends BaseDialog {
    public ExitDialog() {
        setPageName("scratch/退出弹窗");
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    public void onDataReady(Object[] args) {
        // With no arguments, the text from the page package stays; an args[0] of 3 gives Card 3 is
        // locked.
        if (args != null && args.length > 0) {
            findByPath("m_text").setText("Card " + args[0] + " is locked");
        }
    }

    @Override
    protected void onShow() {
        TweenNode ok = findByPath("m_btnOk");
        ok.addClickListener(b -> dismiss());
    }
}
