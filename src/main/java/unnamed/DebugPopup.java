/*
 * Loads the debug.fui package once on creation. On each showing it fills m_text with the newest
 * log lines and wires m_btnClose to dismiss.
 */
package unnamed;

import com.bravotix.layout.AuditLog;
import com.bravotix.layout.Label;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;

/**
 * A test page: the latest lines of the game's log.
 */
public class DebugPopup extends ScreenTransition {
    public DebugPopup() {
        screen.loadPackage("res/debug.fui");
        setPageName("debug/日志页面");
    }

    @Override
    protected void onShow() {
        super.onShow();
        int from = Math.max(0, AuditLog.lines.size - 20);
        StringBuilder text = new StringBuilder();
        for (int i = from; i < AuditLog.lines.size; i++) {
            text.append(AuditLog.lines.get(i)).append('\n');
        }
        ((Label) findByPath("m_text")).setText(text.toString());
        ((TweenNode) findByPath("m_btnClose")).addClickListener(c -> dismiss());
    }
}
