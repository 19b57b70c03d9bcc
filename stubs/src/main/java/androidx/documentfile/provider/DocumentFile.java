// Stand-in for androidx.documentfile's DocumentFile: a file or folder seen through its name, kind,
// children and Uri; fromFile gives one backed by a plain java.io.File.
package androidx.documentfile.provider;

import android.net.Uri;

import java.io.File;

public abstract class DocumentFile {
    DocumentFile() {
    }

    public static DocumentFile fromFile(File file) {
        return new RawDocumentFile(file);
    }

    public abstract Uri getUri();

    public abstract String getName();

    public abstract boolean isDirectory();

    public abstract DocumentFile[] listFiles();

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
