package com.tordavex.sdk.server.model;

/**
 * Data fetchers are responsible for fetching the data that backs a model.
 *
 * @param <T> The type of data that will be loaded.
 */
public interface DataFetcher<T> {
    /**
     * Initiate the load of a model.
     */
    void loadData(DataCallback<? super T> callback);

    void cleanup();

    /**
     * A callback interface for listening to the result of a load.
     *
     * @param <T> The type of data obtained by the load that will be returned.
     */
    interface DataCallback<T> {
        /**
         * Called with the loaded data if the load succeeded.
         */
        void onDataReady(T data);

        /**
         * Called instead of onDataReady when the load does not succeed, with the exception that
         * stopped it.
         */
        void onLoadFailed(Exception e);
    }
}
