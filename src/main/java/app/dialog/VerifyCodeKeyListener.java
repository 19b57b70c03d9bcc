/*
 * Lets the verification code layout undo its last digit. On a key-down of the handled key code, it
 * blanks the last filled cell and drops that digit from codeList.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.st.app.appfactory.widget.VerifyCodeLayout;

public final class VerifyCodeKeyListener implements View.OnKeyListener {
   public final VerifyCodeLayout layout;

   public VerifyCodeKeyListener(VerifyCodeLayout layout) {
      this.layout = layout;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      VerifyCodeLayout layout = this.layout;
      boolean handled;
      // With no digits stored there is nothing to undo, so the event is passed on unhandled.
      if (layout.codeList.isEmpty()) {
         handled = false;
      } else if (keyCode == 67 && event.getAction() == 0) {
         // Delete key pressed: clear the last entered digit.
         int lastIndex = layout.codeList.size() - 1;
         ((TextView)((LinearLayout)layout.codeContainer.getChildAt(lastIndex)).getChildAt(0)).setText("");
         // The entry is removed after its cell is blanked, so the next typed digit refills that
         // same cell. For example, with three digits stored, cell 2 is cleared and the size drops
         // to 2.
         layout.codeList.remove(layout.codeList.size() - 1);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
