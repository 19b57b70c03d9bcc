/*
 * Holds menu resource IDs as int constants, all sharing type byte 0x0d.
 */
package com.st.app.appfactory;

/**
 * 菜单资源 ID
 */
public final class R$menu {
    public static final int bp_clientmenu = 0x7f0d0000;
    public static final int bp_doctornav = 0x7f0d0001;

    private R$menu() {}
}
