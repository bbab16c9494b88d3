/*
 * Application subclass that only adds a public slot holding the GameContext.
 */
package unnamed;

import com.bravotix.layout.GameApplication;

/**
 * The game's engine as the slot machine sees it: the hub it runs.
 */
public class GameRoot extends GameApplication {
    public GameContext gameContext;
}
