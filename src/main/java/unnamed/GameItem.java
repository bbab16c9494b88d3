package unnamed;

/**
 * An item (prop) of the game that the player selects, uses, previews and claims.
 */
public class GameItem {
}
