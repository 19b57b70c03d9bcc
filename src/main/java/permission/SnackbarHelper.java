/*
 * Keeps a single static snackbar that shows a custom permission hint over an activity's content.
 * showSnackbar and showPermissionSnackbar first drop a snackbar owned by another activity. They
 * then create one through createSnackbar if none is held, and show it unless it is already
 * visible. dismissSnackbar hides it and clears the reference, so the next show builds a fresh one.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.st.app.common.R;

import tips.TextUtil;

public final class SnackbarHelper {
    public static Snackbar snackbar = null;

    /**
     * Follows the chain of base contexts from the snackbar's context and returns true when any
     * step is this exact activity instance.
     */
    private static boolean belongsTo(Snackbar bar, Activity activity) {
        Context context = bar.getContext();
        while (context instanceof ContextWrapper) {
            if (context == activity) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    public static void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    public static Snackbar createSnackbar(Activity activity, String title, String message) {
        View host = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup tmpParent = null;
        View view = host;
        // Climbs from the content view toward the root and stops at a CoordinatorLayout or at the
        // content FrameLayout, remembering any other FrameLayout as a fallback. Because the walk
        // starts at the content view, it ends on the first pass whenever that view is a
        // CoordinatorLayout or a FrameLayout.
        do {
            if (view instanceof CoordinatorLayout) {
                tmpParent = (ViewGroup) view;
                break;
            }

            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    tmpParent = (ViewGroup) view;
                    break;
                }
                tmpParent = (ViewGroup) view;
            }

            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        } while (view != null);

        if (tmpParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {
            // make() finds this same parent again from tmpParent and fills in the message view.
            Snackbar snackbar = Snackbar.make(tmpParent, "Replace with your own action", Snackbar.LENGTH_INDEFINITE);

            // The indefinite bar stays until dismiss is called. Its own background and padding are
            // cleared so that only the inflated layout shows.
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbarLayout.setBackgroundColor(0);
            snackbarLayout.setPadding(0, 0, 0, 0);

            // When a root is given, inflate attaches the layout to snackbarLayout and returns that
            // root, so the lookups below search the whole snackbar.
            View permissionView = LayoutInflater.from(activity).inflate(R.layout.common_permission_snackbar_top, snackbarLayout);
            AppCompatTextView titleView = permissionView.findViewById(R.id.tv_snack_title);
            // Each text is set in a one-shot layout listener that removes itself, so the text is
            // applied once, after the view's first layout.
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    titleView.setText(title);
                    titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            AppCompatTextView messageView = permissionView.findViewById(R.id.tv_snack_message);
            messageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    messageView.setText(message);
                    messageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) permissionView.getLayoutParams();
            // Width -1 is MATCH_PARENT and gravity 1 is Gravity.CENTER_HORIZONTAL.
            layoutParams.width = -1;
            layoutParams.gravity = 1;
            return snackbar;
        }
    }

    /**
     * A new snackbar always gets the camera text. One of this activity is reused as it is.
     */
    public static void showSnackbar(Activity activity) {
        if (snackbar != null && !belongsTo(snackbar, activity)) {
            dismissSnackbar();
        }
        if (snackbar == null) {
            snackbar = createSnackbar(activity, "相机", "扫码需要获取您的相机权限");
        }
        if (snackbar.isShown()) {//判断是否在展示
            return;
        }
        snackbar.show();
    }

    /**
     * Picks the first id from TextUtil.values whose keyword occurs in the permission name; id 0
     * means nothing matched, and then no snackbar is shown. A snackbar already held for this
     * activity is shown as it is and keeps its text, even if it was made for another permission.
     */
    public static void showPermissionSnackbar(Activity activity, String permission) {
        int permissionId = 0;
        int[] values = TextUtil.values();
        for (int id : values) {
            if (permission.contains(TextUtil.getPermissionKeyword(id))) {
                permissionId = id;
                break;
            }
        }

        if (permissionId != 0) {
            TextUtil.checkType(permissionId);
            if (snackbar != null && !belongsTo(snackbar, activity)) {
                dismissSnackbar();
            }
            if (snackbar == null) {
                snackbar = createSnackbar(activity, TextUtil.getTitle(permissionId), TextUtil.getMessage(permissionId));
            }
            boolean shown = snackbar.isShown();//有没有在展示
            if (!shown) {
                snackbar.show();
            }
        }
    }
}
