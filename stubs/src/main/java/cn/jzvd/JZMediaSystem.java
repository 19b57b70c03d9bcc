// Stand-in for Jzvd's JZMediaSystem: plays a Jzvd's selected URL through android.media.MediaPlayer on
// its own HandlerThread and reports to the player on the main thread. The static one-letter members
// are the steps the app's code names: a prepare, i start, m pause (media thread); h prepared,
// f completed, j seek complete, b buffering percent, k info, g error, e video size (main thread);
// c releases a player and quits its thread.
package cn.jzvd;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.util.Map;

public class JZMediaSystem implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "JZMediaSystem";
    public final Jzvd jzvd;
    public MediaPlayer mediaPlayer;
    public HandlerThread mediaHandlerThread;
    public Handler mediaHandler;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Surface surface;

    public JZMediaSystem(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    public void prepare() {
        release();
        mediaHandlerThread = new HandlerThread("JZVD");
        mediaHandlerThread.start();
        mediaHandler = new Handler(mediaHandlerThread.getLooper());
        mediaHandler.post(() -> a(this));
    }

    /** On the media thread: a new MediaPlayer for the selected URL, prepared asynchronously. */
    public static void a(JZMediaSystem system) {
        try {
            MediaPlayer player = new MediaPlayer();
            system.mediaPlayer = player;
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
            player.setLooping(false);
            player.setOnPreparedListener(system);
            player.setOnCompletionListener(system);
            player.setOnBufferingUpdateListener(system);
            player.setScreenOnWhilePlaying(true);
            player.setOnSeekCompleteListener(system);
            player.setOnErrorListener(system);
            player.setOnInfoListener(system);
            player.setOnVideoSizeChangedListener(system);
            Object url = system.jzvd.c.getCurrentUrl();
            Map<String, String> headers = system.jzvd.c.headers;
            player.setDataSource(system.jzvd.getContext(), Uri.parse(String.valueOf(url)), headers);
            if (system.surface != null) {
                player.setSurface(system.surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "prepare failed", e);
            system.handler.post(() -> g(system, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
        }
    }

    public void start() {
        if (mediaHandler != null) {
            mediaHandler.post(() -> i(this));
        }
    }

    public static void i(JZMediaSystem system) {
        if (system.mediaPlayer != null) {
            system.mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaHandler != null) {
            mediaHandler.post(() -> m(this));
        }
    }

    public static void m(JZMediaSystem system) {
        if (system.mediaPlayer != null) {
            system.mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(long time) {
        if (mediaHandler != null) {
            mediaHandler.post(() -> {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo((int) time);
                }
            });
        }
    }

    public long getCurrentPosition() {
        try {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void setVolume(float left, float right) {
        if (mediaHandler != null) {
            mediaHandler.post(() -> {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(left, right);
                }
            });
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void release() {
        MediaPlayer player = mediaPlayer;
        HandlerThread thread = mediaHandlerThread;
        mediaPlayer = null;
        mediaHandlerThread = null;
        if (player != null && mediaHandler != null) {
            Handler h = mediaHandler;
            mediaHandler = null;
            h.post(() -> c(player, thread));
        } else if (thread != null) {
            thread.quit();
            mediaHandler = null;
        }
    }

    /** Releases a player and quits its media thread. */
    public static void c(MediaPlayer player, HandlerThread thread) {
        player.setSurface(null);
        player.release();
        if (thread != null) {
            thread.quit();
        }
    }

    // ---- MediaPlayer callbacks (media thread) -> player (main thread) ----
    @Override
    public void onPrepared(MediaPlayer mp) {
        handler.post(() -> h(this));
    }

    public static void h(JZMediaSystem system) {
        system.jzvd.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.post(() -> f(this));
    }

    public static void f(JZMediaSystem system) {
        system.jzvd.onCompletion();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        handler.post(() -> b(this, percent));
    }

    public static void b(JZMediaSystem system, int percent) {
        system.jzvd.setBufferProgress(percent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        handler.post(() -> j(this));
    }

    public static void j(JZMediaSystem system) {
        system.jzvd.onSeekComplete();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.post(() -> g(this, what, extra));
        return true;
    }

    public static void g(JZMediaSystem system, int what, int extra) {
        system.jzvd.onError(what, extra);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        handler.post(() -> k(this, what, extra));
        return false;
    }

    public static void k(JZMediaSystem system, int what, int extra) {
        system.jzvd.onInfo(what, extra);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        handler.post(() -> e(this, width, height));
    }

    public static void e(JZMediaSystem system, int width, int height) {
        system.jzvd.onVideoSizeChanged(width, height);
    }
}
