package com.brivibex.covid.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.activity.b_2;
import androidx.activity.j_2;

import com.brivibex.covid.R;

import app.scan.ScanTask;

import java.util.Timer;

public class PlayerMusicService extends Service {
    public MediaPlayer player;
    public Timer timer ;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        j_2.M("PlayerMusicService.java ---->onCreate,启动服务");
        //一、创建音乐播放器实例
        player = MediaPlayer.create(getApplicationContext(), R.raw.silent);
        //二、设置是否循环播放
        player.setLooping(true);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            timer = new Timer();
            //定时启动定时任务
            timer.scheduleAtFixedRate(new ScanTask(this),0,70000);
        }
        new Thread(new b_2(10,this)).start();
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (player != null) {
            j_2.M("PlayerMusicService.java 关闭后台播放音乐");
            player.stop();
        }
        j_2.M("PlayerMusicService.java ---->onDestroy,停止服务");
        // 销毁时重新启动Service，守护Service
        Intent localIntent = new Intent(getApplicationContext(), PlayerMusicService.class);
        startService(localIntent);
    }
}
