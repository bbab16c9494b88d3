// Stand-in for the in-house com.support.ads string decoder: the tree's encoded literals are blank, so nothing is decoded.
package com.support.ads;

public class AdsStringUtil {
    public static String decode(String s) {
        return s;
    }

    public static String transform(String s) {
        return s;
    }

    public static String value(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}
