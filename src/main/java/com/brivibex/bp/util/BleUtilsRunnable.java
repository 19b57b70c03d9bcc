/*
 * A Runnable that calls one of two static BleUtils methods on its stored instance: type 0 runs
 * runPostedTask, and any other value runs runFollowUpTask.
 */
package com.brivibex.bp.util;

// Runs one of two BleUtils tasks, chosen by type
public final class BleUtilsRunnable implements Runnable {
   public final int type;
   public final BleUtils bleUtils;

   public BleUtilsRunnable(BleUtils bleUtils, int type) {
      this.type = type;
      this.bleUtils = bleUtils;
   }

   @Override
   public final void run() {
      int taskType = this.type;
      BleUtils utils = this.bleUtils;
      switch(taskType) {
      case 0:
         BleUtils.runPostedTask(utils);
         return;
      default:
         BleUtils.runFollowUpTask(utils);
      }
   }
}
