/*
 * Multi-column text picker built from a list of column styles and an optional title. The dialog
 * path and the inline path both inflate the same layout, show the title only when it is non-empty,
 * pass styleList to the SimpleMultiplePickerView and then take that view's column list as
 * pickerViews. A confirm handler reads the chosen values through getSelectedResults, which works
 * only after one of those paths has created the view.
 */
package ui.picker2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.st.app.common.R;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogBuilder;
import top.defaults.view.PickerView;
import top.defaults.view.SimpleMultiplePickerView;

public class MultiPickerFragment extends BasePickerDialogFragment {
    public List<PickerView> pickerViews = new ArrayList<>();
    public List<SimpleMultiplePickerView.PickerStyle> styleList;
    public String title;
    public SimpleMultiplePickerView pickerView;
    public TextView titleView;

    @Override
    public final DialogBuilder createDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this.requireActivity());
        dialogBuilder.setContentView(R.layout.dialog_simple_multiple_picker);
        this.titleView = dialogBuilder.findViewById(R.id.title);
        // A null or empty title leaves the title view at the visibility the layout gives it.
        if (this.title != null && !this.title.isEmpty()) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        }

        this.pickerView = dialogBuilder.findViewById(R.id.pickerView);
        this.pickerView.setPickerViewStyleList(this.styleList);
        this.pickerViews.clear();
        this.pickerViews = this.pickerView.getPickerViewList();
        bindButtons(dialogBuilder.findViewById(R.id.done), dialogBuilder.findViewById(R.id.cancel));
        return dialogBuilder;
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.dialog_simple_multiple_picker, viewGroup, false);
        this.titleView = contentView.findViewById(R.id.title);
        if (this.title != null && !this.title.isEmpty()) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        }

        this.pickerView = contentView.findViewById(R.id.pickerView);
        this.pickerView.setPickerViewStyleList(this.styleList);
        this.pickerViews.clear();
        this.pickerViews = this.pickerView.getPickerViewList();
        bindButtons(contentView.findViewById(R.id.done), contentView.findViewById(R.id.cancel));
        return contentView;
    }

    public final List<String> getSelectedResults() {
        return this.pickerView.getSelectedResultList();
    }

    /**
     * styleList and title are set after createInstance returns but before the fragment is shown,
     * so they are ready when createDialog or createContentView reads them. Like the listener, they
     * are held only in fields and not in the arguments bundle.
     */
    public static MultiPickerFragment newInstance(List styleList, String title, OnPickerActionListener listener) {
        MultiPickerFragment fragment = (MultiPickerFragment) createInstance(MultiPickerFragment.class, listener);
        fragment.styleList = styleList;
        fragment.title = title;
        return fragment;
    }
}
