/*
 * Base for pickers that can be shown either as a real dialog or as an inline content view, chosen
 * by the "type" argument. The factory methods create a subclass by reflection, attach the listener
 * and set the arguments. onCreate copies those arguments into fields, and then onCreateDialog or
 * onCreateView asks the subclass for its dialog or its content view. Subclasses call bindButtons
 * so that done and cancel taps reach the listener.
 */
package ui.picker2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import dialog.DialogBuilder;

public abstract class BasePickerDialogFragment extends DialogFragment {
    public OnPickerActionListener listener;
    // 0: shown as a dialog, 1: content view embedded directly
    public int type = 0;
    public String dateStr = "";
    public String selectedStr = "";

    /**
     * The subclass needs an accessible no-argument constructor; if reflection fails the method
     * returns null rather than throwing. The listener is kept only in a field, not in the
     * arguments bundle.
     */
    public static BasePickerDialogFragment createInstance(Class cls, OnPickerActionListener listener) {
        BasePickerDialogFragment fragment;
        try {
            fragment = (BasePickerDialogFragment)cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Puts the same string in both dateStr and selectedStr, so the first selection equals the
     * starting date.
     */
    public static BasePickerDialogFragment createWithDate(Class cls, String dateStr, OnPickerActionListener listener) {
        BasePickerDialogFragment fragment;
        try {
            fragment = (BasePickerDialogFragment)cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("dateStr", dateStr);
        bundle.putString("selectedStr", dateStr);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder is returned directly as the dialog, so DialogBuilder must be a Dialog type.
        if (this.type == 0) {
            return createDialog();
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    public abstract DialogBuilder createDialog();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.type == 1) {
            return this.createContentView(layoutInflater, viewGroup, bundle);
        } else {
            return super.onCreateView(layoutInflater, viewGroup, bundle);
        }
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    public final void bindButtons(View done, View cancel) {
        cancel.setOnClickListener(new ButtonClickListener(this, 0));
        done.setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by a factory method. For createInstance, "dateStr" and
        // "selectedStr" are absent, so both fields become null and replace their "" defaults.
        this.type = this.getArguments().getInt("type");
        this.dateStr = this.getArguments().getString("dateStr");
        this.selectedStr = this.getArguments().getString("selectedStr");
    }

}
