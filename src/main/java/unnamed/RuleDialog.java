/*
 * Shows the activity rules in a dialog that fills the stage. setArgs writes the first argument, as
 * text, to the "page" binding, and the close button dismisses the dialog.
 */
package unnamed;

import com.bravotix.layout.TweenNode;

/**
 * The activity's rules; the argument is the page of rules to show.
 */
public class RuleDialog extends BaseDialog {
    public RuleDialog() {
        loadLayout("st_real_0310/活动规则弹窗");
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    public void setArgs(Object[] args) {
        super.setArgs(args);
        if (args.length > 0) clipBinding.set("page", String.valueOf(args[0]));
    }

    @Override
    protected void bindEvents() {
        ((TweenNode) findByPath("m_btnClose")).setClickListener(c -> dismiss());
    }
}
