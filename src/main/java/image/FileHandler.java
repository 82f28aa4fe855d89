/*
 * Declares how to map a file to another file and test whether it is allowed.
 */
package image;

import java.io.File;

public interface FileHandler {

    File resolveFile(File file);

    boolean isAllowed(File file);
}
