/*
 * Both calls go straight to StringCipher, so text from encrypt comes back unchanged through
 * decrypt.
 */
package unnamed;

import com.bravotix.layout.StringCipher;

/**
 * Encoding of request and answer payloads; the game's data cipher, whatever key is given.
 */
public class CryptoUtil {
    public static String encrypt(String data, String key) {
        return StringCipher.encrypt(data);
    }

    public static String decrypt(String data, String key) {
        return StringCipher.decrypt(data);
    }
}
