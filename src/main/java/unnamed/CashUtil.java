package unnamed;

/** The player's currency under the name the win page uses. */
public class CashUtil extends ClientInfo {
}
