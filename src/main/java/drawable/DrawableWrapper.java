/*
 * Base for resources that hold a Drawable and hand out copies of it on each get.
 */
package drawable;

import resource.DataSource;
import base.Preparable;

import android.graphics.drawable.Drawable;

import androidx.activity.j_2;

public abstract class DrawableWrapper<T extends Drawable> implements DataSource, Preparable {
    public final T data;

    public DrawableWrapper(T drawable) {
        // The drawable is handed to j_2.E before it is stored.
        j_2.E(drawable);
        this.data = drawable;
    }

    @Override
    public final Object get() {
        // With a constant state each call returns a new drawable built from it. Without one the
        // stored instance itself is shared by all callers.
        Drawable.ConstantState constantState = data.getConstantState();
        if (constantState == null) {
            return data;
        }
        return constantState.newDrawable();
    }
}
