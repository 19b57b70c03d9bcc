package inputcontent;

import android.view.inputmethod.InputContentInfo;

/**
 * Contains the details for content being inserted from an IME. This can be used to interact with
 * the source of the content.
 */
public final class ContentInfoHolder {
    /**
     * Marker interface with no methods. Callers cast mImpl to PlatformContentInfo to reach the
     * data.
     */
    public interface ContentInfoImpl {}

    /**
     * Constructor which wraps the given implementation.
     * @param impl The platform-backed information for the content being shared.
     */
    public ContentInfoHolder(PlatformContentInfo impl) {
        mImpl = impl;
    }

    /**
     * Implementation of {@link ContentInfoImpl} that uses the platform's {@link InputContentInfo}.
     */
    public static final class PlatformContentInfo implements ContentInfoImpl {

        /**
         * The argument is typed Object and cast here, so a value that is not an InputContentInfo
         * throws ClassCastException at construction.
         */
        public PlatformContentInfo(Object inputContentInfo) {
            mInputContentInfo = (InputContentInfo) inputContentInfo;
        }

        public final Object getInfo() {
            return mInputContentInfo;
        }

        /**
         * ContentInputConnection calls this only when the IME sets flag 1, before the content is
         * passed on.
         */
        public final void requestPermission() {
            mInputContentInfo.requestPermission();
        }

        public final InputContentInfo mInputContentInfo;
    }

    /** The implementation specific to a given interface for content sharing. */
    public final ContentInfoImpl mImpl;
}
