/*
 * Shows a full-screen player for the video in the "url" extra, titled by the "title" extra, inside
 * a VideoUtil view. It sets Jzvd.W to false on create and destroy and to true on pause, calls
 * Jzvd.r on pause, and on each resume performs a click on the view's h and calls its z.
 */
package com.st.app.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;

import com.st.app.common.R;
import com.st.app.common.util.VideoUtil;

public class VideoActivity extends AppCompatActivity {

   public VideoUtil videoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String img = intent.getStringExtra("image");
        String title = intent.getStringExtra("title");

        Jzvd.W = false;
        videoView = findViewById(R.id.video_util);
        // A missing title becomes an empty string, so setUp never receives null.
        if (title == null){
            title = "";
        }
        videoView.setUp(url, title);

        videoView.f0.setVisibility(View.VISIBLE);
        // Tapping this view closes the activity.
        videoView.f0.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
    }



    @Override
    public final void onBackPressed() {
        // When Jzvd.a() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.a()){
            return;
        }
        super.onBackPressed();
    }


    @Override
    public final void onPause() {
        super.onPause();
        Jzvd.r();
        Jzvd.W = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Jzvd.W = false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        videoView.h.performClick();
        videoView.z();
    }
}
