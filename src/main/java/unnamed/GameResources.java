/*
 * Loads the game config tables on load and frees them on dispose, through the screen given at
 * construction; screen.gameScene must exist by the time either is called.
 */
package unnamed;

import com.bravotix.layout.Scene;

/**
 * The data that the game loads before its hub starts: the config tables.
 */
public class GameResources implements Scene.Resources {
    private final GameScreen screen;

    public GameResources(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void load() {
        screen.gameScene.gameConfig.ensureLoaded();
    }

    @Override
    public void dispose() {
        screen.gameScene.gameConfig.dispose();
    }
}
