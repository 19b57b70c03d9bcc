/*
 * Draws the image's bitmap cropped to a circle. onMeasure squares the view to its smaller measured
 * side and stores half of that side in radius. onDraw then fills a circle of that radius with a
 * clamped bitmap shader, scaled so the bitmap's shorter side spans the diameter. Drawables that
 * are not bitmaps, or that hold no bitmap, are drawn by the parent unchanged.
 */
package com.st.app.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.androidnetworking.widget.ANImageView;

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ANImageView {

    /**
     * Half the squared side, written by onMeasure. onDraw uses it for the circle's radius and both
     * centre coordinates, so it stays 0 until the first measure pass.
     */
    public int radius;

    public CircleImageView(Context context) {
        super(context);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            // Any drawable that is not a BitmapDrawable uses the default drawing below.
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp == null) {
                super.onDraw(canvas);
            } else {
                BitmapShader bitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // Example: radius 50 and a 200x300 bitmap give scale 100 / 200 = 0.5. The 200 px
                // side then fills the 100 px diameter, and the rest of the longer side falls
                // outside the circle.
                float scale = radius * 2.0f / Math.min(bmp.getHeight(), bmp.getWidth());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                bitmapShader.setLocalMatrix(matrix);
                paint.setShader(bitmapShader);
                canvas.drawCircle(radius, radius, radius, paint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured 120x80 becomes 80x80 with radius 40.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight()),
                height = width;
        radius = width / 2;
        setMeasuredDimension(width, height);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
