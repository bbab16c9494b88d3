/*
 * Static helpers that join their arguments into one message and hand it to Logger with one fixed
 * transformed tag. Four levels are offered: verbose, warning, info and debug. Each does nothing
 * while Logger reports logging as disabled.
 */
package unnamed;

import com.support.ads.AdsStringUtil;

public class LogHelper {

  public static void logVerbose(String... args) {
    if (Logger.isEnabled()) {
      Logger.verbose(AdsStringUtil.transform("BRYcMSAg"), joinMessage(args).toString());
    }
  }

  /**
   * Appends the arguments with no separator, so "a" and "b" become "ab"; a null element is
   * appended by StringBuilder as "null".
   */
  private static StringBuilder joinMessage(String... args) {
    StringBuilder sb = new StringBuilder();
    for (String arg : args) {
      sb.append(arg);
    }
    return sb;
  }

  public static void logWarning(String... args) {
    if (Logger.isEnabled()) {
      Logger.warning(AdsStringUtil.transform("BRYcMSAg"), joinMessage(args).toString());
    }
  }

  public static void logInfo(String... args) {
    if (Logger.isEnabled()) {
      Logger.info(AdsStringUtil.transform("BRYcMSAg"), joinMessage(args).toString());
    }
  }

  public static void logDebug(String... args) {
    if (Logger.isEnabled()) {
      Logger.debug(AdsStringUtil.transform("BRYcMSAg"), joinMessage(args).toString());
    }
  }
}
