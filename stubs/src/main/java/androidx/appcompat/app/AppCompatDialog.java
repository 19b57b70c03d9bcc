// Stand-in for androidx.appcompat's AppCompatDialog: the platform Dialog with the app's theme.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) {
        super(context);
    }

    public AppCompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
