package pdf;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where a PDF document comes from, chosen by kind: 0 an asset name (a String), 1 a File. open gives
 * a seekable descriptor of it; an asset is first copied into the cache directory.
 */
public final class PdfSource {
    public final int kind;
    public final Object source;

    public PdfSource(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    public ParcelFileDescriptor open(Context context) throws IOException {
        File file;
        if (kind == 0) {
            String assetName = (String) source;
            file = new File(context.getCacheDir(), "pdf_" + assetName.replace('/', '_'));
            try (InputStream in = context.getAssets().open(assetName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } else {
            file = (File) source;
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String toString() {
        return (kind == 0 ? "asset:" : "file:") + source;
    }
}
