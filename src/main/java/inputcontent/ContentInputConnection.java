package inputcontent;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.i_2;

import viewcompat.ContentInfoCompat;
import viewcompat.ViewCompat;

/**
 * An InputConnection wrapper which adds support for receiving rich content.
 */
public final class ContentInputConnection extends InputConnectionWrapper {
    /**
     * Constructs an input connection instance based on the provided implementation and sets the host
     * into which images (or other content) may be inserted.
     *
     * @param target The target InputConnection to which method calls should be delegated.
     * @param inputHost the input host that receives the inserted content.
     */
    public ContentInputConnection(InputConnection target, i_2 inputHost) {
        super(target, false);
        mInputHost = inputHost;
    }

    /**
     * Offers the content to the host view first. If the view doesn't consume all of it, or the
     * permission request fails, the call goes to the wrapped connection.
     */
    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentInfoHolder contentInfoCompat = inputContentInfo == null ? null
                : new ContentInfoHolder(new ContentInfoHolder.PlatformContentInfo(inputContentInfo));
        i_2 host = (i_2) mInputHost;
        boolean handled = false;
        // A break out of this labelled block skips straight to the fallback below.
        receive: {
            Bundle extras;
            // Flag 1: the IME asks for read permission on the content URI
            if ((flags & 1) != 0) {
                // If the permission request fails, log it and fall back rather than hand on a URI
                // that may not be readable.
                try {
                    ((ContentInfoHolder.PlatformContentInfo) contentInfoCompat.mImpl).requestPermission();
                } catch (Exception e) {
                    Log.w("ReceiveContent", "Can't insert content from IME; requestPermission() failed", e);
                    break receive;
                }
                InputContentInfo info =
                        (InputContentInfo) ((ContentInfoHolder.PlatformContentInfo) contentInfoCompat.mImpl).getInfo();
                // Copy opts before adding a key so the IME's bundle is never modified. Null opts
                // get an empty bundle.
                if (opts == null) {
                    extras = new Bundle();
                } else {
                    extras = new Bundle(opts);
                }
                // The receiver gets the InputContentInfo whose permission was just requested.
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
            } else {
                // Without flag 1, opts pass through untouched and may be null.
                extras = opts;
            }
            ContentInfoHolder.PlatformContentInfo platformInfo;
            // The clip carries one item built from the content URI, with the IME's description.
            ClipData clip = new ClipData(
                    ((ContentInfoHolder.PlatformContentInfo) contentInfoCompat.mImpl).mInputContentInfo.getDescription(),
                    new ClipData.Item((platformInfo = (ContentInfoHolder.PlatformContentInfo) contentInfoCompat.mImpl)
                            .mInputContentInfo.getContentUri()));
            ContentInfoCompat.BuilderCompat builder;
            // Source 2: content comes from an input method
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new ContentInfoCompat.BuilderCompat31Impl(clip, 2);
            } else {
                builder = new ContentInfoCompat.BuilderCompatImpl(clip, 2);
            }
            builder.setLinkUri(platformInfo.mInputContentInfo.getLinkUri());
            builder.setExtras(extras);
            ContentInfoCompat payload = builder.build();
            // A null remainder means the view consumed all of the content
            if (ViewCompat.performReceiveContent(host.a, payload) == null) {
                handled = true;
            }
        }
        // Only content the view fully consumed counts as handled. A partial remainder is also
        // passed to the wrapped connection.
        if (handled) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }

    public final InputHost mInputHost;
}
