/*
 * Caches wrappers for menu objects. Items of type w.b_2 get a MenuItemWrapper and submenus of type
 * w.c_2 get a DeviceStateUtil, each built with the stored context. Each wrapper is built once per
 * source object and reused on later calls. Any other item or submenu is returned unchanged. A
 * second constructor fills the two cache fields with sized numeric arrays instead, and subclasses
 * supply the abstract indicator operations.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import com.google.android.material.progressindicator.BaseProgressIndicator$c;

import i.h_2;

public abstract class BaseMenuWrapper {

    public Object context;

    public Object subMenuCache;

    public Object menuItemCache;

    public BaseMenuWrapper(Context context) {
        this.context = context;
    }

    /**
     * Creates the map on first use, then looks up by the original item; the parameter is
     * overwritten with the lookup result, so menuItem2 keeps the key used by put.
     */
    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        if (menuItem instanceof w.b_2) {
            final w.b_2 menuItem2 = (w.b_2) menuItem;
            if (this.menuItemCache == null) {
                this.menuItemCache = new h_2();
            }
            menuItem = (MenuItem) ((h_2) this.menuItemCache).getOrDefault((Object) menuItem, (Object) null);
            if (menuItem == null) {
                menuItem = new MenuItemWrapper((Context) this.context, menuItem2);
                ((h_2) this.menuItemCache).put(menuItem2, menuItem);
            }
        }
        return menuItem;
    }

    /**
     * Uses the same lookup-or-create scheme as items but a separate map, so an item and a submenu
     * never share a cache entry.
     */
    public final SubMenu getSubMenuWrapper(final SubMenu subMenu) {
        if (subMenu instanceof w.c_2) {
            final w.c_2 subMenu2 = (w.c_2) subMenu;
            if (this.subMenuCache == null) {
                this.subMenuCache = new h_2();
            }
            SubMenu menu = (SubMenu) ((h_2) this.subMenuCache).getOrDefault(subMenu2, (Object) null);
            if (menu == null) {
                menu = new DeviceStateUtil((Context) this.context, subMenu2);
                ((h_2) this.subMenuCache).put(subMenu2, menu);
            }
            return menu;
        }
        return subMenu;
    }

    /**
     * The cache fields are typed Object so they can hold these arrays; for n = 5 the item field
     * gets a float[10] and the submenu field an int[5].
     */
    public BaseMenuWrapper(final int n) {
        this.menuItemCache = new float[n * 2];
        this.subMenuCache = new int[n];
    }

    public abstract void hideIndicator();

    public abstract void showIndicator();

    public abstract void addAnimationListener(BaseProgressIndicator$c animationListener);

    public abstract void resetIndicator();

    public abstract void cancelIndicator();

    public abstract void releaseIndicator();
}
