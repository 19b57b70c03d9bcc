package com.tordavex.sdk.server;

import com.tordavex.sdk.server.model.DataFetcher;
import com.tordavex.sdk.server.model.TinkerClientUrl;

import java.io.InputStream;

/**
 * Builds the fetcher that sends one request to the patch server and hands back its response body.
 */
public interface RequestLoader {
    DataFetcher<InputStream> buildLoadData(TinkerClientUrl url);
}
