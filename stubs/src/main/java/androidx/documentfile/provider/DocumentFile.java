// Stand-in for androidx.documentfile's DocumentFile: a file or folder seen through its name, kind,
// children and Uri; fromFile gives one backed by a plain java.io.File, fromTreeUri one backed by a
// DocumentsProvider tree (asked through the ContentResolver).
package androidx.documentfile.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class DocumentFile {
    DocumentFile() {
    }

    public static DocumentFile fromFile(File file) {
        return new RawDocumentFile(file);
    }

    /** The document a tree Uri (or a document Uri inside a tree) names. */
    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        if (DocumentsContract.isDocumentUri(context, treeUri)) {
            documentId = DocumentsContract.getDocumentId(treeUri);
        }
        if (documentId == null) {
            throw new IllegalArgumentException("Could not get document ID from Uri: " + treeUri);
        }
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
        if (documentUri == null) {
            throw new NullPointerException("Failed to build documentUri from a tree: " + treeUri);
        }
        return new TreeDocumentFile(context, documentUri);
    }

    public abstract Uri getUri();

    public abstract String getName();

    public abstract boolean isDirectory();

    public abstract DocumentFile[] listFiles();

    private static final class TreeDocumentFile extends DocumentFile {
        private final Context context;
        private final Uri uri;

        TreeDocumentFile(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public String getName() {
            return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
        }

        @Override
        public boolean isDirectory() {
            return DocumentsContract.Document.MIME_TYPE_DIR.equals(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
        }

        @Override
        public DocumentFile[] listFiles() {
            Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
            List<DocumentFile> result = new ArrayList<>();
            // The Bundle form (API 26+): DocumentsProvider answers only that one, and a ContentResolver
            // that doesn't convert the older form (Robolectric's) would reach its refusal.
            try (Cursor c = context.getContentResolver().query(children,
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, (android.os.Bundle) null, null)) {
                while (c != null && c.moveToNext()) {
                    result.add(new TreeDocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(uri, c.getString(0))));
                }
            } catch (RuntimeException e) {
                // As the library does: a provider that fails to list gives no children.
            }
            return result.toArray(new DocumentFile[0]);
        }

        private String queryString(String column) {
            try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, (android.os.Bundle) null, null)) {
                if (c != null && c.moveToFirst() && !c.isNull(0)) {
                    return c.getString(0);
                }
            } catch (RuntimeException e) {
                // As the library does: an unreadable column reads as null.
            }
            return null;
        }
    }

    private static final class RawDocumentFile extends DocumentFile {
        private final File file;

        RawDocumentFile(File file) {
            this.file = file;
        }

        @Override
        public Uri getUri() {
            return Uri.fromFile(file);
        }

        @Override
        public String getName() {
            return file.getName();
        }

        @Override
        public boolean isDirectory() {
            return file.isDirectory();
        }

        @Override
        public DocumentFile[] listFiles() {
            File[] files = file.listFiles();
            if (files == null) {
                return new DocumentFile[0];
            }
            DocumentFile[] result = new DocumentFile[files.length];
            for (int i = 0; i < files.length; i++) {
                result[i] = new RawDocumentFile(files[i]);
            }
            return result;
        }

        @Override
        public String toString() {
            return file.toString();
        }
    }
}
