/*
 * Exposes StringCipher's encrypt and decrypt as static encode and decode, passing the text
 * straight through.
 */
package com.bravotix.layout;

/** The save-data cipher under its other names. */
public class DataCodec extends StringCipher {
    public static String encode(String text) {
        return encrypt(text);
    }

    public static String decode(String text) {
        return decrypt(text);
    }
}
