/*
 * Writes whole text files in the charset that TextEncoding fixes. Files.write creates a missing
 * file and truncates an existing one.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileWriting {
    private FileWriting() {
    }

    /** Replaces the file's content with the text in UTF-8. */
    public static void writeText(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(TextEncoding.DEFAULT_CHARSET));
    }
}
