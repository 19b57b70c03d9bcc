/*
 * Report carrying only the base fields, with no data or behavior of its own.
 */
package com.tordavex.sdk.server.model.report;

public class SimpleReport extends BaseReport {
    public SimpleReport(String appKey, String appVersion, String patchVersion, String channel) {
        super(appKey, appVersion, patchVersion, channel);
    }
}
