/*
 * Keeps a looping silent audio resource playing inside a service that restarts itself when
 * destroyed. onCreate creates and starts the player, and each start command launches a new thread
 * running b_2(14, this). onDestroy stops the player and then starts a new instance of the service.
 */
package com.brivibex.monitor.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.activity.b_2;

import com.brivibex.monitor.R;

import app.common.LogUtils;

public class MonitorPlayerMusicService extends Service
{
    public MediaPlayer mediaPlayer;


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        new Thread(new b_2(14, this)).start();
        return START_NOT_STICKY;
    }


    @Override
    public final IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        LogUtils.info("[MonitorPlayerMusicService.java] ---->onCreate");

        startPlayMusic();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        LogUtils.info("[MonitorPlayerMusicService.java] ---->onDestroy");
        stopPlayMusic();
        startService(new Intent(getApplicationContext(), MonitorPlayerMusicService.class));
    }

    public final void startPlayMusic()
    {
        // The player is created once per service instance and then reused; looping makes the
        // silent clip play without end.
        if (this.mediaPlayer == null)
        {
            this.mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
            this.mediaPlayer.setLooping(true);
        }
        LogUtils.debug("[MonitorPlayerMusicService.java] ---->startPlayMusic");

        this.mediaPlayer.start();
    }

    private void stopPlayMusic()
    {
        // Only stops playback; the MediaPlayer object stays in the field.
        if (this.mediaPlayer != null)
        {
            LogUtils.info("[MonitorPlayerMusicService.java] ---->stopPlayMusic");
            this.mediaPlayer.stop();
        }
    }

}
