package com.brivibex.bp.util;

import android.app.Activity;

// Runs one of two BleUtils tasks for an activity, chosen by type
public final class BleActivityRunnable implements Runnable {
   public final int type;
   public final BleUtils bleUtils;
   public final Activity activity;

   public BleActivityRunnable(BleUtils bleUtils, Activity activity, int type) {
      this.type = type;
      this.bleUtils = bleUtils;
      this.activity = activity;
   }

   /**
    * Type 0 calls runActivityTask, and every other value calls runFollowUpActivityTask. The
    * activity is passed through as stored.
    */
   @Override
   public final void run() {
      int taskType = this.type;
      Activity target = this.activity;
      BleUtils utils = this.bleUtils;
      switch(taskType) {
      case 0:
         // this BleUtils runs the two tasks of showClearFlashDialog inline under these names
         utils.showClearFlashLoading(target);
         return;
      default:
         utils.showClearFlashLoadingInActivity(target);
      }
   }
}
