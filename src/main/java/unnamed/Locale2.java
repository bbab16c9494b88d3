package unnamed;

/** How a currency's amounts are written. */
public enum Locale2 {
    STANDARD
}
