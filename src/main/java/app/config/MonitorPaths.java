/*
 * Gives the monitor folder path: the external app directory plus "monitor/", fixed when the class
 * loads.
 */
package app.config;

import com.st.app.common.Configs;

public final class MonitorPaths {
    public static final String monitorDir = Configs.getExternalApplicationDir() + "monitor/";
}
