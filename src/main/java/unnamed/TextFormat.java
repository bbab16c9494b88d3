/*
 * Formats a number with a DecimalFormat pattern using US symbols, so the decimal separator is
 * always a point, whatever the device locale.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Numbers in a DecimalFormat pattern, e.g. "0.0" gives 45.7. */
public class TextFormat {
    public static String format(String pattern, double value) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
