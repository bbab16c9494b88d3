/*
 * Small file and stream helpers that read and write text as UTF-8 unless told otherwise.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    /** Reads the stream to its end and closes it; an empty charset means UTF-8. */
    public static String readAll(InputStream is, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(charset == null || charset.isEmpty() ? "UTF-8" : charset);
        } finally {
            // The stream is closed in finally, so it is closed even when reading fails.
            is.close();
        }
    }

    public static void ensureDir(String path) {
        // The result is ignored, so an existing directory and a directory that cannot be created
        // both pass silently.
        new File(path).mkdirs();
    }

    /** The file's text, or "" when it cannot be read. */
    public static String readFile(String path) {
        try {
            // A missing file throws from the FileInputStream constructor and also yields an empty
            // string.
            return readAll(new FileInputStream(path), "");
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(String text, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Overwrites the file. Write failures are printed, not thrown.
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
