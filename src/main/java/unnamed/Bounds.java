/*
 * Stores and reads strings by key in the private preferences file "bounds", passing them through
 * StringCipher when the flag is set.
 */
package unnamed;

import android.content.Context;

import com.bravotix.layout.StringCipher;

/**
 * Small texts kept by key in preferences, encrypted with the data cipher when asked.
 */
public class Bounds {
    public static String read(Context context, String key, boolean encrypted) {
        String text = context.getSharedPreferences("bounds", Context.MODE_PRIVATE).getString(key, "");
        // A missing key reads as the empty string and is returned without decryption. A key must
        // be read with the same flag it was written with.
        return encrypted && !text.isEmpty() ? StringCipher.decrypt(text) : text;
    }

    public static void write(Context context, String key, String content, boolean encrypted) {
        context.getSharedPreferences("bounds", Context.MODE_PRIVATE).edit()
                .putString(key, encrypted ? StringCipher.encrypt(content) : content).apply();
    }
}
