/*
 * Reads single values from a content provider row and closes cursors so that close errors never
 * escape. TreeDocument uses both helpers, for names and for child listings.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public final class DocumentQueries {
    private DocumentQueries() {
    }

    /** One column of a document's row, or null when the query fails, is empty or holds null. */
    public static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // Only the first row is read. A null cursor, like any other query failure, ends in the
            // catch below and gives null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Accepts null, so a finally block can call it even when the query never returned a cursor.
     * Close errors are dropped.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
