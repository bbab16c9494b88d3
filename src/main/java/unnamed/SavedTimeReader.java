/*
 * Reads a long once from the first line of a file and caches it in a static field, where -1 means
 * no value yet. The file path and the field separator both come from LabelResolver.resolve, and
 * the value is the second field of the split line. Read or parse failures are printed and
 * swallowed.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class SavedTimeReader {
    private static long cachedValue;

    static {
        LabelResolver.resolve("");
        cachedValue = -1;
    }

    public static long readSavedValue() {
        // A cached value is returned at once; while the cache is still -1, each call tries the
        // file again.
        if (cachedValue != -1) {
            return cachedValue;
        }
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader(LabelResolver.resolve(""));
            reader = new BufferedReader(fr, 4096);
            String str = reader.readLine();
            if (str != null) {
                String[] parts = str.split(LabelResolver.resolve(""));
                // A line with fewer than two fields leaves the cache at -1.
                if (parts != null && parts.length > 1) {
                    cachedValue = Long.parseLong(parts[1]);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedValue;
    }
}
