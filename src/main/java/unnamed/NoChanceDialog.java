/*
 * Full-screen note whose OK button hides the scratch card dialog on the current page and then
 * dismisses itself.
 */
package unnamed;

import com.bravotix.layout.TweenNode;

/**
 * No scratches are left for today: the note closes the card too.
 */
public class NoChanceDialog extends BaseDialog {
    public NoChanceDialog() {
        setPageName("scratch/次数用完");
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    protected void onShow() {
        TweenNode ok = findByPath("m_btnOk");
        ok.addClickListener(b -> {
            ((com.brilevia.luluxx.MainScene) stage.getCurrentPage()).hideDialog(ScratchCardDialog.class);
            dismiss();
        });
    }
}
