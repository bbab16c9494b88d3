/*
 * Case conversion pinned to Locale.ENGLISH, so "i" upper-cases to "I" on any device locale; null
 * text throws NullPointerException.
 */
package unnamed;

import java.util.Locale;

public class StringCase
{
   public static String toUpper(String text)
   {
      return text.toUpperCase(Locale.ENGLISH);
   }

   public static String toLower(String text)
   {
      return text.toLowerCase(Locale.ENGLISH);
   }
}
