package unnamed;

public class GameHub {
}
