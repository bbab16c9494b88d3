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
        long j = cachedValue;
        if (j != -1) {
            return j;
        }
        FileReader fr = null;
        BufferedReader br2 = null;
        try {
            fr = new FileReader(LabelResolver.resolve(""));
            br2 = new BufferedReader(fr, 4096);
            String str = br2.readLine();
            if (str != null) {
                String[] parts = str.split(LabelResolver.resolve(""));
                if (parts != null && parts.length > 1) {
                    cachedValue = Long.parseLong(parts[1]);
                }
            }
        } catch (NumberFormatException e7) {
            e7.printStackTrace();
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
        } catch (IOException e5) {
            e5.printStackTrace();
        } finally {
            if (br2 != null) {
                try {
                    br2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return cachedValue;
    }
}
