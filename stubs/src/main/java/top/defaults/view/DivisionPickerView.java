// Stand-in for DivisionPickerView (top.defaults.view): three linked wheels (province, city,
// county). Choosing in one wheel fills the next with the children of the choice; the selected
// division is the deepest one chosen. A colon-separated id path ("31:3101:310115") preselects.
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DivisionPickerView extends PickerViewGroup {
    private static final int LEVELS = 3;

    public interface OnSelectedDivisionChangedListener {
        void onSelectedDivisionChanged(Division division);
    }

    private final List<PickerView> wheels = new ArrayList<>();
    private final List<List<? extends Division>> levelItems = new ArrayList<>();
    private OnSelectedDivisionChangedListener listener;

    public DivisionPickerView(Context context) {
        this(context, null);
    }

    public DivisionPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivisionPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int level = 0; level < LEVELS; level++) {
            PickerView wheel = new PickerView(context);
            final int wheelLevel = level;
            wheel.setOnSelectedItemChangedListener((pickerView, previous, selected) -> onWheelChanged(wheelLevel));
            wheels.add(wheel);
            levelItems.add(Collections.<Division>emptyList());
            settlePickerView(wheel);
        }
    }

    /** Shows divisions in the first wheel and selects the path of ids in selectedIdPath (may be null). */
    public void setDivisions(List<? extends Division> divisions, String selectedIdPath) {
        String[] ids = selectedIdPath == null || selectedIdPath.isEmpty() ? new String[0] : selectedIdPath.split(":");
        List<? extends Division> items = divisions == null ? Collections.<Division>emptyList() : divisions;
        for (int level = 0; level < LEVELS; level++) {
            int position = 0;
            if (level < ids.length) {
                for (int i = 0; i < items.size(); i++) {
                    if (ids[level].equals(items.get(i).getId())) {
                        position = i;
                        break;
                    }
                }
            }
            fill(level, items, position);
            Division chosen = items.isEmpty() ? null : items.get(position);
            items = chosen == null || chosen.getChildren() == null ? Collections.<Division>emptyList() : chosen.getChildren();
        }
    }

    public void setOnSelectedDateChangedListener(OnSelectedDivisionChangedListener listener) {
        this.listener = listener;
    }

    /** The deepest division chosen, or null when there are none. */
    public Division getSelectedDivision() {
        Division selected = null;
        for (int level = 0; level < LEVELS; level++) {
            List<? extends Division> items = levelItems.get(level);
            int position = wheels.get(level).getSelectedItemPosition();
            if (items.isEmpty() || position >= items.size()) {
                break;
            }
            selected = items.get(position);
        }
        return selected;
    }

    private void fill(int level, List<? extends Division> items, int position) {
        levelItems.set(level, items);
        PickerView wheel = wheels.get(level);
        OnSelectedDivisionChangedListener saved = listener;
        listener = null;
        wheel.setItems(new ArrayList<Division>(items), null);
        wheel.setSelectedItemPosition(position);
        listener = saved;
    }

    private void onWheelChanged(int level) {
        // The wheels below the changed one start again at their first child.
        for (int next = level + 1; next < LEVELS; next++) {
            List<? extends Division> items = levelItems.get(next - 1);
            int position = wheels.get(next - 1).getSelectedItemPosition();
            Division parent = items.isEmpty() || position >= items.size() ? null : items.get(position);
            List<? extends Division> children = parent == null || parent.getChildren() == null
                    ? Collections.<Division>emptyList() : parent.getChildren();
            levelItems.set(next, children);
            PickerView wheel = wheels.get(next);
            wheel.setItems(new ArrayList<Division>(children), null);
            wheel.setSelectedItemPosition(0);
        }
        if (listener != null) {
            listener.onSelectedDivisionChanged(getSelectedDivision());
        }
    }
}
