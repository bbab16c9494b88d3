/*
 * Answers the loading scene's questions from the stored launch count and the buy switch.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.brilevia.luluxx.BuySwitchManager;

/**
 * What the loading scene waits on: the launch count and the state of the buy switch as it is when
 * asked.
 */
public class StartState {
    public int getCount() {
        // Reads the launch count from the "start_page" preferences; it is 0 until the value is
        // first written.
        return Gdx.app.getPreferences("start_page").getInteger("enterGameCount", 0);
    }

    public TriggerConfig getConfig() {
        // A new config is built on every call from the switch's current state, so later calls can
        // differ.
        TriggerConfig config = new TriggerConfig();
        config.showFirstTab = BuySwitchManager.getInstance().isPending();
        config.extendTimeout = BuySwitchManager.getInstance().isReady();
        return config;
    }

    public boolean isBulkUser() {
        return BuySwitchManager.getInstance().isReady();
    }
}
