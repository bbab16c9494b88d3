/*
 * A debug page that, each time it is shown, fills one text field with the scratch total play
 * count, today's counter and the size of the scratch map, and lets the close button dismiss the
 * page.
 */
package unnamed;

import com.bravotix.layout.Label;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;

/**
 * A test page: the scratch cards' counts.
 */
public class ScratchInfoPanel extends ScreenTransition {
    public ScratchInfoPanel() {
        screen.loadPackage("res/debug.fui");
        setPageName("debug/刮卡信息页面");
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The counts are read in onShow rather than in the constructor, so they are current each
        // time the page is opened again.
        GameContext context = ((GameScreen) screen).gameScene;
        ((Label) findByPath("m_text")).setText("played: " + context.scratch.getPlayCountTotal()
                + "\ntoday: " + context.scratchCounter.getCount()
                + "\ncards: " + context.scratch.getScratchMap().size);
        ((TweenNode) findByPath("m_btnClose")).addClickListener(c -> dismiss());
    }
}
