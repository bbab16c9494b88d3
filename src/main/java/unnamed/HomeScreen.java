/*
 * Header actor that binds its currency panel to the main scene, then pins itself to its parent's
 * top.
 */
package unnamed;

import com.bravotix.layout.UiActor;
import com.brilevia.luluxx.MainScene;

/**
 * The main scene's header (package type "HeaderLayer"): the gold and cash balances.
 */
public class HomeScreen extends UiActor {
    public final CurrencyRewardPanel currencyPanel = new CurrencyRewardPanel();

    public void setSceneManager(MainScene scene) {
        currencyPanel.bind(scene, this);
        resetLayout();
    }

    /** Keeps the header at the top of the screen, whatever the screen's height. */
    public void resetLayout() {
        if (getParent() != null) {
            // E.g. a parent 1920 high and a header 160 high give y 1760; without a parent nothing
            // moves until the next call.
            setY(getParent().getHeight() - getHeight());
        }
    }
}
