package resource;

/**
 * A loaded image resource (decoded bitmap, drawable or bytes) as the image pipeline's decoders,
 * transformations, transcoders and encoders pass it on: the value, its class, its size in bytes
 * for the memory cache, and a hook that releases what it holds once nobody uses it.
 *
 * @param <Z> type of the value held
 */
public interface DataSource<Z> {

    Class<Z> getResourceClass();

    Z get();

    /** Approximate size in bytes. */
    int getSize();

    /** Releases the value; the resource is not used afterwards. */
    void recycle();
}
