/*
 * Decrypts a string through a shared StringCipher, using a fixed key literal.
 */
package unnamed;

public final class ObfuscatedStrings {
    private static final StringCipher cipher = new StringCipher();

    public static String decode(String encodedString) {
        return cipher.decrypt(encodedString, "DroppingBall");
    }
}
