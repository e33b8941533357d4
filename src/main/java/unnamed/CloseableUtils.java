/*
 * Closes a resource on a failure path so that a close error never replaces the exception already
 * being thrown.
 */
package unnamed;

import java.io.Closeable;

public final class CloseableUtils {
    private CloseableUtils() {
    }

    /** Closes after a failure: an error while closing is added to the cause, which stays the one thrown. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closing) {
            cause.addSuppressed(closing);
        }
    }
}
