/*
 * Decodes an already-built Drawable into a resource wrapper of type 0, so no pixel decoding
 * happens.
 */
package drawable;

import resource.DataSource;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import app.image.Options;
import app.image.ResourceDecoder;

public final class DrawableDecoder implements ResourceDecoder {
    /**
     * Accepts every source, so any object reaching decode is cast to Drawable.
     */
    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        return true;
    }

    @Override
    public final DataSource decode(Object obj, int i, int i2, Options options) throws IOException {
        Drawable drawable = (Drawable) obj;
        if (drawable != null) {
            return new DrawableResourceWrapper(drawable, 0);
        }
        return null;
    }
}
