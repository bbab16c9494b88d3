// Stand-in for com.landetro.fission.StringDecoder (hidden-string decoder of the fission module):
// decodes nothing, hands back what it is given.
package com.landetro.fission;

public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
