/*
 * Hosts one DataFragment showing a single client's monitoring data, and links to that client's
 * history. initData stores the client extras, creates the fragment with its toolbar hidden, and
 * registers it in a FragmentTabHelper keyed by the class's simple name. onResume selects that same
 * key, so the two must stay in step. getMonitor hands the helper to DataMonitorActivity, and
 * onDestroy clears the helper's activity and current tag.
 */
package com.brivibex.bp.ui.acitivity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.FragmentTabHelper;

import com.brivibex.bp.R;
import com.brivibex.bp.ui.fragmentcustomers.datamonitor.DataFragment;

/**
 * 客户数据监控页
 */
public class CustomerDataActivity extends DataMonitorActivity<FragmentTabHelper> implements View.OnClickListener {

    public ImageView ivBack;
    public ImageView ivRight;

    public String patientId;

    public String createUserId;

    public String snNumber;

    public TextView titleView;

    public ArrayMap<String, FragmentTabHelper.TabEntry> fragmentMap;

    public FragmentTabHelper switcher;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_customer_data;
    }

    @Override
    public final void initData() {
        // Uses titleView and ivRight, so initView must have run before this method.
        titleView.setText(R.string.bp_client_data_monitor);
        ivRight.setImageResource(R.drawable.bp_ic_history);
        patientId = getIntent().getStringExtra("patientId");
        createUserId = getIntent().getStringExtra("createUserId");
        snNumber = getIntent().getStringExtra("snNumber");

        fragmentMap = new ArrayMap<>();
        // The flag is static, so this value stays in effect for any DataFragment that reads it
        // later, not only for the one created here.
        DataFragment.toolbarVisible = false;
        DataFragment customDataFragment = new DataFragment();

        // The map key is the class's simple name; onResume selects the tab by the same string.
        fragmentMap.put(customDataFragment.getClass().getSimpleName(), new FragmentTabHelper.TabEntry(customDataFragment));
        switcher = new FragmentTabHelper(this, R.id.fl_container, fragmentMap);
    }

    @Override
    public final void initView() {
        ivBack = findViewById(R.id.ivLeft);
        titleView = findViewById(R.id.tvTitle);
        ivRight = findViewById(R.id.ivRight);
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    public final void initListener() {
        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public final FragmentTabHelper getMonitor() {
        return switcher;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.ivLeft) {
            //返回键
            finish();
        } else if (vid == R.id.ivRight) {
            //点击历史记录
            Intent intent = new Intent(this, HistoryActivity.class);
            // Without a patient ID the history screen opens with no extras at all; port 1 is sent
            // only together with the client fields.
            if (!TextUtils.isEmpty(patientId)) {
                intent.putExtra("port", 1);
                intent.putExtra("patientId", patientId);
                intent.putExtra("createUserId", createUserId);
                intent.putExtra("snNumber", snNumber);
            }
            startActivity(intent);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        FragmentTabHelper helper = switcher;
        ArrayMap<String, FragmentTabHelper.TabEntry> tabs = helper.holders;
        // The helper's references are cleared only while it still holds tabs; with a null or empty
        // map nothing is cleared.
        if (tabs != null && !tabs.isEmpty()) {
            helper.activity = null;
            helper.currentTag = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, when switcher has already
        // been built by initData.
        switcher.selectTab(DataFragment.class.getSimpleName());
    }
}
