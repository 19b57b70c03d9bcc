// Stand-in for Material Components' BottomNavigationView: inflates the menu named by its app:menu
// attribute, shows one item (icon over title) per menu item, and on a tap or setSelectedItemId asks
// its listener and marks the item selected.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final List<MenuItem> shownItems = new ArrayList<>();
    private final ColorStateList itemColors;
    private OnNavigationItemSelectedListener selectedListener;
    private int selectedItemId;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // PopupMenu is the platform's public way to get a working Menu to inflate into.
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = resourceAttr(attrs, "menu");
        int colorsRes = resourceAttr(attrs, "itemTextColor");
        if (colorsRes != 0) {
            itemColors = context.getColorStateList(colorsRes);
        } else {
            TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
            int primary = theme.getColor(0, Color.BLACK);
            theme.recycle();
            itemColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{primary, Color.GRAY});
        }
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
    }

    private static int resourceAttr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, menu);
        if (menu.size() > 0 && selectedItemId == 0) {
            selectedItemId = menu.getItem(0).getItemId();
            menu.getItem(0).setChecked(true);
        }
        syncItemViews();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            performItem(item);
        }
    }

    private void performItem(MenuItem item) {
        if (selectedListener != null && !selectedListener.onNavigationItemSelected(item)) {
            return;
        }
        selectedItemId = item.getItemId();
        item.setChecked(true);
        syncItemViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items may have been added to or removed from the menu since the views were made.
        syncItemViews();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void syncItemViews() {
        List<MenuItem> visible = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                visible.add(menu.getItem(i));
            }
        }
        if (!visible.equals(shownItems)) {
            shownItems.clear();
            shownItems.addAll(visible);
            removeAllViews();
            for (MenuItem item : visible) {
                addView(itemView(item), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        for (int i = 0; i < shownItems.size(); i++) {
            getChildAt(i).setSelected(shownItems.get(i).getItemId() == selectedItemId);
        }
    }

    private LinearLayout itemView(MenuItem item) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(VERTICAL);
        view.setGravity(Gravity.CENTER);
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            icon.setImageTintList(itemColors);
            view.addView(icon);
        }
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setTextColor(itemColors);
        title.setGravity(Gravity.CENTER);
        view.addView(title);
        view.setOnClickListener(v -> performItem(item));
        return view;
    }
}
