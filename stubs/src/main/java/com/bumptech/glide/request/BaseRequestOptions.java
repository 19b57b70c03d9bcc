// Stand-in for Glide's BaseRequestOptions: the options callers set on a request (placeholder,
// error drawable, centerCrop, dontAnimate, disk cache strategy, signature).
package com.bumptech.glide.request;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected int placeholderId;
    protected int errorId;
    protected boolean centerCrop;
    protected boolean animate = true;
    protected DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    protected Key signature;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return self();
    }

    public T error(int resourceId) {
        errorId = resourceId;
        return self();
    }

    /** Scales the image so it fills the target and crops what lies outside it. */
    public T centerCrop() {
        centerCrop = true;
        return self();
    }

    /** No cross-fade; this stand-in sets the image at once in any case. */
    public T dontAnimate() {
        animate = false;
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return self();
    }

    public T signature(Key key) {
        signature = key;
        return self();
    }

    /** Copies every option that was set on other into this one. */
    public T apply(BaseRequestOptions<?> other) {
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        centerCrop |= other.centerCrop;
        animate &= other.animate;
        if (other.diskCacheStrategy != DiskCacheStrategy.AUTOMATIC) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.signature != null) {
            signature = other.signature;
        }
        return self();
    }
}
