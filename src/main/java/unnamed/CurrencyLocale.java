/*
 * STANDARD is the only value, so every currency shares one style.
 */
package unnamed;

/** How a currency's amounts are written. */
public enum CurrencyLocale {
    STANDARD
}
