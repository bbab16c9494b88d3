/*
 * A LoadTask for a File; the constructor only hands the file to the base.
 */
package unnamed;

import java.io.File;

public class FileLoadTask extends LoadTask<File> {
    public FileLoadTask(File file) {
        super(file);
    }
}
