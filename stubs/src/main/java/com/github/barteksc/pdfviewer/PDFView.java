// Stand-in for AndroidPdfViewer's PDFView: shows a PDF document's pages one after another
// (vertically, or side by side with swipeHorizontal), each fitted to the view by the page fit policy
// (pdf.page.fit.FitMode) with spacing between pages, and scrolls them by dragging. Pages are
// rendered through android.graphics.pdf.PdfRenderer when they come into view. A document is loaded
// with new Configurator(source)...load().
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import pdf.PdfSource;
import pdf.page.fit.FitMode;

import java.io.IOException;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    private PdfSource source;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int defaultPage;
    private boolean enableSwipe = true;
    private boolean swipeHorizontal;
    private int spacingPx;
    private FitMode fitPolicy = FitMode.WIDTH;
    private float[] pageWidths = new float[0];
    private float[] pageHeights = new float[0];
    private float offset;
    private float lastTouch;
    private boolean pendingJump;
    private Throwable loadError;
    private final LruCache<Integer, Bitmap> pages = new LruCache<>(6);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Settings for loading one document; load() shows it. */
    public class Configurator {
        private final PdfSource documentSource;
        private int defaultPage;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int spacing;
        private FitMode pageFitPolicy = FitMode.WIDTH;

        public Configurator(PdfSource documentSource) {
            this.documentSource = documentSource;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator pageFitPolicy(FitMode pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(Configurator config) {
        recycle();
        source = config.documentSource;
        defaultPage = config.defaultPage;
        enableSwipe = config.enableSwipe;
        swipeHorizontal = config.swipeHorizontal;
        spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.spacing, getResources().getDisplayMetrics());
        fitPolicy = config.pageFitPolicy == null ? FitMode.WIDTH : config.pageFitPolicy;
        try {
            descriptor = source.open(getContext());
            renderer = new PdfRenderer(descriptor);
            int count = renderer.getPageCount();
            pageWidths = new float[count];
            pageHeights = new float[count];
            for (int i = 0; i < count; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    pageWidths[i] = page.getWidth();
                    pageHeights[i] = page.getHeight();
                }
            }
            pendingJump = true;
        } catch (IOException | RuntimeException | LinkageError e) {
            loadError = e;
            Log.e(TAG, "Cannot load " + source, e);
            recycle();
        }
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        return pageWidths.length;
    }

    /** The page at the middle of the view. */
    public int getCurrentPage() {
        float middle = offset + (swipeHorizontal ? getWidth() : getHeight()) / 2f;
        float start = 0;
        for (int i = 0; i < pageWidths.length; i++) {
            float length = pageLength(i);
            if (middle < start + length + spacingPx) {
                return i;
            }
            start += length + spacingPx;
        }
        return Math.max(0, pageWidths.length - 1);
    }

    public void jumpTo(int page) {
        if (pageWidths.length == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, pageWidths.length - 1));
        float start = 0;
        for (int i = 0; i < page; i++) {
            start += pageLength(i) + spacingPx;
        }
        offset = clampOffset(start);
        invalidate();
    }

    /** The error of the last load, or null when it loaded. */
    public Throwable getLoadError() {
        return loadError;
    }

    public void recycle() {
        pages.evictAll();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // already closed
            }
            descriptor = null;
        }
        pageWidths = new float[0];
        pageHeights = new float[0];
        offset = 0;
        loadError = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pages.evictAll();
        offset = clampOffset(offset);
    }

    /** Page scale for the fit policy: WIDTH fits the widest page's width, HEIGHT the tallest page's height. */
    private float scale() {
        float maxWidth = 1;
        float maxHeight = 1;
        for (int i = 0; i < pageWidths.length; i++) {
            maxWidth = Math.max(maxWidth, pageWidths[i]);
            maxHeight = Math.max(maxHeight, pageHeights[i]);
        }
        float byWidth = getWidth() / maxWidth;
        float byHeight = getHeight() / maxHeight;
        switch (fitPolicy) {
            case HEIGHT:
                return byHeight;
            case BOTH:
                return Math.min(byWidth, byHeight);
            default:
                return byWidth;
        }
    }

    private float pageLength(int i) {
        return (swipeHorizontal ? pageWidths[i] : pageHeights[i]) * scale();
    }

    private float totalLength() {
        float total = 0;
        for (int i = 0; i < pageWidths.length; i++) {
            total += pageLength(i) + (i > 0 ? spacingPx : 0);
        }
        return total;
    }

    private float clampOffset(float value) {
        float max = Math.max(0, totalLength() - (swipeHorizontal ? getWidth() : getHeight()));
        return Math.max(0, Math.min(value, max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (pendingJump) {
            pendingJump = false;
            jumpTo(defaultPage);
        }
        float scale = scale();
        float start = 0;
        float visible = swipeHorizontal ? getWidth() : getHeight();
        for (int i = 0; i < pageWidths.length; i++) {
            float length = pageLength(i);
            float from = start - offset;
            if (from + length >= 0 && from <= visible) {
                Bitmap bitmap = pageBitmap(i, Math.max(1, (int) (pageWidths[i] * scale)), Math.max(1, (int) (pageHeights[i] * scale)));
                if (bitmap != null) {
                    float x = swipeHorizontal ? from : (getWidth() - bitmap.getWidth()) / 2f;
                    float y = swipeHorizontal ? (getHeight() - bitmap.getHeight()) / 2f : from;
                    canvas.drawBitmap(bitmap, x, y, null);
                }
            }
            start += length + spacingPx;
        }
    }

    private Bitmap pageBitmap(int index, int width, int height) {
        Bitmap bitmap = pages.get(index);
        if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pages.put(index, bitmap);
            return bitmap;
        } catch (RuntimeException | LinkageError e) {
            Log.w(TAG, "Cannot render page " + index, e);
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSwipe || renderer == null) {
            return super.onTouchEvent(event);
        }
        float position = swipeHorizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = clampOffset(offset + lastTouch - position);
                lastTouch = position;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
