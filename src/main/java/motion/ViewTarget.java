/*
 * Generic interface bound to View subclasses that declares no members.
 */
package motion;

import android.view.View;

public interface ViewTarget<T extends View> {
}
