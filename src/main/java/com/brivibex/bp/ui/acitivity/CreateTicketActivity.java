/*
 * Shows the header of a ticket being updated and hosts the ticket form fragment. initView reads
 * the ticket's extras from the launching Intent and fills the number, brace ID, name and status
 * views. It marks VIP tickets with a badge, passes the six string extras to a new
 * CreateTicketFragment through its arguments, and adds that fragment into frame_content.
 * initListener then wires the back icon, so it needs the ivBack field that initView sets.
 */
package com.brivibex.bp.ui.acitivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.callback.AppSettings;
import app.listener.ActivityFinishClickListener;
import app.workorder.CreateTicketFragment;

import com.brivibex.bp.R;

/**
 * 创建工单
 */
public class CreateTicketActivity extends BaseNormalActivity {
    public static final int TAG_ID = 0;

    public TextView tvStatus;

    public ImageView ivBack;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_create_update;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        TextView tvNumber = findViewById(R.id.tv_number);
        TextView tvBraceId = findViewById(R.id.tv_braceId);
        TextView tvName = findViewById(R.id.tv_name);
        tvStatus = findViewById(R.id.tv_status);
        ivBack = findViewById(R.id.ivLeft);

        TextView tvTitle = findViewById(R.id.tvTitle);

        String userName = getIntent().getStringExtra("userName");
        String braceId = getIntent().getStringExtra("braceId");
        String ticketNumber = getIntent().getStringExtra("ticketNumber");
        String patientId = getIntent().getStringExtra("patientId");
        String snRequirement = getIntent().getStringExtra("snRequirement");
        String snFilename = getIntent().getStringExtra("snFilename");
        int isVip = getIntent().getIntExtra("isVip", 0);

        // A missing status extra defaults to -1 and falls through to the no-data text; only codes
        // 1 to 6 have their own labels.
        int status = getIntent().getIntExtra("status", -1);
        // The number and the brace ID are written only when present, so otherwise the layout's own
        // text stays. The name is written in every case.
        if (!TextUtils.isEmpty(ticketNumber)) {
            tvNumber.setText(ticketNumber);
        }
        tvName.setText(userName);
        tvTitle.setText(R.string.bp_update_information);
        if (!TextUtils.isEmpty(braceId)) {
            //支具ID
            tvBraceId.setText(braceId);
        }
        // Only the value 1 adds the badge, drawn at the end side of the brace ID text. Any other
        // value, including the default 0, leaves the text plain.
        if (isVip == 1) {
            Drawable isVipTag = AppSettings.DrawableProvider.getDrawable(this, R.mipmap.bp_pro);
            tvBraceId.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, isVipTag, null);
        }
        Fragment fragment = new CreateTicketFragment();
        // Only the string extras are forwarded; isVip and status are used here and are not passed
        // to the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("ticketNumber", ticketNumber);
        bundle.putString("userName", userName);
        bundle.putString("braceId", braceId);
        bundle.putString("patientId", patientId);
        bundle.putString("snRequirement", snRequirement);
        bundle.putString("snFilename", snFilename);
        fragment.setArguments(bundle);


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (status == 1) {
            tvStatus.setText(R.string.bp_data_to_be_uploaded);
        } else if (status == 2) {
            tvStatus.setText(R.string.bp_solution_to_be_determined);
        } else if (status == 3) {
            tvStatus.setText(R.string.bp_brace_is_being_maked);
        } else if (status == 4) {
            tvStatus.setText(R.string.bp_order_is_closed);
        } else if (status == 5) {
            tvStatus.setText(R.string.bp_plan_has_been_failed);
        } else if (status == 6) {
            tvStatus.setText(R.string.bp_plan_has_been_confirmed);
        } else {
            tvStatus.setText(R.string.bp_no_data_text);
        }

        // The fragment is added into frame_content and the transaction is committed; commit runs
        // asynchronously, so the fragment's views appear after initView returns.
        transaction.add(R.id.frame_content, fragment);
        transaction.commit();

    }

    @Override
    public final void initListener() {
        // ivBack must already have been found by initView, because this only attaches the listener
        // to it.
        ivBack.setOnClickListener(new ActivityFinishClickListener(this, 3));
    }

}
