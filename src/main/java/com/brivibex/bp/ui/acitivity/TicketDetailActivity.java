/*
 * Shows a ticket's header (title and status label) and places TicketDetailFragment in
 * frame_content for the body. initView reads the "id", "tvStatus" and "isVip" extras, sets the
 * status label, and passes the same three values to the fragment under the keys "id", "status" and
 * "isVip". Later status changes arrive as integers on the "TickerDetail" bus and go through the
 * same setStatusText.
 */
package com.brivibex.bp.ui.acitivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.listener.ActivityFinishClickListener;
import app.workorder.TicketDetailFragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brivibex.bp.R;

public class TicketDetailActivity extends BaseNormalActivity {
    public ImageView leftImage;
    public TextView statusView;
    public TextView braceIdView;
    public TextView nameView;
    public TextView numberView;
    /**
     * Status taken from the "tvStatus" extra; it is 0 when the extra is missing, which
     * setStatusText shows as an empty label.
     */
    public int status;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_ticket_detail;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        leftImage = findViewById(R.id.ivLeft);
        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(R.string.bp_tickets_details);
        numberView = findViewById(R.id.tv_number);
        nameView = findViewById(R.id.tv_name);
        braceIdView = findViewById(R.id.tv_braceId);
        statusView = findViewById(R.id.tv_status);
        String id = getIntent().getStringExtra("id");
        status = getIntent().getIntExtra("tvStatus", 0);
        int isVip = getIntent().getIntExtra("isVip", 0);
        // Only the value 1 marks a VIP, and then the bp_pro image is drawn at the end of the
        // brace-id text.
        if (isVip == 1) {
            braceIdView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.bp_pro), null);
        }
        setStatusText(status);
        TicketDetailFragment ticketDetailFragment = new TicketDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("status", status);
        bundle.putInt("isVip", isVip);
        ticketDetailFragment.setArguments(bundle);
        // Set before the commit so the fragment receives it before it is attached; the fragment
        // fills this activity's header through it.
        ticketDetailFragment.callback = new DetailCallback(this);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_content, ticketDetailFragment)
                .commit();
    }

    @Override
    public final void initListener() {
        leftImage.setOnClickListener(new ActivityFinishClickListener(this, 9));
        // Observing with this activity as lifecycle owner ties the subscription to the activity's
        // lifecycle, so status updates stop when the activity is gone.
        LiveEventBus.get("TickerDetail", Integer.class).observe(this, i -> {
            setStatusText(i);
        });
    }

    public static final int DEFAULT_FLAG = 0;

    /** The fragment's way back to this activity's header views. */
    public static final class DetailCallback implements TicketDetailFragment.TicketDetailCallback {
        public final TicketDetailActivity activity;

        public DetailCallback(TicketDetailActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Codes 1 to 6 each select a fixed status string, e.g. 4 shows bp_order_is_closed; 0, negative
     * and higher codes clear the label.
     */
    public final void setStatusText(int status) {
        if (status == 1) {
            statusView.setText(R.string.bp_data_to_be_uploaded);
        } else if (status == 2) {
            statusView.setText(R.string.bp_solution_to_be_determined);
        } else if (status == 3) {
            statusView.setText(R.string.bp_brace_is_being_maked);
        } else if (status == 4) {
            statusView.setText(R.string.bp_order_is_closed);
        } else if (status == 5) {
            statusView.setText(R.string.bp_plan_has_been_failed);
        } else if (status == 6) {
            statusView.setText(R.string.bp_plan_has_been_confirmed);
        } else {
            statusView.setText(null);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivLeft) {
            onBackPressed();
        }
    }
}
