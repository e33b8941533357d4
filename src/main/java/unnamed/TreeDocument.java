/*
 * Wraps a document URI inside a granted tree, together with the context needed to query it.
 * listChildren asks the provider for the ids of this document's children and rebuilds each child's
 * URI under the same tree. getName reads the display name column through DocumentQueries. Every
 * call queries the provider afresh, and nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** A document inside a tree that the user granted, named by its tree-based document URI. */
public final class TreeDocument {
    public final Context context;
    public final Uri uri;

    public TreeDocument(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /** The documents directly inside this one; none when the query fails. */
    public TreeDocument[] listChildren() {
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        List<TreeDocument> children = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(childrenUri, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                // Column 0 is document_id, the only column projected. Each child URI is built from
                // this document's tree URI, so it stays under the same granted tree.
                children.add(new TreeDocument(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0))));
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            DocumentQueries.closeQuietly(cursor);
        }
        return children.toArray(new TreeDocument[0]);
    }

    public String getName() {
        return DocumentQueries.queryString(context, uri, "_display_name");
    }
}
