/*
 * Treats a null or empty language code as unsupported; any other string passes.
 */
package unnamed;

public class LanguageUtil {
    public static boolean isUnsupported(String language) {
        return language == null || language.length() == 0;
    }
}
