/*
 * Adapts a WeakReference and a LoadingDialog to stream callbacks that all end in ProgressUtils. As
 * a consumer, type 0 forwards each emitted value and any other type forwards an error. As an
 * Action, run forwards termination. Every path passes the same reference and dialog.
 */
package com.brivibex.bp.util;

import io.reactivex.functions.Action;
import app.function.ThrowingConsumer;
import app.progress.LoadingDialog;

import java.lang.ref.WeakReference;

// Forwards results, errors and completion to ProgressUtils
public final class ProgressAction implements ThrowingConsumer, Action {
   public final int type;
   public final LoadingDialog loadingDialog;
   public final WeakReference reference;

   public ProgressAction(WeakReference reference, LoadingDialog loadingDialog, int type) {
      this.type = type;
      this.reference = reference;
      this.loadingDialog = loadingDialog;
   }

   @Override
   public final void accept(Object value) throws Exception {
      int actionType = this.type;
      LoadingDialog dialog = this.loadingDialog;
      WeakReference ref = this.reference;
      switch(actionType) {
      case 0:
         ProgressUtils.dismissIfShowingOnNext(ref, dialog, value);
         return;
      default:
         // The value must be a Throwable here; any other object makes this cast throw
         // ClassCastException.
         ProgressUtils.dismissIfShowingOnError(ref, dialog, (Throwable)value);
      }
   }

   @Override
   public final void run() throws Exception {
      ProgressUtils.dismissIfShowingOnTerminate(this.reference, this.loadingDialog);
   }
}
