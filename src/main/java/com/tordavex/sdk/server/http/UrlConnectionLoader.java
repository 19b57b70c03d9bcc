/*
 * Builds a UrlConnectionFetcher for each request URL, and every fetcher shares the loader's one
 * executor.
 */
package com.tordavex.sdk.server.http;

import com.tordavex.sdk.server.RequestLoader;
import com.tordavex.sdk.server.model.DataFetcher;
import com.tordavex.sdk.server.model.TinkerClientUrl;

import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UrlConnectionLoader implements RequestLoader {
    /**
     * A single-thread executor, so tasks from every fetcher built here run one at a time in
     * submission order.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    public UrlConnectionLoader() {

    }


    @Override
    public DataFetcher<InputStream> buildLoadData(TinkerClientUrl url) {
        return new UrlConnectionFetcher(executor, url);
    }

}
