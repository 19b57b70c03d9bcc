/*
 * Shows a customer-info screen whose row of edit-mode buttons rebuilds a toolbar inside
 * displayLayout. initView binds the widgets, and initListener registers this activity as the click
 * listener and then clicks the text button, so the text toolbar appears at start. onClick closes
 * the screen for the back image and builds the toolbar for the text button. Clicks on the refresh
 * and other mode buttons match no branch and do nothing.
 */
package com.brivibex.bp.ui.acitivity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivibex.bp.R;
import com.brivibex.bp.util.DensityUtil;

import monitor.ActionClickListener;

public class CollectionDetailActivity extends BaseNormalActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public RadioButton textRadio;
    public RadioButton circleRadio;
    public RadioButton squareRadio;
    public RadioButton arrowRadio;
    public RadioButton colorRadio;
    public RadioButton moreRadio;
    public RelativeLayout displayLayout;
    public ImageButton refreshButton;
    public ImageView leftImage;
    /**
     * Parallel arrays: the i-th toolbar icon gets editIds[i] as its id and arrowResIds[i] as its
     * image. Both must keep the loop's length of 4.
     */
    public final int[] editIds = new int[]{R.id.editOne,R.id.editTwo,R.id.editThree,R.id.editFour};
    public final int[] arrowResIds = new int[]{R.drawable.bp_ic_arrow_1,R.drawable.bp_ic_arrow_2,R.drawable.bp_ic_arrow_3,R.drawable.bp_ic_arrow_4};

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_collection_detail;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        refreshButton = (ImageButton) findViewById(R.id.clientRefresh);
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText(R.string.bp_customer_info);

        textRadio = findViewById(R.id.edit_text);
        circleRadio = findViewById(R.id.edit_circle);
        squareRadio = findViewById(R.id.edit_square);
        arrowRadio = findViewById(R.id.edit_arrow);
        colorRadio = findViewById(R.id.edit_color);
        moreRadio = findViewById(R.id.edit_more);
        displayLayout = findViewById(R.id.edit_display);
    }

    @Override
    public final void initListener() {
        leftImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        textRadio.setOnClickListener(this);
        circleRadio.setOnClickListener(this);
        squareRadio.setOnClickListener(this);
        arrowRadio.setOnClickListener(this);
        colorRadio.setOnClickListener(this);
        moreRadio.setOnClickListener(this);

        /* 默认选中文字编辑 */
        textRadio.performClick();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ivLeft) {
            finish();
        } else if (viewId == R.id.edit_text) {
            // Clearing first keeps repeated clicks from stacking toolbars on top of each other.
            displayLayout.removeAllViews();

            // The toolbar row is 65 dp tall, pinned to the parent's end edge, centered, with 20 dp
            // side padding. Sizes are converted to pixels through DensityUtil.dip2px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtil.dip2px(65,this));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundResource(R.drawable.corner_bg);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setPadding(DensityUtil.dip2px(20,this),0,DensityUtil.dip2px(20,this),0);

            ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(DensityUtil.dip2px(40,this),
                    DensityUtil.dip2px(40,this));
            // Each of the four 40 dp icons shares layoutParams2, is padded 10 dp on every side,
            // and gets its own ActionClickListener holding the row and that icon.
            for(int i=0;i<4;i++){
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(layoutParams2);
                imageView.setId(editIds[i]);
                imageView.setPadding(DensityUtil.dip2px(10,this),DensityUtil.dip2px(10,this),DensityUtil.dip2px(10,this),DensityUtil.dip2px(10,this));
                imageView.setImageResource(arrowResIds[i]);
                linearLayout.addView(imageView);
                ActionClickListener actionClickListener = new ActionClickListener(linearLayout,imageView);
                imageView.setOnClickListener(actionClickListener);
            }
            displayLayout.addView(linearLayout);
        }
    }
}
