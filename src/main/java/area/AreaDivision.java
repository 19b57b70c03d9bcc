package area;

import java.util.ArrayList;
import java.util.List;

/**
 * One administrative division (province, city, district) for the area picker: its code (id), its
 * name, the text the picker shows, its parent (null at the top) and its children.
 */
public final class AreaDivision implements top.defaults.view.Division {
    public final String id;
    public final String name;
    public AreaDivision parent;
    public final List<AreaDivision> children = new ArrayList<>();

    public AreaDivision(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return name;
    }

    public AreaDivision getParent() {
        return parent;
    }

    public List<AreaDivision> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return name;
    }
}
