/*
 * Plays media on a TextureView under a transparent toolbar placed below the status bar. Once the
 * view's SurfaceTexture exists, it is wrapped in a Surface, and PrepareThread builds and prepares
 * a MediaPlayer off the main thread. The surface and mediaPlayer fields are shared between that
 * thread and the main thread. They are guarded by this activity's monitor, which both
 * releasePlayer and the thread's setup block hold.
 */
package com.brivibex.bp.ui.acitivity;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.listener.ActivityFinishClickListener;
import app.task2.VideoPreparedListener;

import com.brivibex.bp.R;
import app.statusbar.StatusBarUtils2;

public class VideoActivity extends BaseNormalActivity implements TextureView.SurfaceTextureListener {
    public TextureView textureView;
    public Surface surface;
    public MediaPlayer mediaPlayer;
    public ImageView leftImage;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_video;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        StatusBarUtils2.immersiveStatusBar(this, 0.2f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // The top margin equals the status bar height, so with the immersive status bar the
        // toolbar sits just below it.
        layoutParams.topMargin = StatusBarUtils2.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        leftImage = findViewById(R.id.ivLeft);
        TextView titleString = findViewById(R.id.tvTitle);
        titleString.setText(R.string.bp_wear_display);
        textureView = (TextureView) findViewById(R.id.textureview);
    }

    @Override
    public final void initListener() {
        textureView.setSurfaceTextureListener(this);
        leftImage.setOnClickListener(new ActivityFinishClickListener(this, 10));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onSurfaceTextureDestroyed also calls releasePlayer. Whichever runs first
        // releases it and sets the field to null, so the other one skips it.
        releasePlayer();
    }

    private synchronized void releasePlayer() {
        // Clearing surface first tells a PrepareThread that has not yet entered its locked block
        // to release its own player and stop.
        surface = null;
        if (mediaPlayer != null) {
            // stop can throw IllegalStateException in states that don't allow it, e.g. before
            // prepare has finished; catching it lets release still run.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        new PrepareThread().start();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releasePlayer();
        // Returning true lets the TextureView release the SurfaceTexture itself, and no more
        // frames are drawn to it.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public static final int DEFAULT_FLAG = 0;

    public final class PrepareThread extends Thread {
        public final VideoActivity videoActivity = VideoActivity.this;

        @Override
        public final void run() {
            try {
                MediaPlayer player = new MediaPlayer();
                // Locks the same monitor as releasePlayer, so the null check and the assignment to
                // mediaPlayer can't interleave with a release. A release before this block makes
                // the thread drop its own player, and one after it finds mediaPlayer set and
                // releases it.
                synchronized (videoActivity) {
                    if (surface == null) {
                        player.release();
                        return;
                    }
                    mediaPlayer = player;
                    String url = "";
                    player.setDataSource(url);
                    player.setSurface(surface);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setOnPreparedListener(new VideoPreparedListener(this));
                }
                // prepare blocks until the player is ready, and because it runs outside the lock,
                // releasePlayer doesn't wait for it; any failure here or in setup is printed and
                // the thread ends.
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
