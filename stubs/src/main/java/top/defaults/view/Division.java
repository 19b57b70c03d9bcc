// Stand-in for the Division type of DivisionPickerView (top.defaults.view): one administrative
// division (province, city, county ...) with its id, its shown text, its parent and its children.
package top.defaults.view;

import java.util.List;

public interface Division extends PickerView.Item {
    String getId();

    Division getParent();

    List<? extends Division> getChildren();
}
