package unnamed;

import java.io.EOFException;

public final class BufferUtilKt
{
  private static final byte[] hexDigits = "0123456789abcdef".getBytes(java.nio.charset.StandardCharsets.UTF_8);
  
  public static final byte[] getHexDigits()
  {
    return hexDigits;
  }
  
  public static final String readUtf8Line(okio.Buffer $this$readUtf8Line, long newline)
    throws EOFException
  {
    Assertions.checkParameter($this$readUtf8Line, "$this$readUtf8Line");
    String result;
    if (newline > 0L)
    {
      long offset = newline - 1L;
      // a CR before the LF is dropped together with it
      if ($this$readUtf8Line.getByte(offset) == 13)
      {
        result = $this$readUtf8Line.readUtf8(offset);
        $this$readUtf8Line.skip(2L);
        return result;
      }
    }
    result = $this$readUtf8Line.readUtf8(newline);
    $this$readUtf8Line.skip(1L);
    return result;
  }
}
