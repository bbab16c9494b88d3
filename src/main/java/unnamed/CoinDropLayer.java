/*
 * A full-stage layer that ignores touches. drop adds twelve 80-pixel coin images at the top edge;
 * each falls to just below the bottom and then removes itself.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.bravotix.layout.Image;
import com.bravotix.layout.UiActor;

/**
 * A layer over the slot machine that coins fall through, for the guide steps and rewards.
 */
public class CoinDropLayer extends UiActor {
    static final int COINS = 12;

    public CoinDropLayer() {
        setName("coinDropLayer");
        setSize(stage.getWidth(), stage.getHeight());
        setTouchable(false);
    }

    /**
     * Drops a shower of coins from the top of the screen; each coin removes itself at the bottom.
     */
    public void drop(int rewardKind) {
        for (int i = 0; i < COINS; i++) {
            Image coin = new Image();
            coin.setSize(80, 80);
            coin.setImagePath("slot_machine/img/coin");
            // The x range stops 80 short of the width, so every coin starts fully inside the
            // layer.
            coin.setPosition(MathUtils.random(0, getWidth() - 80), getHeight());
            addChild(coin);
            // Random delays of up to 0.6 seconds and fall times of 0.8 to 1.4 seconds spread the
            // coins out.
            coin.runAction(ActionFactory.sequence(ActionFactory.delay(MathUtils.random(0f, 0.6f)),
                    ActionFactory.moveTo(MathUtils.random(0.8f, 1.4f), coin.getX(), -80),
                    ActionFactory.removeSelf()));
        }
    }
}
