// Stand-in for Jzvd's Jzvd: a video view that holds a data source (monitor.UrlSelector: the URLs by
// label, the selected one and the title) and plays it through JZMediaSystem (android.media.MediaPlayer),
// with a start button, a seek bar with times, a top and a bottom bar and a fullscreen toggle. Only one
// player plays at a time. The one-letter members are the names the app's code uses:
// a state, b screen, c data source, g position to seek to once prepared, h start button,
// k fullscreen button, p bottom bar, q top bar; z() starts, p() switches to the selected URL,
// C() is the completed state, g(Context) builds the views, i(..) shows progress;
// static r() releases all players, a() handles back (leaves fullscreen), W: the host is paused
// (a player that gets ready meanwhile stays paused), a0: playing over mobile data was accepted.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import monitor.UrlSelector;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class Jzvd extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARING_CHANGE_URL = 2;
    public static final int STATE_PREPARING_PLAYING = 3;
    public static final int STATE_PREPARED = 4;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_AUTO_COMPLETE = 7;
    public static final int STATE_ERROR = 8;
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;
    public static final int SCREEN_TINY = 2;

    /** The host screen is paused: a player that becomes ready meanwhile stays paused. */
    public static boolean W;
    /** The user accepted playing over mobile data. */
    public static boolean a0;
    /** The player that is playing (or preparing), if any. */
    public static Jzvd CURRENT_JZVD;

    public int a = STATE_IDLE;
    public int b = SCREEN_NORMAL;
    public UrlSelector c;
    public long g;
    public ImageView h;
    public ImageView k;
    public ViewGroup p;
    public ViewGroup q;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public FrameLayout textureViewContainer;
    public JZMediaSystem mediaInterface;
    public int videoWidth;
    public int videoHeight;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Timer progressTimer;
    private b_2 progressTask;
    private boolean touchingProgressBar;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public Jzvd(Context context) {
        super(context);
        g(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        g(context);
    }

    /** Builds the views: the video area, the top bar, the bottom bar and the start button. */
    public void g(Context context) {
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        q = new LinearLayout(context);
        ((LinearLayout) q).setOrientation(LinearLayout.HORIZONTAL);
        addView(q, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        p = bottom;
        currentTimeTextView = new TextView(context);
        currentTimeTextView.setTextColor(Color.WHITE);
        currentTimeTextView.setText(stringForTime(0));
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        totalTimeTextView = new TextView(context);
        totalTimeTextView.setTextColor(Color.WHITE);
        totalTimeTextView.setText(stringForTime(0));
        k = new ImageView(context);
        k.setImageResource(android.R.drawable.ic_menu_crop);
        k.setOnClickListener(this);
        bottom.addView(currentTimeTextView);
        bottom.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottom.addView(totalTimeTextView);
        bottom.addView(k);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        h = new ImageView(context);
        h.setImageResource(android.R.drawable.ic_media_play);
        h.setOnClickListener(this);
        addView(h, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUp(String url, String title) {
        setUp(new UrlSelector(url, title), SCREEN_NORMAL);
    }

    public void setUp(UrlSelector dataSource, int screen) {
        if (c != null && dataSource.getCurrentUrl() != null && c.getCurrentUrl() != null
                && dataSource.getCurrentUrl().equals(c.getCurrentUrl()) && this == CURRENT_JZVD) {
            return;
        }
        c = dataSource;
        b = screen;
        onStateNormal();
    }

    // ---- playing ----
    /** Starts playing the selected URL; any other player is released first. */
    public void z() {
        if (c == null || c.getCurrentUrl() == null) {
            return;
        }
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            r();
        }
        CURRENT_JZVD = this;
        releaseMedia();
        mediaInterface = new JZMediaSystem(this);
        addTextureView();
        keepScreenOn(true);
        onStatePreparing();
        mediaInterface.prepare();
    }

    /** Switches to the URL now selected in c, continuing from position g once it is ready. */
    public void p() {
        a = STATE_PREPARING_CHANGE_URL;
        cancelProgressTimer();
        releaseMedia();
        CURRENT_JZVD = this;
        mediaInterface = new JZMediaSystem(this);
        addTextureView();
        mediaInterface.prepare();
    }

    public void onPrepared() {
        a = STATE_PREPARED;
        if (g != 0) {
            mediaInterface.seekTo(g);
            g = 0;
        }
        if (W) {
            onStatePause();
            return;
        }
        mediaInterface.start();
        onStatePlaying();
    }

    public void onCompletion() {
        cancelProgressTimer();
        i(getDuration(), 100, getDuration());
        C();
        keepScreenOn(false);
    }

    public void onSeekComplete() {
    }

    public void onError(int what, int extra) {
        // -38: a call in the wrong state, harmless
        if (what == 38 || extra == -38 || what == -38 || extra == 38 || extra == -19) {
            return;
        }
        onStateError();
        releaseMedia();
    }

    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                && (a == STATE_PREPARED || a == STATE_PREPARING_CHANGE_URL || a == STATE_PREPARING_PLAYING)) {
            onStatePlaying();
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        textureViewContainer.requestLayout();
    }

    public void setBufferProgress(int percent) {
        progressBar.setSecondaryProgress(percent);
    }

    public long getCurrentPositionWhenPlaying() {
        if (mediaInterface != null && (a == STATE_PLAYING || a == STATE_PAUSE || a == STATE_PREPARING_PLAYING)) {
            return mediaInterface.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        return mediaInterface == null ? 0 : mediaInterface.getDuration();
    }

    /** Shows the progress: position and duration in ms, progress in percent. */
    public void i(long position, int progress, long duration) {
        if (!touchingProgressBar && progress >= 0) {
            progressBar.setProgress(progress);
        }
        currentTimeTextView.setText(stringForTime(position));
        totalTimeTextView.setText(stringForTime(duration));
    }

    // ---- states ----
    public void onStateNormal() {
        a = STATE_NORMAL;
        cancelProgressTimer();
        h.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onStatePreparing() {
        a = STATE_PREPARING;
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
    }

    public void onStatePlaying() {
        a = STATE_PLAYING;
        h.setImageResource(android.R.drawable.ic_media_pause);
        startProgressTimer();
    }

    public void onStatePause() {
        a = STATE_PAUSE;
        h.setImageResource(android.R.drawable.ic_media_play);
        startProgressTimer();
    }

    public void onStateError() {
        a = STATE_ERROR;
        cancelProgressTimer();
        h.setImageResource(android.R.drawable.ic_menu_rotate);
    }

    /** The video played to its end. */
    public void C() {
        a = STATE_AUTO_COMPLETE;
        cancelProgressTimer();
        progressBar.setProgress(100);
        currentTimeTextView.setText(totalTimeTextView.getText());
        h.setImageResource(android.R.drawable.ic_menu_rotate);
    }

    // ---- clicks and seeking ----
    @Override
    public void onClick(View v) {
        if (v == h) {
            onClickStart();
        } else if (v == k) {
            if (a == STATE_AUTO_COMPLETE) {
                return;
            }
            if (b == SCREEN_FULLSCREEN) {
                a();
            } else {
                gotoFullscreen();
            }
        }
    }

    protected void onClickStart() {
        if (c == null || c.getCurrentUrl() == null) {
            return;
        }
        switch (a) {
            case STATE_NORMAL:
            case STATE_ERROR:
            case STATE_AUTO_COMPLETE:
                z();
                break;
            case STATE_PLAYING:
                mediaInterface.pause();
                onStatePause();
                break;
            case STATE_PAUSE:
                mediaInterface.start();
                onStatePlaying();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long duration = getDuration();
            currentTimeTextView.setText(stringForTime(progress * duration / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = true;
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = false;
        startProgressTimer();
        if (mediaInterface != null && (a == STATE_PLAYING || a == STATE_PAUSE)) {
            mediaInterface.seekTo(seekBar.getProgress() * getDuration() / 100);
        }
    }

    // ---- screens ----
    public void gotoFullscreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        b = SCREEN_FULLSCREEN;
    }

    public void gotoNormalScreen() {
        Activity activity = findActivity(getContext());
        if (normalParent != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
            normalParent = null;
        }
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        b = SCREEN_NORMAL;
    }

    /** Back pressed: a fullscreen player goes back to its place and the press is used up. */
    public static boolean a() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.b == SCREEN_FULLSCREEN) {
            CURRENT_JZVD.gotoNormalScreen();
            return true;
        }
        return false;
    }

    /** Releases the playing player, if any, and returns it to its normal state. */
    public static void r() {
        Jzvd current = CURRENT_JZVD;
        CURRENT_JZVD = null;
        if (current != null) {
            current.reset();
        }
    }

    public void reset() {
        cancelProgressTimer();
        releaseMedia();
        textureViewContainer.removeAllViews();
        keepScreenOn(false);
        onStateNormal();
        if (CURRENT_JZVD == this) {
            CURRENT_JZVD = null;
        }
    }

    // ---- helpers ----
    private void releaseMedia() {
        if (mediaInterface != null) {
            mediaInterface.release();
            mediaInterface = null;
        }
    }

    private void addTextureView() {
        textureViewContainer.removeAllViews();
        TextureView textureView = new TextureView(getContext());
        final JZMediaSystem media = mediaInterface;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                media.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void keepScreenOn(boolean on) {
        Activity activity = findActivity(getContext());
        if (activity != null) {
            if (on) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new Timer("JzvdProgress", true);
        progressTask = new b_2(this);
        progressTimer.schedule(progressTask, 0, 300);
    }

    public void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static String stringForTime(long timeMs) {
        if (timeMs <= 0 || timeMs >= 24L * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The progress timer's task: while playing or paused, shows position and percent on the main thread. */
    public static class b_2 extends TimerTask {
        public final Jzvd this$0;

        public b_2(Jzvd player) {
            this.this$0 = player;
        }

        @Override
        public void run() {
            Jzvd player = this$0;
            if (player.a == STATE_PLAYING || player.a == STATE_PAUSE) {
                player.mainHandler.post(() -> {
                    long position = player.getCurrentPositionWhenPlaying();
                    long duration = player.getDuration();
                    int progress = (int) (100L * position / (duration == 0L ? 1L : duration));
                    player.i(position, progress, duration);
                });
            }
        }
    }
}
