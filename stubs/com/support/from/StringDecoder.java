// Stand-in for the maker's in-house string decoder (com.support.from); the strings are blank, so it
// hands back what it is given.
package com.support.from;

public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
