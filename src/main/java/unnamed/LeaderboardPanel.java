/*
 * Builds a scrolling rank list from the game context's leaderboard manager, numbering rows from
 * one in the order the manager returns them. The constructor loads the layout package and layout,
 * binds the list and the title, then fills the list once. Call refresh again later to rebuild the
 * list from scratch.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.Label;
import com.bravotix.layout.ScrollGroup;
import com.bravotix.layout.UiActor;

/**
 * The day's board: the robots and, once the player's gold of the day reaches the list, the
 * player, best first.
 */
public class LeaderboardPanel extends UiActor {
    private final GameContext context;
    private final ScrollGroup rankList;

    public LeaderboardPanel() {
        super();
        // The stage must be a GameScreen, or this cast throws.
        context = ((GameScreen) stage).gameScene;
        stage.loadPackage("res/main_leaderboard.fui");
        loadLayout("main_leaderboard/排行榜面板");
        rankList = findByPath("m_rankList");
        Label title = findByPath("m_title");
        title.setText(title.setTextKey("leaderboard_title").toString());
        refresh();
    }

    public void refresh() {
        // Clearing first stops repeated refreshes from stacking duplicate rows.
        rankList.clearItems();
        Array<LeaderboardManager.RankEntry> ranking = context.leaderboardManager.buildRanking();
        for (int i = 0; i < ranking.size; i++) {
            rankList.addItem(new RewardRankItem(i + 1, ranking.get(i)));
        }
    }
}
