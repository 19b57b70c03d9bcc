/*
 * Shows the detail screen for editing a ticket's chat content. It reads the ticket fields from the
 * launching Intent, fills the header views, shows a status label chosen from a numeric status
 * code, and hosts an UpdateLeaveFragment that gets the same values as arguments. The methods share
 * the backButton and statusView fields, so initView must run before initListener uses them.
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
import app.workorder.UpdateLeaveFragment;

import com.brivibex.bp.R;

public class ChatEditActivity extends BaseNormalActivity {
   public static final int DEFAULT_FLAG = 0;
   public ImageView backButton;
   public TextView statusView;

   @Override
   public final int getLayoutId() {
      return R.layout.bp_activity_ticket_detail;
   }

   @Override
   public final void initData() {
   }

   @Override
   public final void initListener() {
      // backButton is only assigned in initView, so this throws NullPointerException if it runs
      // before initView.
      this.backButton.setOnClickListener(new ActivityFinishClickListener(this, 2));
   }

   @Override
   public final void initView() {
      TextView numberView = (TextView)this.findViewById(R.id.tv_number);
      TextView braceIdView = (TextView)this.findViewById(R.id.tv_braceId);
      TextView nameView = (TextView)this.findViewById(R.id.tv_name);
      this.statusView = (TextView)this.findViewById(R.id.tv_status);
      this.backButton = (ImageView)this.findViewById(R.id.ivLeft);
      TextView titleView = (TextView)this.findViewById(R.id.tvTitle);
      // A missing string extra comes back as null, a missing isVip as 0 and a missing status as
      // -1; those defaults are what the header and the fragment both see.
      String accountId = this.getIntent().getStringExtra("accountId");
      String userName = this.getIntent().getStringExtra("userName");
      String braceId = this.getIntent().getStringExtra("braceId");
      String ticketNumber = this.getIntent().getStringExtra("ticketNumber");
      String engineerId = this.getIntent().getStringExtra("engineerId");
      String patientId = this.getIntent().getStringExtra("patientId");
      String snRequirement = this.getIntent().getStringExtra("snRequirement");
      String snFilename = this.getIntent().getStringExtra("snFilename");
      int isVip = this.getIntent().getIntExtra("isVip", 0);
      int status = this.getIntent().getIntExtra("status", -1);
      numberView.setText(ticketNumber);
      nameView.setText(userName);
      titleView.setText(R.string.bp_edit_chat_content);
      // An empty or null braceId leaves the view with whatever text the layout gives it.
      if (!TextUtils.isEmpty(braceId)) {
         braceIdView.setText(braceId);
      }

      // Only the exact value 1 adds the pro badge; it goes in the end slot, which follows the
      // layout direction (right in left-to-right, left in right-to-left).
      if (isVip == 1) {
         int proResId = R.mipmap.bp_pro;
         Drawable proDrawable = AppSettings.DrawableProvider.getDrawable(this, proResId);
         braceIdView.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable)null, (Drawable)null, proDrawable, (Drawable)null);
      }

      Fragment fragment = new UpdateLeaveFragment();
      // The fragment receives the values after defaulting, so a missing status reaches it as -1
      // rather than being absent.
      Bundle bundle = new Bundle();
      bundle.putString("accountId", accountId);
      bundle.putString("userName", userName);
      bundle.putString("braceId", braceId);
      bundle.putString("ticketNumber", ticketNumber);
      bundle.putInt("status", status);
      bundle.putString("engineerId", engineerId);
      bundle.putString("patientId", patientId);
      bundle.putString("snRequirement", snRequirement);
      bundle.putString("snFilename", snFilename);
      bundle.putInt("isVip", isVip);
      fragment.setArguments(bundle);
      FragmentManager manager = this.getSupportFragmentManager();
      FragmentTransaction transaction = manager.beginTransaction();
      // Both -1 (no status sent) and 1 show the to-be-uploaded label, and 2 through 6 each have
      // their own label. Any other value, such as 0 or 7, clears the text.
      if (status == -1) {
         this.statusView.setText(R.string.bp_data_to_be_uploaded);
      } else if (status == 1) {
         this.statusView.setText(R.string.bp_data_to_be_uploaded);
      } else if (status == 2) {
         this.statusView.setText(R.string.bp_solution_to_be_determined);
      } else if (status == 3) {
         this.statusView.setText(R.string.bp_brace_is_being_maked);
      } else if (status == 4) {
         this.statusView.setText(R.string.bp_order_is_closed);
      } else if (status == 5) {
         this.statusView.setText(R.string.bp_plan_has_been_failed);
      } else if (status == 6) {
         this.statusView.setText(R.string.bp_plan_has_been_confirmed);
      } else {
         this.statusView.setText((CharSequence)null);
      }

      // commit() schedules the add instead of running it at once, so the fragment appears in
      // frame_content after initView returns.
      transaction.add(R.id.frame_content, fragment);
      transaction.commit();
   }
}
