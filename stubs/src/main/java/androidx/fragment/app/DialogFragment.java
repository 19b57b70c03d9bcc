// Stand-in for androidx.fragment:fragment's DialogFragment: a fragment shown in its own Dialog. The
// dialog is made before onCreateView (so getDialog() works there), gets the fragment's view as its
// content, shows while the fragment is started, and closing it removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean dismissed = true;
    private boolean viewDestroyed;

    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(this).commit();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public final Dialog requireDialog() {
        if (dialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return dialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return dialog != null ? LayoutInflater.from(dialog.getContext()) : super.onGetLayoutInflater(savedInstanceState);
    }

    /** The dialog was closed (back, outside touch or its own dismiss): the fragment goes too. */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!viewDestroyed) {
            dismiss();
        }
    }

    @Override
    void performCreateView(ViewGroup container) {
        viewDestroyed = false;
        dismissed = false;
        dialog = containerId == 0 ? onCreateDialog(null) : null;
        super.performCreateView(dialog == null ? container : null);
        if (dialog != null) {
            View content = getView();
            if (content != null) {
                dialog.setContentView(content);
            }
            dialog.setOnDismissListener(this);
        }
    }

    @Override
    void performStart() {
        super.performStart();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        viewDestroyed = true;
        super.performDestroyView();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
