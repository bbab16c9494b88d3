/*
 * All three methods return the given string unchanged; the key is ignored.
 */
package unnamed;

/**
 * Decoder of the hidden strings (ObfuscatedStrings, Decryptor); they are blank, so it hands back
 * what it is given.
 */
public class StringCipher {
    public String decrypt(String s, String key) {
        return s;
    }

    public String apply(String s, String key) {
        return s;
    }

    public String transform(String s, String key) {
        return s;
    }
}
