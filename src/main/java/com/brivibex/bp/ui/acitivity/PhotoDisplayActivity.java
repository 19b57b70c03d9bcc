/*
 * Shows the image strings passed in the "images" intent extra in a grid through ImageListAdapter,
 * under a fixed title. initView reads the extra and finds the views, and initData then binds the
 * adapter, so initView must run first. The back icon gets an ActivityFinishClickListener.
 */
package com.brivibex.bp.ui.acitivity;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.ImageListAdapter;
import app.listener.ActivityFinishClickListener;

import com.brivibex.bp.R;

import java.util.ArrayList;

public class PhotoDisplayActivity extends BaseNormalActivity {
    public static final int DEFAULT_POSITION = 0;
    public ImageView ivLeft;
    public GridView gridView;
    public ArrayList images;

    @Override
    public int getLayoutId() {
        return R.layout.bp_activity_photo_display;
    }

    @Override
    public void initData() {
        ImageListAdapter adapter = new ImageListAdapter(this, images);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        // getStringArrayListExtra returns null when the extra is missing, and that null is passed
        // on to the adapter.
        images = getIntent().getStringArrayListExtra("images");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.bp_tickets_details);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        gridView = (GridView) findViewById(R.id.listview);
    }

    @Override
    public void initListener() {
        ivLeft.setOnClickListener(new ActivityFinishClickListener(this, 8));
    }

}
