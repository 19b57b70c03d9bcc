/*
 * Plain dialog showing one message string on a transparent, undimmed window over the given
 * activity. The message is fixed at construction and placed into the layout's text view in
 * onCreate; back press cancels the dialog, but a touch outside it does not.
 */
package app.dialog3;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivibex.bp.R;

public final class MessageDialog extends Dialog {

    public final String message;

    public MessageDialog(FragmentActivity activity, String message) {
        super(activity);
        this.message = message;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bp_dialog_layout);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView textView = findViewById(R.id.tv_message);
        textView.setText(message);

        setCancelable(true);
        setCanceledOnTouchOutside(false);

        window = getWindow();
        window.setDimAmount(0.0f);
    }
}
