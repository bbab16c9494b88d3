package unnamed;

public class GameContext {
    public GameContext(GameScreen screen) {
    }
}
