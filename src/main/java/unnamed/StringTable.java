/*
 * Holds five strings decrypted once when the class loads. The static block makes nine
 * Decryptor.decrypt calls and keeps only the last five results in the public fields.
 */
package unnamed;

import com.landetro.fission.Decryptor;

public class StringTable {

    public static String stringOne;
    public static String stringTwo;
    public static String stringThree;
    public static String stringFour;
    public static String stringFive;

    static{
        Decryptor.decrypt("");
        Decryptor.decrypt("");
        Decryptor.decrypt("");
        Decryptor.decrypt("");
        stringOne = Decryptor.decrypt("");
        stringTwo = Decryptor.decrypt("");
        stringThree = Decryptor.decrypt("");
        stringFour = Decryptor.decrypt("");
        stringFive = Decryptor.decrypt("");
    }
}
