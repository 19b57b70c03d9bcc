/*
 * Animatable float property named childrenAlpha on a ViewGroup. The set method stores the value in
 * a view tag and applies it to each current child's alpha, and get reads it back from that tag.
 * The group's own alpha is not changed.
 */
package motion;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty instance = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override
    public Float get(Object parent) {
        ViewGroup parentViewGroup = (ViewGroup) parent;
        Float floatalpha = (Float) parentViewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        // Before the first set the tag is absent, so get reports fully opaque 1.0.
        return floatalpha != null ? floatalpha : Float.valueOf(1.0f);
    }

    @Override
    public void set(Object parent, Object alpha) {
        ViewGroup viewGroup = (ViewGroup) parent;
        float floatValue2 = (Float) alpha;
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue2));
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue2);
        }
    }
}
