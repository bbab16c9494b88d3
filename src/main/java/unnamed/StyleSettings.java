/*
 * Field-only holder of text and box styling values; colors holds packed color ints, as @ColorInt
 * marks.
 */
package unnamed;

import androidx.annotation.ColorInt;

class StyleSettings {
    @ColorInt int[] colors;
    int fontSize;
    int lineHeight;
    boolean bold;
    boolean italic;
    int alignment;
    int paddingTop;
    int paddingBottom;
    int radius;
    int borderWidth;
    int maxLines;
}
