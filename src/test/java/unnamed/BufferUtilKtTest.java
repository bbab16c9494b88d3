/*
 * Checks that BufferUtilKt.readUtf8Line, given the index of a line's newline, returns the line
 * without its LF or CRLF and consumes it, so the next indexOf finds the following line. The
 * unterminated last line is read whole, and getHexDigits holds 'f' at index 15.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import okio.Buffer;

import org.junit.Test;

public class BufferUtilKtTest {

    @Test
    public void readsLinesEndingInLfOrCrLf() throws Exception {
        Buffer buffer = new Buffer().writeUtf8("first\r\nsecond\nthird");
        assertEquals("first", BufferUtilKt.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        assertEquals("second", BufferUtilKt.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        assertEquals("third", buffer.readUtf8());
        assertEquals('f', BufferUtilKt.getHexDigits()[15]);
    }
}
