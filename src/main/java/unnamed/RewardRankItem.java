/*
 * One row in a leaderboard reward list. The constructor stores the rank and entry, takes the host
 * GameScreen and its game scene, and loads the row layout. onBindViews finds the index, avatar and
 * gold nodes and then calls refresh, which fills them from the entry. refresh also sets the "tab"
 * state to active or normal and stores the rank in "tabIndex".
 */
package unnamed;

import com.bravotix.layout.ImageNode;
import com.bravotix.layout.TextNode;
import com.bravotix.layout.TweenNode;

public class RewardRankItem extends TweenNode {
    private int rankIndex;
    private LeaderboardManager.RankEntry item;
    private TextNode indexText;
    private ImageNode avatarView;
    private TextNode goldText;
    private GameScreen host;
    private GameContext owner;

    public RewardRankItem(int index, LeaderboardManager.RankEntry data) {
        this.rankIndex = index;
        this.item = data;
        // The cast requires this node's screen to be a GameScreen already during construction, or
        // a ClassCastException is thrown.
        this.host = (GameScreen)this.screen;
        this.owner = this.host.gameScene;
        this.loadLayout("main_leaderboard/\u5956\u52b1\u5217\u8868");
    }

    private void setupClickListener() {
        this.setClickListener(node -> {
        });
    }

    private boolean isAvatarVisible() {
        // All three conditions must hold; a null avatarCache short-circuits before the account
        // checks.
        return this.host.avatarCache != null && this.owner.account.isLoggedIn() && this.owner.account.avatarEnabled;
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();
        this.indexText = (TextNode)this.findChild(new String[]{"m_indexText"});
        this.avatarView = (ImageNode)this.findChild(new String[]{"m_userAvatar"});
        this.goldText = (TextNode)this.findChild(new String[]{"m_goldText"});
        this.refresh();
        this.setupClickListener();
    }

    public void refresh() {
        this.states.put("tab", this.item.isSelf ? "active" : "normal");
        this.states.put("tabIndex", "" + this.rankIndex);
        this.indexText.setText("" + this.rankIndex);
        // The player's own row shows the remote avatar only when isAvatarVisible holds, the url is
        // non-empty and the cache's showTip accepts it; otherwise it uses the local avatarPath.
        // Other rows always use avatarUrl.
        if (this.item.isSelf) {
            if (this.isAvatarVisible()) {
                if (this.item.avatarUrl != null && this.item.avatarUrl.length() > 0 && this.host.avatarCache.showTip(this.item.avatarUrl)) {
                    this.avatarView.setImage(this.item.avatarUrl);
                } else {
                    this.avatarView.setImage(this.item.avatarPath);
                }
            } else {
                this.avatarView.setImage(this.item.avatarPath);
            }
        } else {
            this.avatarView.setImage(this.item.avatarUrl);
        }
        this.setTitle(this.item.nickname);
        this.goldText.setText(this.item.rankText);
    }
}
