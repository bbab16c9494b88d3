// Stand-in for com.landetro.fission.Decryptor (hidden-string decoder of the fission module):
// decodes nothing, hands back what it is given.
package com.landetro.fission;

public class Decryptor {
    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}
