package com.brivibex.monitor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar for a download: a rounded track that fills with the progress and shows the
 * percentage, then "100%" once the download has finished.
 * state: 0 idle, 1 downloading, 2 finished.
 */
public class DownloadProgressBar extends View {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISHED = 2;

    public int state = STATE_IDLE;
    /** Shown progress, 0..max. */
    public float progress;
    public int max = 100;
    /** Text drawn in the middle of the bar, set by updateState. */
    public String text = "";
    public int trackColor = Color.parseColor("#E5E5E5");
    public int progressColor = Color.parseColor("#1E88E5");
    public int textColor = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public DownloadProgressBar(Context context) {
        super(context);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Brings the shown text in line with the state and the progress. */
    public static void updateState(DownloadProgressBar bar) {
        switch (bar.state) {
            case STATE_DOWNLOADING:
                bar.text = Math.round(bar.progress * 100f / Math.max(1, bar.max)) + "%";
                break;
            case STATE_FINISHED:
                bar.progress = bar.max;
                bar.text = "100%";
                break;
            default:
                bar.progress = 0;
                bar.text = "";
                break;
        }
    }

    /**
     * Moves the bar to the new progress. While moving, ProgressBarListener follows the value; when
     * the move ends at the maximum, ProgressBarCallback marks the download finished.
     */
    public void setProgress(int newProgress) {
        if (animator != null) {
            animator.cancel();
        }
        state = STATE_DOWNLOADING;
        animator = ValueAnimator.ofFloat(progress, Math.min(newProgress, max));
        animator.setDuration(200);
        animator.addUpdateListener(new ProgressBarListener(this));
        animator.addListener(new ProgressBarCallback(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(trackColor);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(progressColor);
        rect.set(0, 0, width * Math.min(1f, progress / Math.max(1, max)), height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (text != null && !text.isEmpty()) {
            paint.setColor(textColor);
            paint.setTextSize(height * 0.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(text, width / 2f, height / 2f - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }
}
