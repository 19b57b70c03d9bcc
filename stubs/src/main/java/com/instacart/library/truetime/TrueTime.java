// Stand-in for com.instacart.library.truetime.TrueTime (NTP-corrected time). This plain stand-in
// takes the phone's own clock as the true time: initialize() records the settings and marks the
// clock initialized, now() is the current system time.
package com.instacart.library.truetime;

import java.io.IOException;
import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static volatile boolean initialized;
    private String ntpHost = "1.us.pool.ntp.org";
    private int connectionTimeoutMs = 30000;
    private boolean loggingEnabled;

    public static TrueTime build() {
        return INSTANCE;
    }

    public synchronized TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public synchronized TrueTime withConnectionTimeout(int timeoutInMillis) {
        this.connectionTimeoutMs = timeoutInMillis;
        return this;
    }

    public synchronized TrueTime withLoggingEnabled(boolean isLoggingEnabled) {
        this.loggingEnabled = isLoggingEnabled;
        return this;
    }

    public void initialize() throws IOException {
        if (ntpHost == null || ntpHost.isEmpty()) {
            throw new IOException("No NTP host given");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date();
    }
}
