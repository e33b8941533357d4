/*
 * Stand-in for the device's storage (not rebuilt here): a documents provider over real folders,
 * speaking the part of the documents contract the app uses. A document's id is its file path, so
 * DocumentsContract.buildTreeDocumentUri(authority, folder path) is the tree URI of a folder.
 * It extends ContentProvider, as DocumentsProvider refuses the five-argument query that the app
 * makes.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FolderProvider extends ContentProvider {
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS};

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The row of a document, or the rows of a folder's children; no row for a missing file. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        File file = fileOf(uri);
        File[] files = "children".equals(uri.getLastPathSegment()) ? file.listFiles() : new File[]{file};
        for (File each : files == null ? new File[0] : files) {
            if (each.exists()) {
                boolean folder = each.isDirectory();
                Object[] values = {each.getPath(), each.getName(),
                        folder ? Document.MIME_TYPE_DIR : "application/octet-stream",
                        folder ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE};
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (int i = 0; i < COLUMNS.length; i++) {
                    row.add(COLUMNS[i], values[i]);
                }
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /** DocumentsContract.createDocument and deleteDocument arrive here. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable("uri", Uri.class);
        File file = fileOf(uri);
        Bundle out = new Bundle();
        try {
            if (method.equals("android:createDocument")) {
                File created = new File(file, extras.getString(Document.COLUMN_DISPLAY_NAME));
                // An existing name makes this stub throw, while Android's external storage
                // provider picks a unique name instead. The MIME type passed is ignored here as
                // well, so even a folder request creates a plain file.
                if (!created.createNewFile()) {
                    throw new IOException("exists already: " + created);
                }
                out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, created.getPath()));
            } else if (method.equals("android:deleteDocument") && !file.delete()) {
                throw new IOException("not deleted: " + file);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static File fileOf(Uri uri) {
        return new File(DocumentsContract.getDocumentId(uri));
    }

    @Override
    public String getType(Uri uri) {
        // This stub always answers null, whereas a DocumentsProvider answers the document's MIME
        // type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
