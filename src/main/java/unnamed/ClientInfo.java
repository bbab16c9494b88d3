/*
 * Holds the display currency as one shared static instance, current, which every static helper
 * reads. scaleAmount multiplies a cash amount by the current rate, and toCash returns the same
 * result.
 */
package unnamed;

/**
 * The currency that the player's cash is shown in: its name, symbol, rate to the dollar and
 * digits. Cash amounts are kept in ten-thousandths of a dollar; scaleAmount turns them into
 * ten-thousandths of this currency. The dollar unless a region is chosen.
 */
public class ClientInfo {
    public static ClientInfo current = new ClientInfo("美元", "$", 1f, 2, CurrencyLocale.STANDARD);

    public final String name;
    public final String symbol;
    public final float rate;
    public final int digits;
    public final CurrencyLocale locale;

    protected ClientInfo() {
        // Copies every field of current at construction time, so a later change to current does
        // not reach this object.
        this(current.name, current.symbol, current.rate, current.digits, current.locale);
    }

    ClientInfo(String name, String symbol, float rate, int digits, CurrencyLocale locale) {
        this.name = name;
        this.symbol = symbol;
        this.rate = rate;
        this.digits = digits;
        this.locale = locale;
    }

    public static String getCurrencySymbol() {
        return current.symbol;
    }

    public static double scaleAmount(long cash) {
        // Example: with rate 1.5 the amount 12500 becomes 18750.0. Multiplying in double keeps
        // precision for large long amounts.
        return cash * (double) current.rate;
    }

    public static double toCash(long cash) {
        return scaleAmount(cash);
    }

    public static String getSummary() {
        // Joins name, symbol and rate with commas; for the default the text ends in ",$,1.0".
        return current.name + "," + current.symbol + "," + current.rate;
    }
}
