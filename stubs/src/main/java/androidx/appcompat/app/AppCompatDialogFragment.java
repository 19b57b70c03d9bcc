// Stand-in for androidx.appcompat's AppCompatDialogFragment: a DialogFragment (the platform Dialog
// does what AppCompatDialog would).
package androidx.appcompat.app;

import androidx.fragment.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
    public AppCompatDialogFragment() {
    }
}
