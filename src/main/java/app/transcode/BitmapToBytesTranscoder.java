/*
 * Transcodes a bitmap source into a byte source by compressing the bitmap in memory as JPEG at
 * quality 100.
 */
package app.transcode;

import resource.DataSource;

import android.graphics.Bitmap;

import app.image.Options;
import app.source.ByteSource;

import java.io.ByteArrayOutputStream;

public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public DataSource<byte[]> transcode(DataSource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        Bitmap bitmap=toTranscode.get();

        bitmap.compress(compressFormat, quality, os);
        // The source is recycled only after compress has read the bitmap; the returned ByteSource
        // holds the encoded bytes.
        toTranscode.recycle();

        return new ByteSource(os.toByteArray());
    }
}
