/*
 * Holds fixed build switches, identifiers and storage paths. The constructor throws so the class
 * can't be instantiated, and the cache and log folders are both built under SAVE_LOC, which sits
 * under the shared app directory.
 */
package com.brivibex.bp.util;

import app.text.TextUtil;

/**
 * 配置信息
 */
public class Configs {
    private Configs() {
        throw new IllegalStateException("Configs class");
    }

    public static final boolean TEST = true;
    public static final boolean USE_TRUETIME = false;
    public static final String VERSION_HOLTER = "R001.0.0.01";
    public static final String LOG_START = "aa88";
    public static final String LOG_KEY = "YOUR_LOG_KEY";

    public static final String SAVE_LOC = com.st.app.common.Configs.getExternalApplicationDir() + "bp/";

    public static final String SAVE_LOC_CACHE = TextUtil.concat(SAVE_LOC, "Cache/");
    public static final String SAVE_LOC_LOG = TextUtil.concat(SAVE_LOC, "Log/");


}
