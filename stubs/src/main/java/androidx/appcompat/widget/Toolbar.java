// Stand-in for androidx.appcompat's Toolbar: a bar with an optional navigation button at the start
// (app:navigationIcon or setNavigationIcon) and a title after it; child views from the layout are placed as in a FrameLayout.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

public class Toolbar extends FrameLayout {
    private ImageButton navButton;
    private TextView titleView;
    private CharSequence title;
    private boolean titleVisible = true;
    private View.OnClickListener navListener;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int icon = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "navigationIcon", 0);
        if (icon != 0) {
            setNavigationIcon(icon);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The navigation button, made (hidden) on first use as the bar's first child. */
    private ImageButton navButton() {
        if (navButton == null) {
            navButton = new ImageButton(getContext());
            navButton.setBackground(null);
            navButton.setVisibility(GONE);
            navButton.setOnClickListener(v -> {
                if (navListener != null) {
                    navListener.onClick(v);
                }
            });
            addView(navButton, 0, new LayoutParams(dp(56), LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        return navButton;
    }

    public void setNavigationIcon(Drawable icon) {
        navButton().setImageDrawable(icon);
        setNavigationVisible(icon != null);
    }

    public void setNavigationIcon(int resId) {
        setNavigationIcon(resId == 0 ? null : getContext().getDrawable(resId));
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navListener = listener;
    }

    /** Shows or hides the navigation button; the title moves along with it. */
    public void setNavigationVisible(boolean visible) {
        navButton().setVisibility(visible ? VISIBLE : GONE);
        updateTitle();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        updateTitle();
    }

    public CharSequence getTitle() {
        return title;
    }

    /** Whether the title is drawn at all (the action bar's "show title" switch). */
    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        updateTitle();
    }

    private void updateTitle() {
        boolean show = titleVisible && title != null && title.length() > 0;
        if (titleView == null) {
            if (!show) {
                return;
            }
            titleView = new TextView(getContext());
            titleView.setSingleLine(true);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        titleView.setText(title);
        titleView.setVisibility(show ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        boolean nav = navButton != null && navButton.getVisibility() == VISIBLE;
        lp.setMarginStart(nav ? dp(72) : dp(16));
        titleView.setLayoutParams(lp);
    }
}
