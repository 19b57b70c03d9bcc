/*
 * Click listener that first runs the LogClickListener handling with the activity and a fixed
 * label, then hides the dialog it was given.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.common.LogClickListener;

public final class CancelDialogListener extends LogClickListener {
  public final AlertDialog dialog;

  public CancelDialogListener(Activity activity, AlertDialog dialog) {
    super(activity, "取消");
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    super.onClick(v);
    // hide() only makes the dialog invisible without dismissing it, so the same instance can be
    // shown again.
    dialog.hide();
  }

}
