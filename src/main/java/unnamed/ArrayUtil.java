/*
 * Parses a string into an Array of Integer by delegating to TimeUtil.parseList.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public class ArrayUtil {
    public static Array<Integer> parseIntArray(String str) {
        return TimeUtil.parseList(str);
    }
}
