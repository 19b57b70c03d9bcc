/*
 * An ImageView that draws its image clipped to the largest circle centred in the view, with
 * anti-aliasing and bitmap filtering on. Every constructor runs initView, which prepares the draw
 * filter and sets a transparent background. onDraw builds the circle path on first use and wraps
 * the normal image drawing in a save, clip and restore.
 */
package com.brivibex.bp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brivibex.bp.R;

import app.fragment.callback.AppSettings;

public class CircleImageView extends AppCompatImageView {
    public PaintFlagsDrawFilter drawFilter = null;
    public Path clipPath = null;

    public CircleImageView(Context context) {
        super(context);

        initView(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public final void initView(Context ctx) {
        Paint mBorderPaint = new Paint();
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setAntiAlias(true);

        // 画图就要先从画布开始，将画布设置成抗锯齿
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Object lock = AppSettings.lock;
        // The background is drawn outside onDraw and so is not clipped; keeping it transparent
        // leaves the corners outside the circle empty.
        setBackgroundColor(AppSettings.ColorResolver.getColor(ctx, R.color.transparent));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth();       // 获得图片宽度
        int h = getHeight();      // 获得图片高度
        // The path is built once from the size at the first draw and then reused. A 200 by 100
        // view gets centre (100, 50) and radius 50.
        if(clipPath == null) {
            clipPath = new Path();// 画一个空的PATH
            float x = w / 2f;     // 找到一个点X
            float y = h / 2f;     // 找到一个点Y
            float raduis = Math.min(x, y);  //找出可以画园形的半径
            clipPath.addCircle(x, y, raduis, Path.Direction.CCW); // 画园
            clipPath.close();
        }

        int sc = canvas.save();   // 存储画布
        // 先设置画布成抗锯齿；
        // 再裁剪画布，路径为圆形
        canvas.setDrawFilter(drawFilter);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);

        super.onDraw(canvas);     // 在裁剪后的画布上绘制图片

        // Restoring to the saved count removes the circular clip, so drawing done after this view
        // is not cut to the circle.
        canvas.restoreToCount(sc);// 复原存储
    }
}
