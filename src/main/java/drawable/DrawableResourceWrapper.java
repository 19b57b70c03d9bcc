/*
 * Wraps a Drawable as a cacheable resource in one of two modes. Type 0 is a plain drawable and any
 * other value is a GifDrawable. Each override switches on that type to report the class and byte
 * size, warm up drawing and release state on recycle.
 */
package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.h_2;
import gif.GifDrawable;
import gif.GifFrameLoader;

public final class DrawableResourceWrapper extends DrawableWrapper {
    /**
     * 0 means plain drawable. Any other value makes the methods cast data to GifDrawable.
     */
    public final int type;

    public DrawableResourceWrapper(Drawable drawable, int i) {
        super(drawable);
        this.type = i;
    }

    @Override
    public final Class getResourceClass() {
        switch (type) {
            case 0:
                return this.data.getClass();
            default:
                return GifDrawable.class;
        }
    }

    @Override
    public final int getSize() {
        int intrinsicWidth;
        switch (type) {
            case 0:
                intrinsicWidth = this.data.getIntrinsicWidth();
                // The estimate is four bytes per pixel: 10×20 gives 800. Math.max keeps it at
                // least 1 when a size is zero or negative, for example width 10 with height -1
                // gives -40, then 1.
                return Math.max(1, this.data.getIntrinsicHeight() * intrinsicWidth * 4);
            default:
                GifFrameLoader frameLoader = ((GifDrawable) this.data).a.a;
                // The GIF size is the sum of two values read through the frame loader.
                return frameLoader.a.f() + frameLoader.o;
        }
    }

    @Override
    public final void prepare() {
        int type = this.type;
        Drawable drawable = this.data;
        GifFrameLoader gifFrameLoader;
        switch (type) {
            case 1:
                gifFrameLoader = ((GifDrawable) drawable).a.a;
                gifFrameLoader.l.prepareToDraw();
                return;
            default:
                // Non-GIF mode still checks the runtime class, so a BitmapDrawable or a
                // GifDrawable given type 0 is warmed too.
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof GifDrawable) {
                    gifFrameLoader = ((GifDrawable) drawable).a.a;
                    gifFrameLoader.l.prepareToDraw();
                }
        }
    }

    @Override
    public final void recycle() {
        switch (type) {
            case 0:
                // Plain drawables hold nothing to release.
                return;
            default:
                GifDrawable gifDrawable = (GifDrawable) this.data;
                // The animation is stopped before the loader's state is torn down.
                gifDrawable.stop();
                gifDrawable.d = true;
                GifFrameLoader gifFrameLoader = gifDrawable.a.a;
                gifFrameLoader.c.clear();
                if (gifFrameLoader.l != null) {
                    gifFrameLoader.e.d(gifFrameLoader.l);
                    gifFrameLoader.l = null;
                }
                gifFrameLoader.f = false;
                // Each of the three fields i, k and n is passed to the manager's j only when
                // non-null and is then nulled, so a second recycle skips them.
                GifFrameLoader.a_2 target = gifFrameLoader.i;
                h_2 manager = gifFrameLoader.d;
                if (target != null) {
                    manager.j(target);
                    gifFrameLoader.i = null;
                }
                target = gifFrameLoader.k;
                if (target != null) {
                    manager.j(target);
                    gifFrameLoader.k = null;
                }
                target = gifFrameLoader.n;
                if (target != null) {
                    manager.j(target);
                    gifFrameLoader.n = null;
                }
                gifFrameLoader.a.clear();
                gifFrameLoader.j = true;
        }
    }
}
