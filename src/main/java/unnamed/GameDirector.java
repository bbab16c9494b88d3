package unnamed;

public class GameDirector {
}
