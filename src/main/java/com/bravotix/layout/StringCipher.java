/*
 * Scrambles save strings and restores them. encrypt XORs the UTF-8 bytes with the repeating key
 * and Base64-encodes the result; decrypt undoes both steps.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Base64Coder;

import java.nio.charset.StandardCharsets;

/**
 * The cipher of save data: the UTF-8 bytes of the text XORed with a fixed key, in Base64. decrypt gives back
 * text that is not in that form as it is, e.g. a default value that was never encrypted.
 */
public class StringCipher {
    private static final byte[] KEY = "bravotix.layout".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        return new String(Base64Coder.encode(xor(text.getBytes(StandardCharsets.UTF_8))));
    }

    public static String decrypt(String text) {
        byte[] bytes;
        try {
            bytes = Base64Coder.decode(text);
        } catch (IllegalArgumentException e) {
            return text;
        }
        return new String(xor(bytes), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            // XOR with the same key undoes itself, so encrypt and decrypt share this; the array is
            // changed in place.
            bytes[i] ^= KEY[i % KEY.length];
        }
        return bytes;
    }
}
