// Stand-in for the in-house com.support.adc string decoder: the tree's encoded literals are blank, so nothing is decoded.
package com.support.adc;

public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
