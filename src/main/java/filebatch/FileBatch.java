/*
 * Holds an array of files together with a count, both fixed at construction.
 */
package filebatch;

import java.io.File;

public final class FileBatch {
    public final File[] files;
    public final int count;

    public FileBatch(File[] files, int count) {
        this.files = files;
        this.count = count;
    }
}
