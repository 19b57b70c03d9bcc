package com.brivibex.bp.util;

import com.clj.fastble.data.BleDevice;

// Runs a device task either on a BleUtils callback or on BleUtils itself, chosen by type
public final class BleDeviceRunnable implements Runnable {
   public final BleDevice device;
   public final int type;
   public final Object owner;

   public BleDeviceRunnable(Object owner, BleDevice device, int type) {
      this.type = type;
      this.owner = owner;
      this.device = device;
   }

   /**
    * For type 0 owner must be a BleUtils$4, otherwise a BleUtils. A mismatch throws
    * ClassCastException only when this runs.
    */
   @Override
   public final void run() {
      int taskType = this.type;
      BleDevice target = this.device;
      Object source = this.owner;
      switch(taskType) {
      case 0:
         BleUtils$4.runDeviceCallback((BleUtils$4)source, target);
         return;
      default:
         BleUtils.runDeviceTask((BleUtils)source, target);
      }
   }
}
