// Stand-in for Glide's DiskCacheStrategy: whether downloaded data may be kept on disk.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    /** Keeps downloaded source data on disk. */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy(true);
    /** Keeps nothing on disk. */
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy(false);
    /** The default: remote data is kept, local data is read again. */
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy(true);

    private final boolean cacheRemoteSource;

    private DiskCacheStrategy(boolean cacheRemoteSource) {
        this.cacheRemoteSource = cacheRemoteSource;
    }

    public boolean isCacheRemoteSource() {
        return cacheRemoteSource;
    }
}
