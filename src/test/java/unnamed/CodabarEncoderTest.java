/*
 * Checks that CodabarEncoder yields the same 200 by 10 BitMatrix as ZXing's CodaBarWriter for four
 * inputs: start and stop letters around digits, digits only, the punctuation symbols and a single
 * digit. The input is passed as the assert message, so a failure names its case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.CodaBarWriter;

import org.junit.Test;

public class CodabarEncoderTest {

    @Test
    public void encodesAsZxingsCodabarWriter() throws Exception {
        for (String contents : new String[]{"A1234B", "31117013206375", "C-$:/.+D", "1"}) {
            BitMatrix ours = new CodabarEncoder().encode(contents, BarcodeFormat.CODABAR, 200, 10);
            BitMatrix zxing = new CodaBarWriter().encode(contents, BarcodeFormat.CODABAR, 200, 10);
            assertEquals(contents, zxing, ours);
        }
    }
}
