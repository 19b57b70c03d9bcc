/*
 * Navigation graph resource IDs under type byte 0x0f; bp_doctornav differs from the menu ID of
 * that name.
 */
package com.st.app.appfactory;

/**
 * 导航图资源 ID
 */
public final class R$navigation {
    public static final int bp_clientnav = 0x7f0f0000;
    public static final int bp_doctornav = 0x7f0f0001;
    public static final int bp_forgetnav = 0x7f0f0002;
    public static final int bp_search_nav = 0x7f0f0003;

    private R$navigation() {}
}
