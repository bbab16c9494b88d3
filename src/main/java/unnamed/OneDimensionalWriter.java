/*
 * Base for ZXing one-dimensional barcode writers. A subclass supplies encodeBits, which turns the
 * contents into one boolean per module and can build its runs with appendPattern. encode rejects
 * empty contents and negative sizes, takes the quiet-zone margin from the MARGIN hint or
 * getDefaultMargin, and passes the bits to renderBits. renderBits scales the pattern to a whole
 * number of columns per module, centres it, and fills dark modules over the full height of the
 * matrix.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public abstract class OneDimensionalWriter implements Writer {

    public abstract boolean[] encodeBits(String contents);

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        } else {
            int sidesMargin = getDefaultMargin();
            if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
                // The hint is parsed from its toString, so an Integer or a numeric String both
                // work; any other text throws NumberFormatException.
                sidesMargin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            return renderBits(encodeBits(contents), width, height, sidesMargin);
        }
    }

    /**
     * Each module takes as many columns as margin plus pattern fits into the width, and the
     * leftover space is split to centre the pattern. For example, 50 modules with margin 10 and
     * width 200 give a total of 60, a multiple of 3, a pattern 150 wide and a left padding of 25.
     * A smaller width is raised to the total, so the multiple is at least 1, and a height of 0
     * becomes 1.
     */
    private static BitMatrix renderBits(boolean[] data, int width, int height, int sidesMargin) {
        int length = data.length;
        int totalInputWidth = sidesMargin + length;
        int outputWidth = Math.max(width, totalInputWidth);
        int outputHeight = Math.max(1, height);
        int multiple = outputWidth / totalInputWidth;
        int leftPadding = (outputWidth - (length * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int i = 0;
        int outputX = leftPadding;
        while (i < length) {
            if (data[i]) {
                output.setRegion(outputX, 0, multiple, outputHeight);
            }
            i++;
            outputX += multiple;
        }
        return output;
    }

    /**
     * Writes runs of alternating colour starting with startColor. For example, the pattern {2,1}
     * starting with true writes true, true, false. It returns the number of cells written, and
     * target must have room for them from pos onward.
     */
    protected static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        int numAdded = 0;
        boolean color = startColor;
        for (int len : pattern) {
            for (int j = 0; j < len; j++) {
                target[pos] = color;
                pos++;
            }
            numAdded += len;
            color = !color;
        }
        return numAdded;
    }

    public int getDefaultMargin() {
        // Quiet-zone width in modules, used when no MARGIN hint is given; subclasses may override
        // it.
        return 10;
    }
}
