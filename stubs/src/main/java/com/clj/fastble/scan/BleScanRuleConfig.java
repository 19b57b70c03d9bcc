// Stand-in for FastBle's BleScanRuleConfig: which advertised service UUIDs a scan keeps and how
// long it runs.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {

    /** Scan length when no rule sets one, in milliseconds. */
    public static final long DEFAULT_SCAN_TIME = 10000;

    private final UUID[] serviceUuids;
    private final long scanTimeOut;

    private BleScanRuleConfig(UUID[] serviceUuids, long scanTimeOut) {
        this.serviceUuids = serviceUuids;
        this.scanTimeOut = scanTimeOut;
    }

    /** Service UUIDs a device must all advertise to be reported; null or empty keeps every device. */
    public UUID[] getServiceUuids() {
        return serviceUuids == null ? null : serviceUuids.clone();
    }

    /** Milliseconds until the scan ends by itself; 0 or less scans until cancelled. */
    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private UUID[] serviceUuids;
        private long scanTimeOut = DEFAULT_SCAN_TIME;

        public Builder setServiceUuids(UUID[] uuids) {
            this.serviceUuids = uuids == null ? null : uuids.clone();
            return this;
        }

        public Builder setScanTimeOut(long millis) {
            this.scanTimeOut = millis;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(serviceUuids, scanTimeOut);
        }
    }
}
