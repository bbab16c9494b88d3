/*
 * Shows a granted reward and posts its coin animation when the page is closed. onDataReady sets
 * the title, hides the video button and binds the close button to claim. claim posts
 * OnRewardingAni with an instant animation built by the game scene, then closes the page.
 */
package unnamed;

import com.bravotix.layout.Label;
import com.bravotix.layout.TweenNode;

/**
 * The page of a reward that the host grants at once (type, amount): collecting credits it and
 * sends the coins to the header.
 */
public class RewardClaimPage extends BaseDialog {
    private int rewardType;
    private long count;

    public RewardClaimPage() {
        setPageName("tips/通用奖励获得页面");
    }

    @Override
    public void onDataReady(Object[] args) {
        rewardType = (int) args[0];
        // args[1] must be a boxed Long, so an Integer throws ClassCastException here.
        count = (long) args[1];
        ((Label) findByPath("title")).setText(RewardFormat.format(count, rewardType));
        findByPath("m_btnVideo").setVisible(false);
        ((TweenNode) findByPath("m_closeBtn")).setOnClick(button -> claim());
    }

    private void claim() {
        GameContext hub = ((GameScreen) game).gameScene;
        hub.post(EventType.OnRewardingAni, hub.createAnimation(rewardType, count, true), rewardType, false, false);
        close();
    }
}
