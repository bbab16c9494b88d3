/*
 * Helpers for okio buffers: a lowercase hex digit table and a reader for one line whose LF index
 * is already known.
 */
package unnamed;

import java.io.EOFException;

public final class BufferUtilKt
{
  private static final byte[] hexDigits = "0123456789abcdef".getBytes(java.nio.charset.StandardCharsets.UTF_8);
  
  public static final byte[] getHexDigits()
  {
    return hexDigits;
  }
  
  /**
   * newline is the index of the LF. Example: for bytes "ab\r\n" and newline 3, "ab" is read and 2
   * bytes are skipped.
   */
  public static final String readUtf8Line(okio.Buffer buffer, long newline)
    throws EOFException
  {
    Assertions.checkParameter(buffer, "buffer");
    String result;
    // At index 0 there is no earlier byte to test, so only the LF is consumed.
    if (newline > 0L)
    {
      long offset = newline - 1L;
      // a CR before the LF is dropped together with it
      if (buffer.getByte(offset) == 13)
      {
        result = buffer.readUtf8(offset);
        buffer.skip(2L);
        return result;
      }
    }
    result = buffer.readUtf8(newline);
    buffer.skip(1L);
    return result;
  }
}
