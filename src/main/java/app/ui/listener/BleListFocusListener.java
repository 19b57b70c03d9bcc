/*
 * Reacts to focus changes in BleListActivity's code dialog. Gaining focus sets the dialog window's
 * soft input mode to 5. For a nonzero mode, it also moves focus to the first code field and opens
 * the keyboard there while that field is empty. Losing focus changes nothing in either mode.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brivibex.monitor.ui.BleListActivity;

// 蓝牙列表界面的焦点监听器
public final class BleListFocusListener implements View.OnFocusChangeListener {

    // mode 0 只调整软键盘模式，其他值在输入框为空时弹出软键盘
    public final int mode;
    public final BleListActivity activity;

    public BleListFocusListener(BleListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (mode != 0) {
            if (hasFocus) {
                activity.codeDialog.getWindow().setSoftInputMode(5);
                // Only an empty first field triggers the jump, so once it holds a character, focus
                // stays where the user put it.
                if (activity.firstCodeEdit.getText().toString().length() == 0) {
                    activity.firstCodeEdit.requestFocus();
                    View showEdit = activity.firstCodeEdit;
                    Context context = showEdit.getContext();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        showEdit.requestFocus();
                        imm.showSoftInput(showEdit, 0);
                    }
                }
                return;
            } else {
                int unused2 = BleListActivity.DEFAULT_ZERO;
                return;
            }
        } else {
            if (hasFocus) {
                activity.codeDialog.getWindow().setSoftInputMode(5);
            } else {
                int unused = BleListActivity.DEFAULT_ZERO;
            }
        }
    }
}
