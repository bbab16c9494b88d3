/*
 * Hosts a LeaderboardPanel on its own page: the panel is created and attached each time the page
 * is shown, and the close button dismisses the page.
 */
package unnamed;

import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;

/**
 * The board as a page of its own, opened from the leaderboard button.
 */
public class LeaderboardScreen extends ScreenTransition {
    private LeaderboardPanel panel;

    public LeaderboardScreen() {
        screen.loadPackage("res/main_leaderboard.fui");
        setPageName("main_leaderboard/排行榜页面");
    }

    @Override
    protected void onShow() {
        super.onShow();
        panel = new LeaderboardPanel();
        findByPath("m_panel").addChild(panel);
        ((TweenNode) findByPath("m_btnClose")).addClickListener(c -> dismiss());
    }

    /**
     * panel stays null until onShow has run, so calling this earlier throws.
     */
    public void refresh() {
        panel.refresh();
    }
}
