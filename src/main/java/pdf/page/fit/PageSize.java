/*
 * Scales pages to the view according to a FitMode. The constructor fits originalSize into
 * widthFitSize and maxSize into heightFitSize, deriving one from the other through a shared ratio
 * so both keep the same scale. The static helpers do the aspect-ratio arithmetic and floor the
 * computed side. HEIGHT leaves widthRatio at 0, WIDTH leaves heightRatio at 0, and fitEachPage is
 * only stored.
 */
package pdf.page.fit;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

public final class PageSize {
    public final FitMode mode;
    public final Size viewSize;
    public final boolean fitEachPage;

    public SizeF widthFitSize;
    public float widthRatio;
    public SizeF heightFitSize;
    public float heightRatio;

    public PageSize(
            final FitMode mode,
            final Size originalSize,
            final Size maxSize,
            final Size viewSize,
            final boolean fitEachPage
    ) {
        this.mode = mode;
        this.viewSize = viewSize;
        this.fitEachPage = fitEachPage;

        switch (mode) {
            case BOTH:
                // First takes the scale at which originalSize fits the view, then applies that
                // width to maxSize capped at the view height, then fits originalSize at the
                // resulting height ratio within the view width.
                float firstWidthRatio = fitInBounds(originalSize, viewSize.getWidth(), viewSize.getHeight()).getWidth()
                        / originalSize.getWidth();
                heightFitSize = fitInBounds(
                        maxSize,
                        maxSize.getWidth() * firstWidthRatio,
                        viewSize.getHeight()
                );
                heightRatio = heightFitSize.getHeight() / maxSize.getHeight();
                widthFitSize = fitInBounds(
                        originalSize,
                        viewSize.getWidth(),
                        originalSize.getHeight() * heightRatio
                );
                widthRatio = widthFitSize.getWidth() / originalSize.getWidth();
                break;
            case HEIGHT:
                // maxSize fills the view height and originalSize takes the same ratio, so the
                // tallest page sets the scale. For view height 800 and max height 1600,
                // heightRatio is 0.5, and a page 1000 high becomes 500 high.
                heightFitSize = fitToHeight(maxSize, viewSize.getHeight());
                heightRatio = heightFitSize.getHeight() / maxSize.getHeight();
                widthFitSize = fitToHeight(originalSize, originalSize.getHeight() * heightRatio);
                break;
            default:
                // Mirror of HEIGHT: originalSize fills the view width, and that ratio is then
                // applied to maxSize.
                widthFitSize = fitToWidth(originalSize, viewSize.getWidth());
                widthRatio = widthFitSize.getWidth() / originalSize.getWidth();
                heightFitSize = fitToWidth(maxSize, maxSize.getWidth() * widthRatio);
                break;
        }
    }

    /**
     * Keeps the aspect ratio, trying full width first and falling back to full height if the
     * height overflows. For a 400x300 source in 800x500, the ratio is 1.333 and the fitted height
     * is 600, which exceeds 500, so the result is 666x500.
     */
    public static SizeF fitInBounds(Size source, float containerWidth, float containerHeight) {
        float originalRatio = source.getWidth() / (float) source.getHeight();
        float fittedHeight = (float) Math.floor(containerWidth / originalRatio);
        float newWidth = containerWidth;
        float newHeight;
        if (fittedHeight > containerHeight) {
            newHeight = containerHeight;
            newWidth = (float) Math.floor(originalRatio * containerHeight);
        } else {
            newHeight = fittedHeight;
        }
        return new SizeF(newWidth, newHeight);
    }

    /**
     * Uses the full container width; the floored height is not capped.
     */
    public static SizeF fitToWidth(Size source, float containerWidth) {
        float originalRatio = source.getWidth() / (float) source.getHeight();
        float newWidth = containerWidth;
        float newHeight = (float) Math.floor(containerWidth / originalRatio);
        return new SizeF(newWidth, newHeight);
    }

    /**
     * The ratio here is height over width, so dividing gives the width: a 300x600 source fitted to
     * 900 high has width 450.
     */
    public static SizeF fitToHeight(Size source, float containerHeight) {
        float originalRatio = source.getHeight() / (float) source.getWidth();
        float newHeight = containerHeight;
        float newWidth = (float) Math.floor(containerHeight / originalRatio);
        return new SizeF(newWidth, newHeight);
    }
}
