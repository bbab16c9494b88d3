/*
 * Draws short-lived effects over the main scene: it keeps at most one gold title actor, bounces a
 * target when rewards land, hands fly-reward requests to the current MainScene page, and spawns
 * floating texts that rise and fade. bindContext must run before flyRewardsAt, which reaches the
 * screen through the context. Every floating text goes through showText, so positions given
 * relative to a target are first converted into this layer's coordinates.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.bravotix.layout.Label;
import com.bravotix.layout.UiActor;
import com.brilevia.luluxx.MainScene;

/**
 * The layer over the main scene: flying coins, the gold title, floating amounts and tips.
 */
public class TopLayer extends UiActor {
    private GameContext context;
    private UiActor goldTitle;

    public void bindContext(GameContext context) {
        this.context = context;
    }

    /** The title that shows the gold while coins fly to it; one at a time, at the right edge. */
    public UiActor createGoldTitle(RewardAnimation reward) {
        // The previous title is taken off before a new one is built, so only one exists at a time.
        if (goldTitle != null) {
            goldTitle.removeFromParent();
        }
        goldTitle = stage.factory.create("main/金币标题");
        // x equal to the layer's width puts the title's origin on the right edge; y is 400 below
        // the top.
        goldTitle.setPosition(getWidth(), getHeight() - 400);
        addChild(goldTitle);
        return goldTitle;
    }

    /** The target icon bounces as the last coin lands. */
    public void onRewardArrived(UiActor target, RewardAnimation reward) {
        // Grows to 1.2 over 0.1 seconds and returns to 1 over another 0.1, a 0.2 second bounce.
        target.addTween(ActionFactory.sequence(ActionFactory.scaleTo(0.1f, 1.2f), ActionFactory.scaleTo(0.1f, 1f)));
    }

    public void flyRewardsAt(FlyReward reward) {
        ((MainScene) context.screen.getCurrentPage()).flyRewardsWithExplosion(30, reward.rewardType, reward, false);
    }

    public void playPropAnim(int count) {
        showText(getWidth() * 0.5f, getHeight() * 0.5f, "+" + count);
    }

    public void showFloatingText(UiActor target, String text, int type) {
        showFloatingTextOffset(target, text, type, 0);
    }

    public void showFloatingTextOffset(UiActor target, String text, int type, int offsetY) {
        // Takes the target's centre (0.5, 0.5) in this layer's coordinates; offsetY is added after
        // the conversion, so it is in layer units.
        Vector2 pos = convertPointFrom(target, 0.5f, 0.5f);
        showText(pos.x, pos.y + offsetY, text);
    }

    private void showText(float x, float y, String text) {
        Label label = new Label();
        label.setText(text);
        label.setPosition(x, y);
        addChild(label);
        // Rises 120 units over one second, easing out, then fades over 0.3 seconds and removes
        // itself.
        label.addTween(ActionFactory.sequence(ActionFactory.moveBy(1f, 0, 120, Easing.QuadOut),
                ActionFactory.fadeTo(0.3f, 0), ActionFactory.removeAfter(0)));
    }
}
