package unnamed;

import com.badlogic.gdx.Gdx;

/**
 * What the loading scene waits on: the launch count and the triggers of the remote config, once
 * the host has pushed it.
 */
public class StartState {
    private final GameScreen screen;

    public StartState(GameScreen screen) {
        this.screen = screen;
    }

    public int getCount() {
        return Gdx.app.getPreferences("start_page").getInteger("enterGameCount", 0);
    }

    public TriggerConfig getConfig() {
        RemoteConfig remote = screen.listener.remoteConfig;
        if (remote == null) {
            return null;
        }
        TriggerConfig config = new TriggerConfig();
        config.showFirstTab = remote.buySwitchPending;
        config.extendTimeout = remote.buySwitchReady;
        return config;
    }

    public boolean isBulkUser() {
        RemoteConfig remote = screen.listener.remoteConfig;
        return remote != null && remote.buySwitchReady;
    }
}
