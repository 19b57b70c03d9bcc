/*
 * Draws a half-circle pressure gauge: a 160-degree fan of coloured wedges, an inner cover arc, 81
 * tick marks, optional scale labels, a needle and an optional pressure-difference readout.
 * onMeasure sizes the fan rectangle and sets a height of half the width plus 100 px. onSizeChanged
 * then derives the inner arc, viewWidth and the pivot centerY, and onDraw reads all of these, so
 * drawing is only correct after both have run. setDegree turns a pressure into a needle angle
 * through pressureToDegree and animates toward it with a 400 ms ValueAnimator handed to a
 * DashboardAnimatorListener.
 */
package com.st.app.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.st.app.common.R;

import app.common.LogUtils;

import app.dialog2.DashboardAnimatorListener;

public class DashboardView extends View {

    /**
     * These are read from layout attributes in the constructor, and both flags default to true.
     * They switch the difference readout and the scale labels on or off in onDraw.
     */
    public final boolean showDiffPressure;
    public final boolean showScaleText;
    public final int diffTextColor;

    public Paint sidesArcPaint;//左右弧
    public Paint centerArcPaint;//中间弧 ：扇形
    public Paint pointerCirclePaint;//中线
    public Paint outerCirclePaint;//外圆
    public Paint innerCirclePaint;//内圆
    public Paint innerArcPaint;

    public Paint scaleLinePaint;//小刻度颜色
    public Paint majorScalePaint;//大刻度颜色
    public Paint pointerPaint;//指针颜色
    public Paint textPaint;//刻度尺字体颜色

    public final int scaleBackgroundColor;//默认文字及刻度颜色
    public final int scaleColor;//刻度颜色
    public final int centerArcColor;//中间弧的颜色： 扇形
    /**
     * Used three ways: half-width of the needle's base at the pivot, radius of the pivot disc, and
     * a length taken off the needle. The tip therefore sits at centerY - 140, which is 60 px
     * inside the fan radius of centerY - 80.
     */
    public final int pointerLength = 20;//指针尾部半径
    /**
     * Set by setDegree from its minScale argument. onDraw prints it as the minus and plus labels,
     * and uses it as the limit above which the difference text turns diffTextColor.
     */
    public double scaleValue;
    /**
     * Pressure minus maxPressure from the latest setDegree call, printed rounded with an N suffix.
     */
    public float pressureDiff;

    public RectF arcRect;//扇形边界
    public RectF innerArcRect;//内圆弧的范围

    /**
     * Radius of the pivot disc drawn in sidesArcColor behind the needle.
     */
    public final int centerRadius = 36;// 中心圆的半径

    public Path pointerPath;
    public Path circlePath;
    /**
     * Area of the current needle outline, rebuilt on every draw from pointerPath clipped to its
     * bounding box.
     */
    public Region touchRegion;

    public RectF pathBounds;

    public int viewWidth = 0;//界面宽度
    /**
     * Pivot y of the needle, ticks and discs: the view height minus the 100 px text strip. This
     * equals the fan's centre because onMeasure makes that height half the width.
     */
    public int centerY = 0;//界面中心


    /**
     * setDegree starts a new animation only while this is false.
     */
    public boolean animating = false;
    /**
     * Needle angle in degrees, turning clockwise from pointing left: 10 is near the left end, 90
     * is straight up and 170 is near the right end. It is also the start value of each animation.
     */
    public int currentDegree = 90;
    /**
     * Full-scale pressure. setDegree fills it only while it is 0, so the first non-zero value
     * passed there stays in use.
     */
    public float maxPressure;


    /**
     * Passes null attributes, so every styled value takes its default.
     */
    public DashboardView(Context context) {
        this(context, null);
    }

    /**
     * Maps the ratio of pressure to max pressure onto a pointer degree between 10 and 170,
     * using five consecutive bands of the scale.
     */
    public final int pressureToDegree(float pressure, double middleRegion, double warningRegion) {
        float max = maxPressure;
        // Band edges are fractions of maxPressure: 0 to 0.4, a warning band, the middle band, a
        // second warning band of the same width, and a final 0.4 band. These map to 10-30, 30-60,
        // 60-120, 120-150 and 150-170 degrees.
        double warningEnd = warningRegion + 0.4;
        double middleEnd = warningEnd + middleRegion;
        double ratio = pressure / max;
        long degree;
        // Example with middle 0.6 and warning 0.3, the regular setting in setDegree: the bands end
        // at ratios 0.4, 0.7, 1.3, 1.6 and 2.0. Pressure equal to maxPressure gives 0.3 * max * 60
        // / (0.6 * max) + 60 = 90, needle straight up, and pressure 0 gives 10.
        if (ratio <= 0.4) {
            // Negative pressures fall into this band and give degrees below 10, which setDegree
            // ignores.
            degree = Math.round(20.0 / (max * 0.4) * pressure + 10.0);
        } else if (ratio < warningEnd) {
            degree = Math.round((pressure - max * 0.4) * (30.0 / (max * warningRegion)) + 30.0);
        } else if (ratio <= middleEnd) {
            degree = Math.round((pressure - warningEnd * max) * (60.0 / (max * middleRegion)) + 60.0);
        } else {
            double upperWarningEnd = middleEnd + warningRegion;
            if (ratio < upperWarningEnd) {
                degree = Math.round((pressure - middleEnd * max) * (30.0 / (max * warningRegion)) + 120.0);
            } else {
                // warningEnd + middleEnd is upperWarningEnd plus 0.4, the end of the last band,
                // and above it the needle is pinned at 170. With maxPressure 0 and a non-negative
                // pressure the ratio is NaN or infinite, so every comparison fails and this also
                // returns 170.
                if (!(ratio <= warningEnd + middleEnd)) {
                    return 170;
                }
                degree = Math.round((pressure - upperWarningEnd * max) * (20.0 / (max * 0.4)) + 150.0);
            }
        }
        return (int) degree;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Start angles run clockwise from 3 o'clock, so 190 to 350 is the upper half less 10
        // degrees at each end. That span holds two 50-degree side wedges and a 60-degree middle
        // band whose central degree, 269.5 to 270.5, is painted as the line. useCenter true makes
        // each one a filled wedge.
        canvas.drawArc(arcRect, 190, 50, true, sidesArcPaint);//左侧弧
        canvas.drawArc(arcRect, 240, 29.5f, true, centerArcPaint);//中间左半部分
        canvas.drawArc(arcRect, 269.5f, 1f, true, pointerCirclePaint);//中线
        canvas.drawArc(arcRect, 270.5f, 29.5f, true, centerArcPaint);//中间右半部分
        canvas.drawArc(arcRect, 300, 50, true, sidesArcPaint);//右侧弧

        // The same 160 degrees drawn over the inset innerArcRect cover the wedge centres, leaving
        // only an outer ring of colour.
        canvas.drawArc(innerArcRect, 190, 160, true, innerArcPaint);//内圆弧
        if (showScaleText) {
            canvas.save();
            textPaint.setTextSize(LogUtils.dpToPx(getContext(), 13f));//刻度尺字体大小
            textPaint.setColor(scaleColor);
            // scaleValue is rounded to one decimal. For example, 2.345 gives Math.round(23.45) =
            // 23, so the labels read -2.3 and 2.3.
            String minScale = "" + -(Math.round(scaleValue * 10) / 10.0f);
            String maxScale = "" + Math.round(scaleValue * 10) / 10.0f;
            canvas.drawText("0", viewWidth / 2.0f, 50, textPaint);
            // Rotating 30 degrees each way about the pivot puts the labels over the ends of the
            // middle band, at needle angles 60 and 120.
            canvas.rotate(-30, viewWidth / 2.0f, centerY);
            canvas.drawText(minScale, viewWidth / 2.0f, 50, textPaint);
            canvas.rotate(60, viewWidth / 2.0f, centerY);
            canvas.drawText(maxScale, viewWidth / 2.0f, 50, textPaint);
            canvas.restore();
        }
        canvas.save();
        // Each tick is a horizontal line from x 62 or 68 to 74, just left of the fan's edge at x
        // 80. The canvas first turns 10 degrees, then 2 degrees after each tick, so the 81 ticks
        // cover 10 to 170 degrees, the same range as the needle.
        canvas.rotate(10, viewWidth / 2.0f, centerY);//刻度尺从10°开始画
        for (int i = 0; i <= 80; i++) {
            // Ticks 25 to 55 sit at 60 to 120 degrees, over the middle band, and take its colour.
            // Every fifth tick, one per 10 degrees, is longer and thicker.
            if (i >= 25 && i <= 55) {
                majorScalePaint.setColor(centerArcColor);
                scaleLinePaint.setColor(centerArcColor);
            } else {
                majorScalePaint.setColor(scaleColor);
                scaleLinePaint.setColor(scaleColor);
            }
            if (i % 5 == 0) {//被5整除，则为大刻度
                canvas.drawLine(74.0f, centerY, 62.0f, centerY, majorScalePaint);
            } else {
                canvas.drawLine(74.0f, centerY, 68.0f, centerY, scaleLinePaint);
            }
            canvas.rotate(2, viewWidth / 2.0f, centerY);//每一个等分之后旋转2°
        }
        canvas.restore();

        canvas.drawCircle(viewWidth / 2.0f, 0 + centerY, centerRadius, outerCirclePaint);//外圆

        float tempDegree = currentDegree;
        // The needle is rebuilt each frame as a quadrilateral. Its two base points lie
        // pointerLength either side of the pivot, perpendicular to the needle. Its two tip points
        // lie one degree either side of currentDegree, at distance centerY - 140.
        pointerPath.reset();
        pointerPath.moveTo((float) (viewWidth / 2.0f - Math.sin((float) tempDegree / 180 * Math.PI) * pointerLength),
                (float) (centerY + Math.cos((float) tempDegree / 180 * Math.PI) * pointerLength));
        pointerPath.lineTo(viewWidth / 2.0f - (float) Math.cos((float) (tempDegree - 1) / 180 * Math.PI) * (centerY - 120 - pointerLength),
                centerY - (float) Math.sin((float) (tempDegree - 1) / 180 * Math.PI) * (centerY - 120 - pointerLength));
        pointerPath.lineTo(viewWidth / 2.0f - (float) Math.cos((float) (tempDegree + 1) / 180 * Math.PI) * (centerY - 120 - pointerLength),
                centerY - (float) Math.sin((float) (tempDegree + 1) / 180 * Math.PI) * (centerY - 120 - pointerLength));
        pointerPath.lineTo((float) (viewWidth / 2.0f + Math.sin((float) tempDegree / 180 * Math.PI) * pointerLength),
                (float) (centerY - Math.cos((float) tempDegree / 180 * Math.PI) * pointerLength));
        pointerPath.close();
        pointerPath.computeBounds(pathBounds, true);
        // Region.setPath needs a clip region, and the path's own bounds keep the whole outline.
        touchRegion.setPath(pointerPath, new Region((int) pathBounds.left, (int) pathBounds.top,
                (int) pathBounds.right, (int) pathBounds.bottom));
        canvas.drawPath(pointerPath, pointerPaint);


        circlePath.reset();
        circlePath.addCircle(viewWidth / 2.0f, centerY, pointerLength, Path.Direction.CW);
        canvas.drawPath(circlePath, pointerPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);//居中绘制，基于此，x轴相当于居中，y轴则为基线
        // A dot of radius 4 caps the tip at the exact needle angle.
        canvas.drawCircle(viewWidth / 2.0f - (float) Math.cos((float) tempDegree / 180 * Math.PI) * (centerY - 120 - pointerLength),
                centerY - (float) Math.sin((float) tempDegree / 180 * Math.PI) * (centerY - 120 - pointerLength), 4, pointerPaint);    // 上部分小圆

        canvas.drawCircle(viewWidth / 2.0f, 0 + centerY, pointerLength / 2.0f, innerCirclePaint);//内圆部分

        if (showDiffPressure) {
            // Both branches use 20 dp, so only the colour depends on whether the difference
            // exceeds scaleValue in magnitude. For example, scaleValue 2.3 and pressureDiff -3
            // give diffTextColor.
            if (Math.abs(pressureDiff) > scaleValue) {
                textPaint.setTextSize(LogUtils.dpToPx(getContext(), 20));
                textPaint.setColor(diffTextColor);
            } else {
                textPaint.setTextSize(LogUtils.dpToPx(getContext(), 20));
                textPaint.setColor(scaleBackgroundColor);
            }
            // The readout sits 100 px below the pivot, in the strip onMeasure adds under the fan.
            canvas.drawText((Math.round(pressureDiff)+"N"), viewWidth / 2.0f, centerY+100, textPaint);    // 压力差
        }
    }

    @Override
    public final void onMeasure(int mmt, int mms) {
        int wm = MeasureSpec.getMode(mmt),
                hm = MeasureSpec.getMode(mms);
        int width = MeasureSpec.getSize(mmt),
                height = MeasureSpec.getSize(mms);
        // If either side is under 260x130 dp, both fall back to exactly that default, and the
        // height is then forced to half the width. Example: 1080 by 2000 px gives height 540 and a
        // measured size of 1080 by 640. The arcRect then runs from 80,80 to 1000,1000, a circle of
        // radius 460 centred at 540,540.
        if (width < LogUtils.dpToPx(getContext(), 260) || height < LogUtils.dpToPx(getContext(), 130)) {
            width = LogUtils.dpToPx(getContext(), 260);
            height = LogUtils.dpToPx(getContext(), 130);
        }
        int minSide = width / 2;
        if (minSide != height) {
            height = minSide;
        } // 保证高度为宽度一半
        // The extra 100 px holds the difference text, and onSizeChanged subtracts it again to find
        // the pivot.
        setMeasuredDimension(width, height + 100);

        // arcRect is twice the gauge height, so its centre lands on the bottom of the gauge area
        // and only its upper half is drawn.
        arcRect.left = 80f;
        arcRect.bottom = height * 2 - 80f;
        arcRect.right = width - 80f;
        arcRect.top = 80f;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inner arc is inset 40 dp from arcRect on every side. It reads arcRect, so it relies
        // on onMeasure having already run.
        int p = LogUtils.dpToPx(getContext(), 40f);
        innerArcRect.left = 80f + p;
        innerArcRect.bottom = arcRect.bottom - p;
        innerArcRect.right = arcRect.right - p;
        innerArcRect.top = 80f + p;
        viewWidth = getWidth();
        centerY = getHeight() - 100;
        Log.d("DashboardView.java", "mheight----->" + centerY);
        Log.d("DashboardView.java", "arcRectF.bottom----->" + arcRect.bottom);
    }


    public void setDegree(final float pressure, long maxPressure,double minScale , boolean isRegularThreshold) {
        // Only the first non-zero maxPressure is kept; later arguments are ignored while the field
        // is non-zero.
        if (this.maxPressure == 0) {
            this.maxPressure = maxPressure;
        }
        // Regular thresholds use a 0.6-wide middle band with 0.3 warning bands, and the other
        // setting uses 0.3 with 0.45. Both put pressure equal to maxPressure at 90 degrees.
        final int currentDegree = isRegularThreshold ? pressureToDegree(pressure, 0.6, 0.3) : pressureToDegree(pressure, 0.3, 0.45);

        Log.d("DashboardView.java", "pressure = " + pressure + ", mMaxPressure = " + this.maxPressure + ",degree = " + currentDegree + ", isRegularThreshold = " + isRegularThreshold);
        this.pressureDiff = pressure - this.maxPressure;
        scaleValue = minScale;
        // Angles outside 10 to 170, such as those from negative pressures, leave the needle where
        // it is. While animating is true, a new value is dropped rather than queued.
        if (10 <= currentDegree && currentDegree <= 170) {

            if (!animating) {
                // The animation starts from the field currentDegree, not the local of the same
                // name. It therefore runs linearly from the needle's present angle to the new one.
                final ValueAnimator valueAnimator = ValueAnimator.ofInt(this.currentDegree, currentDegree);
                valueAnimator.setInterpolator(new LinearInterpolator());

                valueAnimator.addUpdateListener(new DashboardAnimatorListener(this, valueAnimator));
                valueAnimator.setDuration(400);
                valueAnimator.start();
            }
        }

    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each colour falls back to a resource colour when its attribute is absent. The TypedArray
        // is recycled once all values are read, before the paints are built.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashboardView);
        showDiffPressure = typedArray.getBoolean(R.styleable.DashboardView_drawDiffPressure, true);
        showScaleText = typedArray.getBoolean(R.styleable.DashboardView_drawScaleText, true);
        scaleBackgroundColor = typedArray.getColor(R.styleable.DashboardView_drawScaleBackground, getResources().getColor(R.color.c333333));
        centerArcColor = typedArray.getColor(R.styleable.DashboardView_centerArcColor, getResources().getColor(R.color.color_b7ddc0));
        int sidesArcColor = typedArray.getColor(R.styleable.DashboardView_sidesArcColor, getResources().getColor(R.color.color_e8e8e8));
        scaleColor = typedArray.getColor(R.styleable.DashboardView_scaleColor, getResources().getColor(R.color.color_a2a2a2));

        int innerArcColor = typedArray.getColor(R.styleable.DashboardView_innerArcColor, getResources().getColor(R.color.white));
        int pointerColor = typedArray.getColor(R.styleable.DashboardView_pointerColor, getResources().getColor(R.color.main_blue));
        int pointerCircleColor = typedArray.getColor(R.styleable.DashboardView_pointerCircleColor, getResources().getColor(R.color.white));
        diffTextColor = typedArray.getColor(R.styleable.DashboardView_bmDiffTextColor, getResources().getColor(R.color.color_f26457));

        typedArray.recycle();


        sidesArcPaint = new Paint();//左右两侧的弧的画笔
        sidesArcPaint.setColor(sidesArcColor);// 左右两侧的弧的颜色
        sidesArcPaint.setAntiAlias(true);
        sidesArcPaint.setStrokeCap(Paint.Cap.SQUARE);
        sidesArcPaint.setStrokeWidth(1);
        sidesArcPaint.setStyle(Paint.Style.FILL);//实心

        pointerCirclePaint = new Paint();//中线画笔
        pointerCirclePaint.setColor(pointerCircleColor);
        pointerCirclePaint.setAntiAlias(true);
        pointerCirclePaint.setStrokeCap(Paint.Cap.SQUARE);
        pointerCirclePaint.setStrokeWidth(1);
        pointerCirclePaint.setStyle(Paint.Style.FILL);//实心

        centerArcPaint = new Paint(); // 中间扇形画笔
        centerArcPaint.setColor(centerArcColor);//中间扇形颜色
        centerArcPaint.setAntiAlias(true);
        centerArcPaint.setStrokeCap(Paint.Cap.SQUARE);
        centerArcPaint.setStrokeWidth(1);
        centerArcPaint.setStyle(Paint.Style.FILL);//实心

        pointerPaint = new Paint();// 指针画笔
        pointerPaint.setColor(pointerColor);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStrokeCap(Paint.Cap.SQUARE);
        pointerPaint.setStrokeWidth(1);
        pointerPaint.setStyle(Paint.Style.FILL);


        outerCirclePaint = new Paint();//外圆画笔
        outerCirclePaint.setColor(sidesArcColor);
        outerCirclePaint.setAntiAlias(true);
        outerCirclePaint.setStrokeCap(Paint.Cap.SQUARE);
        outerCirclePaint.setStrokeWidth(1);
        outerCirclePaint.setStyle(Paint.Style.FILL);

        innerCirclePaint = new Paint();// 内圆画笔
        innerCirclePaint.setColor(pointerCircleColor);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStrokeCap(Paint.Cap.SQUARE);
        innerCirclePaint.setStrokeWidth(1);
        innerCirclePaint.setStyle(Paint.Style.FILL);

        innerArcPaint = new Paint();// 内圆弧画笔
        innerArcPaint.setColor(innerArcColor);
        innerArcPaint.setAntiAlias(true);
        innerArcPaint.setStrokeCap(Paint.Cap.SQUARE);
        innerArcPaint.setStrokeWidth(1);
        innerArcPaint.setStyle(Paint.Style.FILL);

        scaleLinePaint = new Paint();// 绘制小刻度画笔
        scaleLinePaint.setColor(scaleBackgroundColor);
        scaleLinePaint.setAntiAlias(true);
        scaleLinePaint.setStrokeCap(Paint.Cap.SQUARE);
        scaleLinePaint.setStrokeWidth(2.0f);
        scaleLinePaint.setStyle(Paint.Style.FILL);

        majorScalePaint = new Paint();// 绘制大刻度画笔
        majorScalePaint.setColor(scaleBackgroundColor);
        majorScalePaint.setAntiAlias(true);
        majorScalePaint.setStrokeCap(Paint.Cap.SQUARE);
        majorScalePaint.setStrokeWidth(3.0f);
        majorScalePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();//绘制刻度尺字体
        textPaint.setColor(scaleBackgroundColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(LogUtils.dpToPx(getContext(), 12));

        // These rectangles, paths and the region are allocated once, then updated in place by
        // onMeasure, onSizeChanged and onDraw.
        arcRect = new RectF();
        innerArcRect = new RectF();

        pathBounds = new RectF();

        circlePath = new Path();
        pointerPath = new Path();
        touchRegion = new Region();
    }
}
