// Stand-in for the system's external storage documents provider
// ("com.android.externalstorage.documents"), which Robolectric lacks: tests register it to serve a
// local folder as a document tree.
package app.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.Arrays;

/**
 * Answers the documents contract's queries, reads and deletes for tree URIs: document id
 * "primary:Android/media/x" is the file "<external storage>/Android/media/x", as on a device.
 * Children are listed by name. A plain ContentProvider, because Robolectric hands a
 * DocumentsProvider the pre-Android-O query that it refuses.
 */
public class LocalDocumentsProvider extends ContentProvider {
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE};

    @Override
    public boolean onCreate() {
        return true;
    }

    private static File file(String documentId) {
        return new File(Environment.getExternalStorageDirectory(), documentId.substring(documentId.indexOf(':') + 1));
    }

    private static String type(File file) {
        String type = file.isDirectory() ? Document.MIME_TYPE_DIR : URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "application/octet-stream" : type;
    }

    private static void addRow(MatrixCursor cursor, String documentId) {
        File file = file(documentId);
        int flags = file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_DELETE
                : Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE;
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, type(file)).add(Document.COLUMN_FLAGS, flags)
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified()).add(Document.COLUMN_SIZE, file.length());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String documentId = DocumentsContract.getDocumentId(uri);
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        if (uri.getPath().endsWith("/children")) {
            String[] names = file(documentId).list();
            Arrays.sort(names);
            for (String name : names) {
                addRow(cursor, documentId + "/" + name);
            }
        } else if (file(documentId).exists()) {
            addRow(cursor, documentId);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    // DocumentsContract.deleteDocument's call.
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only document deletion is handled here; any other method, such as creating or renaming a
        // document, gets null and nothing is done, unlike a documents provider.
        if ("android:deleteDocument".equals(method)) {
            file(DocumentsContract.getDocumentId(extras.getParcelable("uri"))).delete();
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, whereas a DocumentsProvider answers with the document's MIME
        // type.
        return null;
    }

    /**
     * Insert, delete and update do nothing and report no change here, while DocumentsProvider
     * throws UnsupportedOperationException for each.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
