/*
 * Returns the second decoded string, or the first if decoding the second throws.
 */
package unnamed;

import com.support.adc.AdcStringUtil;

public class FallbackStringHelper {

    public static String loadString() {
        String result = AdcStringUtil.decode("");

        try {
            result = AdcStringUtil.decode("");
        } catch (Throwable t) {
            // keep the first value
        }
        return result;
    }
}
