// Stand-in for com.landetro.android.StringUtil (hidden-string decoder of the in-house module):
// decodes nothing, hands back what it is given.
package com.landetro.android;

public class StringUtil {
    public static String decode(String s) {
        return s;
    }
}
