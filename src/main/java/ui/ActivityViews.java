/*
 * Activity UI helpers. They size a badge, set up a title bar found by fixed view ids, and focus an
 * input field and then show the soft keyboard after a short delay.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivibex.covid.R;

import app.common.LogClickListener;

public final class ActivityViews {

    /**
     * Sets both sides to 20dp in pixels, so 40px at density 2.0. The cast needs the view's parent
     * to be a RelativeLayout.
     */
    public static void setSquareSize(Activity context, TextView textView) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * The activity layout must contain view_line and tv_title, and tv_back for backType 2 or 3.
     */
    public static void  setupTitleBar(final Activity context, String title, boolean isLine, int backType) {
        View view_line = context.findViewById(R.id.view_line);
        if (isLine) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space in the layout, unlike GONE.
            view_line.setVisibility(View.INVISIBLE);
        }
        TextView textTitle = context.findViewById(R.id.tv_title);
        textTitle.setText(title);
        // Any backType other than 2 or 3 leaves the back view as the layout set it.
        switch (backType) {
            case 2://返回-finish事件

                View tv_back1 = context.findViewById(R.id.tv_back);
                tv_back1.setVisibility(View.VISIBLE);
                tv_back1.setOnClickListener(new LogClickListener(context, "返回-finish方式") {
                    @Override
                    public void onClick(View v) {
                        // The superclass click handler runs before the activity finishes.
                        super.onClick(v);
                        context.finish();
                    }
                });
                break;
            case 3://无返回键事件
                View tv_back3 = context.findViewById(R.id.tv_back);
                tv_back3.setVisibility(View.GONE);
                break;
        }
    }

    public static void focusInput(Activity context, EditText et) {
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();//请求焦点
        // Puts the cursor after the existing text.
        et.setSelection(et.getText().length());
        if (inputManager != null) {
            // Showing the keyboard is posted 200 ms later on the field. Without a manager nothing
            // is shown.
            et.postDelayed(new ShowKeyboardTask(inputManager, et), 200L);
        }
    }


}
