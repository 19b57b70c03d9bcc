/*
 * XML resource IDs under type byte 0x15, indices 0 to 6 in name order.
 */
package com.st.app.appfactory;

/**
 * xml 资源 ID
 */
public final class R$xml {
    public static final int filepaths = 0x7f150000;
    public static final int jz_network_security_config = 0x7f150001;
    /**
     * Shortest of the standalone_badge names, so it sorts first among them.
     */
    public static final int standalone_badge = 0x7f150002;
    public static final int standalone_badge_gravity_bottom_end = 0x7f150003;
    public static final int standalone_badge_gravity_bottom_start = 0x7f150004;
    public static final int standalone_badge_gravity_top_start = 0x7f150005;
    public static final int standalone_badge_offset = 0x7f150006;

    private R$xml() {}
}
