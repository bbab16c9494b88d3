// Stand-in for com.landetro.android.StringCipher (the in-house module's hidden-string decoder):
// the literals are already blank, so it decodes nothing and hands back what it is given.
package com.landetro.android;

public class StringCipher {
    public static String decode(String s) {
        return s;
    }
}
