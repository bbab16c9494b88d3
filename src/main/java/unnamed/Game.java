package unnamed;

/** The static hub under its other name. */
public class Game extends GameHub {
}
