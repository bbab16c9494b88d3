/*
 * Turns a Codabar message into a row of booleans, one per module, where true is a bar and false a
 * space. encodeBits first settles the start and stop guards, then checks each middle character and
 * sizes the array. Each character is then drawn from its CharTables code, with a one-module space
 * after every character except the last.
 */
package unnamed;

public final class CodabarEncoder extends OneDimensionalWriter {

    private static final char[] startChars = new char[]{'A', 'B', 'C', 'D'};
    private static final char[] endChars = new char[]{'T', 'N', '*', 'E'};
    private static final char[] extraChars = new char[]{'/', ':', '+', '.'};
    /**
     * Always 'A', the first start character, set in the static block and used to wrap messages
     * that carry no guards of their own.
     */
    private static final char guard;

    static {
        guard = startChars[0];
    }

    @Override
    public boolean[] encodeBits(String contents) {
        // Empty or one-character input cannot hold both guards, so it is wrapped without checks;
        // "" becomes "AA".
        if (contents.length() < 2) {
            contents = guard + contents + guard;
        } else {
            char firstChar = Character.toUpperCase(contents.charAt(0));
            char lastChar = Character.toUpperCase(contents.charAt(contents.length() - 1));
            boolean startsWithStartChar = CharTables.contains(startChars, firstChar);
            boolean endsWithStartChar = CharTables.contains(startChars, lastChar);
            boolean startsWithEndChar = CharTables.contains(endChars, firstChar);
            boolean endsWithEndChar = CharTables.contains(endChars, lastChar);
            // Guards must pair by set: a start character from A-D needs one from A-D at the end, a
            // stop character from T, N, '*' or E needs one from that set, and an unguarded message
            // may not end with either; "A12" throws, "A12B" and "12" pass.
            if (startsWithStartChar) {
                if (!endsWithStartChar) {
                    throw new IllegalArgumentException("Invalid start/end guards: " + contents);
                }
            } else if (startsWithEndChar) {
                if (!endsWithEndChar) {
                    throw new IllegalArgumentException("Invalid start/end guards: " + contents);
                }
            } else if (endsWithStartChar || endsWithEndChar) {
                throw new IllegalArgumentException("Invalid start/end guards: " + contents);
            }

            if (!startsWithStartChar && !startsWithEndChar) {
                contents = guard + contents + guard;
            }
        }

        // Twenty covers the two guards at ten modules each; the loop adds nine per digit, '-' or
        // '$' and ten per '/', ':', '+' or '.'.
        int resultLength = 20;

        char c;
        // Only middle characters are checked and they are not upper-cased, so a lowercase letter
        // there throws.
        for(int i = 1; i < contents.length() - 1; ++i) {
            if (!Character.isDigit(contents.charAt(i)) && contents.charAt(i) != '-' && contents.charAt(i) != '$') {
                if (CharTables.contains(extraChars, contents.charAt(i))) {
                    resultLength += 10;
                } else {
                    c = contents.charAt(i);
                    throw new IllegalArgumentException("Cannot encode : '" + c + '\'');
                }
            } else {
                resultLength += 9;
            }
        }

        int position = 0;
        // One extra module per gap between characters; "123" becomes "A123A", giving 20 + 3 × 9 =
        // 47 plus 4 gaps, so 51.
        boolean[] result = new boolean[resultLength + (contents.length() - 1)];

        for(int index = 0; index < contents.length(); ++index) {
            c = Character.toUpperCase(contents.charAt(index));
            // Stop-set guards are drawn with the same patterns as start characters (E as D, N as
            // B, T as A, '*' as C), and only at the two ends.
            if (index == 0 || index == contents.length() - 1) {
                switch(c) {
                    case 'E':
                        c = 'D';
                        break;
                    case 'N':
                        c = 'B';
                        break;
                    case 'T':
                        c = 'A';
                        break;
                    case '*':
                        c = 'C';
                }
            }

            int j = 0;

            int code;
            // code stays 0 if the character is missing from CharTables.alphabet.
            for(code = 0; j < CharTables.alphabet.length; ++j) {
                if (c == CharTables.alphabet[j]) {
                    code = CharTables.codes[j];
                    break;
                }
            }

            // Seven alternating elements per character; a set bit makes the element two modules wide.
            boolean color = true;
            int counter = 0;
            int bindex = 0;

            while(bindex < 7) {
                result[position] = color;
                ++position;
                // Bits are read from bit 6 down; counter lets a set bit repeat the current color
                // once, so each character takes seven modules plus one per set bit, which the
                // sizes above must match.
                if ((code >> 6 - bindex & 1) != 0 && counter != 1) {
                    ++counter;
                } else {
                    color = !color;
                    ++bindex;
                    counter = 0;
                }
            }

            if (index < contents.length() - 1) {
                result[position] = false;
                ++position;
            }
        }

        return result;


    }
}
