/*
 * Moves characters typed into the layout's input field into the code cells one at a time. Each
 * non-empty change is wiped from the field, and its characters are appended to codeList until
 * codeLength is reached. Each character is shown in the cell at the new last index. When the list
 * fills and an input listener is set, that listener's activity hides the soft keyboard and asks
 * HttpRequestHelper to check the code, passing the activity's phone number and SMS type.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.VerifyCodeLayoutCallback;
import app.listener.VerifyCodeSendCallback;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.VerifyCodeActivity;
import com.st.app.appfactory.widget.VerifyCodeLayout;

public final class VerifyCodeTextWatcher implements TextWatcher {
   public final VerifyCodeLayout layout;

   public VerifyCodeTextWatcher(VerifyCodeLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      if (!TextUtils.isEmpty(editable)) {
         VerifyCodeLayout layout = this.layout;
         // Clearing the field fires this watcher again with empty text, which the isEmpty check
         // above ignores.
         layout.codeInput.setText("");
         // Once codeLength digits are stored, further input is discarded.
         if (layout.codeList.size() < layout.codeLength) {
            for(int i = 0; i < editable.length(); ++i) {
               String code = String.valueOf(editable.charAt(i));
               layout.codeList.add(code);
               ((TextView)((LinearLayout)layout.codeContainer.getChildAt(layout.codeList.size() - 1)).getChildAt(0)).setText(code);
               if (layout.inputListener != null) {
                  if (layout.codeList.size() == layout.codeLength) {
                     // All digits entered: hide the keyboard and check the code.
                     VerifyCodeLayout.OnInputListener listener = layout.inputListener;
                     String phoneCode = layout.getPhoneCode();
                     // The listener must be a VerifyCodeLayoutCallback, since its activity is read
                     // through a cast.
                     VerifyCodeActivity activity = ((VerifyCodeLayoutCallback)listener).activity;
                     View view = activity.codeInput;
                     InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
                     inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                     HttpRequestHelper requestHelper = HttpRequestHelper.getInstance();
                     requestHelper.checkVerifyCode(activity.phoneNumber, phoneCode, activity.smsType, new VerifyCodeSendCallback(activity, phoneCode));
                  } else {
                     layout.inputListener.getClass();
                  }
               }

               // With codeLength 4, two digits stored and "567" pasted, 5 and 6 fill cells 2 and
               // 3, and 7 is dropped.
               if (layout.codeList.size() == layout.codeLength) {
                  return;
               }
            }
         }
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
