/*
 * Starts the video activity's player once the MediaPlayer reports it is prepared.
 */
package app.task2;

import android.media.MediaPlayer;

import com.brivibex.bp.ui.acitivity.VideoActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	public final VideoActivity.PrepareThread prepareThread;

	public VideoPreparedListener(VideoActivity.PrepareThread prepareThread) {
		this.prepareThread = prepareThread;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		// Reaches the player through the prepare thread's activity, not through the MediaPlayer
		// argument.
		this.prepareThread.videoActivity.mediaPlayer.start();
	}
}
