/*
 * Answers calls on the "fr.lorritor/alors_je" channel. It lets the caller pick a storage folder,
 * write a JSON file into it and delete older copies, describe the device and report the installing
 * package. choisirDossier saves its result in pendingResult and launches the system folder picker.
 * onActivityResult then takes a persistable grant and answers with the folder's uri and name. A
 * later ecrireFichier call passes that uri to writeJsonFile, which needs the grant to be in place.
 */
package fr.lorritor.alors_je;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ChannelCall;
import unnamed.ChannelResult;
import unnamed.ChildComparator;
import unnamed.CloseableUtils;
import unnamed.DocumentQueries;
import unnamed.KeyValue;
import unnamed.ListUtils;
import unnamed.MapUtils;
import unnamed.PermissionBridge;
import unnamed.TextEncoding;
import unnamed.TextMatching;
import unnamed.TreeDocument;

public final class MainActivity extends BaseActivity {
    /**
     * Holds the answer for a folder pick that is in progress. onActivityResult answers it and then
     * clears it.
     */
    public ChannelResult pendingResult;
    public final PermissionBridge permBridge = new PermissionBridge();
    /**
     * Tags the picker launch so that onActivityResult can recognise its result. Results with any
     * other code are passed to super.
     */
    public final int requestCode = 4711;
    /**
     * Read plus write URI permission, persisted for the picked folder.
     */
    public final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

    /**
     * Registers the app's channel: the backup-folder methods, then handleMethodCall for the rest.
     */
    @Override
    protected void configureChannels() {
        setChannelHandler("fr.lorritor/alors_je", (call, result) -> {
            if (call.method.equals("choisirDossier")) {
                pendingResult = result;
                // The result is not answered here. It is completed later in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode);
            } else if (call.method.equals("ecrireFichier")) {
                try {
                    // Arguments are the picked folder uri, the file name, the content and the
                    // number of copies to keep. A missing "garder" fails the int unboxing and is
                    // reported through the catch below as an error.
                    result.success(writeJsonFile(Uri.parse(call.argument("uri")), call.argument("nom"),
                            call.argument("contenu"), call.<Integer>argument("garder")));
                } catch (Exception e) {
                    result.error("ecrireFichier", e.toString(), null);
                }
            } else {
                handleMethodCall(this, call, result);
            }
        });
    }

    /**
     * Static fallback for the channel. decrire returns "manufacturer model · Android release",
     * installateur returns the installer package name, and any other method is answered
     * notImplemented.
     */
    public static void handleMethodCall(MainActivity activity, ChannelCall command, ChannelResult destination) {
        String method = command.method;
        if (method.equals("decrire")) {
            destination.success(Build.MANUFACTURER + " " + Build.MODEL + " \u00b7 Android " + Build.VERSION.RELEASE);
            return;
        }
        if (method.equals("installateur")) {
            String installer = null;
            try {
                // API 30 and newer use getInstallSourceInfo, older versions use
                // getInstallerPackageName. Any exception leaves installer null, which is still
                // sent as a success.
                installer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? activity.getPackageManager().getInstallSourceInfo(activity.getPackageName())
                        .getInstallingPackageName()
                        : activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
            } catch (Exception e) {
                // installer stays unknown
            }
            destination.success(installer);
            return;
        }
        destination.notImplemented();
    }

    /**
     * Returns true once the file is written and pruning has run. It returns false when write
     * permission is not granted, the provider flags deny writing, creating the file fails or no
     * stream opens. Exceptions thrown while writing propagate to the caller.
     */
    public final boolean writeJsonFile(Uri folder, String name, String content, int keep) throws IOException {
        Uri treeUri = folder;
        String treeDocId = DocumentsContract.getTreeDocumentId(treeUri);
        String docId;
        // A tree uri that already names a document keeps that document's id, while a bare tree uri
        // resolves to the tree root.
        if (DocumentsContract.isDocumentUri(this, treeUri)) {
            docId = DocumentsContract.getDocumentId(treeUri);
        } else {
            docId = treeDocId;
        }
        Uri dirUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, docId);
        TreeDocument parent = new TreeDocument(this, dirUri);
        if (checkCallingOrSelfUriPermission(dirUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String mimeType = DocumentQueries.queryString(this, dirUri, "mime_type");
        ContentResolver contentResolver = getContentResolver();
        long flags = 0L;
        Cursor cursor = null;
        try {
            // If the query throws, only a warning is logged and flags stays 0. With 0, none of the
            // flag tests below pass, so the method returns false.
            cursor = contentResolver.query(dirUri, new String[]{"flags"}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                flags = cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            DocumentQueries.closeQuietly(cursor);
        }
        // Writable when the provider allows deleting, creating in the directory, or writing
        if (!TextUtils.isEmpty(mimeType) && ((flags & Document.FLAG_SUPPORTS_DELETE) != 0
                || Document.MIME_TYPE_DIR.equals(mimeType) && (flags & Document.FLAG_DIR_SUPPORTS_CREATE) != 0
                || (flags & Document.FLAG_SUPPORTS_WRITE) != 0)) {
            // Linear search by exact display name. The first child with that name becomes the
            // write target.
            TreeDocument[] children = parent.listChildren();
            int length = children.length;
            TreeDocument found = null;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                TreeDocument it = children[i];
                if (!name.equals(it.getName())) {
                    i++;
                } else {
                    found = it;
                    break;
                }
            }
            TreeDocument target = found;
            if (target == null) {
                Uri parentUri = parent.uri;
                Uri created;
                try {
                    // New files are created as application/json. Any exception is treated as a
                    // failed creation and the method returns false.
                    created = DocumentsContract.createDocument(getContentResolver(), parentUri, "application/json", name);
                } catch (Exception e) {
                    created = null;
                }
                target = created != null ? new TreeDocument(this, created) : null;
                if (target == null) {
                    return false;
                }
            }
            // Mode "wt" truncates the file, so shorter content leaves none of the old bytes
            // behind.
            OutputStream out = getContentResolver().openOutputStream(target.uri, "wt");
            if (out == null) {
                return false;
            }
            try {
                Charset charset = TextEncoding.DEFAULT_CHARSET;
                byte[] bytes = content.getBytes(charset);
                out.write(bytes);
            } catch (Throwable th) {
                // The stream is closed with the failure attached, and the original error is
                // rethrown. On success the stream is closed just below.
                CloseableUtils.closeFinally(out, th);
                throw th;
            }
            out.close();
            // The folder is listed again after the write so that a newly created file is included.
            TreeDocument[] children2 = parent.listChildren();
            ArrayList<TreeDocument> copies = new ArrayList<>();
            for (TreeDocument it2 : children2) {
                String childName = it2.getName();
                if (childName == null) {
                    childName = "";
                }
                // A copy is a child whose name starts with "alors-je-copie-" and ends with
                // ".json". A null name is treated as empty and never matches.
                if (TextMatching.startsWith(childName, "alors-je-copie-", false)) {
                    String fullName = it2.getName();
                    if (fullName == null) {
                        fullName = "";
                    }
                    if (fullName.endsWith(".json")) {
                        copies.add(it2);
                    }
                }
            }
            // Delete every copy after the first `keep` in sort order
            for (TreeDocument old : ListUtils.drop(keep, ListUtils.sortedWith(copies, new ChildComparator()))) {
                // Deletion failures are swallowed, and the method still returns true.
                try {
                    DocumentsContract.deleteDocument(old.context.getContentResolver(), old.uri);
                } catch (Exception e) {
                    // a copy that cannot be deleted is left in place
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Answers the pending pick at most once and clears it first. A cancelled pick or missing data
     * is answered with null.
     */
    @Override
    public final void onActivityResult(int requestCode2, int resultCode, Intent data) {
        if (requestCode2 != this.requestCode) {
            super.onActivityResult(requestCode2, resultCode, data);
            return;
        }
        ChannelResult rdest = this.pendingResult;
        if (rdest != null) {
            this.pendingResult = null;
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            Uri uri2 = uri;
            if (resultCode != RESULT_OK || uri2 == null) {
                rdest.success(null);
                return;
            }
            // Persists read and write access to the picked folder, which later ecrireFichier calls
            // rely on.
            getContentResolver().takePersistableUriPermission(uri2, this.takeFlags);
            String uri3 = uri2.toString();
            KeyValue uriEntry = new KeyValue("uri", uri3);
            String treeDocId = DocumentsContract.getTreeDocumentId(uri2);
            String docId;
            if (DocumentsContract.isDocumentUri(this, uri2)) {
                docId = DocumentsContract.getDocumentId(uri2);
            } else {
                docId = treeDocId;
            }
            // The folder's display name, or "Dossier" when the provider gives none. The result map
            // carries the keys "uri" and "nom".
            String displayName = DocumentQueries.queryString(this, DocumentsContract.buildDocumentUriUsingTree(uri2, docId), "_display_name");
            if (displayName == null) {
                displayName = "Dossier";
            }
            rdest.success(MapUtils.mapOf(uriEntry, new KeyValue("nom", displayName)));
        }
    }
}
