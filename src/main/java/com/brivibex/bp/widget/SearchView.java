/*
 * A horizontal search bar built in code. It holds a grey placeholder label with a leading search
 * icon that fills the row, and a scan icon at the right end; both views are exposed through
 * getters.
 */
package com.brivibex.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.bp.R;

public class SearchView extends LinearLayout {

    public TextView searchText;

    public ImageView scanView;

    public SearchView(Context context) {
        // Both shorter constructors delegate to the three-argument one, so every instance builds
        // the same children.
        this(context,null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.bp_seach_background);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 5, 0, 5);

        searchText = new TextView(context);
        searchText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bp_ic_kehuliebiao_search),null,null,null);
        searchText.setCompoundDrawablePadding(20);
        searchText.setText(R.string.bp_doctor_search);
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        searchText.setTextColor(getResources().getColor(R.color.c999999));
        searchText.setTextSize(16);


        // Width 0 with weight 1 lets the label take all the space the scan icon leaves. The
        // margins and paddings here are raw pixels, not dp.
        LayoutParams searContentParams = new LayoutParams(0,LayoutParams.WRAP_CONTENT,1);
        searContentParams.setMargins(30, 0, 0, 0);
        searchText.setPadding(15,0,0,0);

        addView(searchText,searContentParams);

        scanView = new ImageView(context);
        scanView.setImageResource(R.drawable.bp_ic_scan);

        LayoutParams scanParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        scanParams.setMargins(0,0,30,0);
        scanView.setPadding(15,0,15,0);

        addView(scanView,scanParams);

    }

    public void setText(String text) {
        // This replaces the grey placeholder colour with opaque black, and nothing here sets it
        // back, so any later text also shows in black.
        searchText.setTextColor(0xFF000000);
        searchText.setText(text);
    }

    public ImageView getScanView() {
        return scanView;
    }

    public TextView getSearchText() {
        return searchText;
    }

}
