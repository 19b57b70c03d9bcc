/*
 * Immutable bundle of what buildNotification needs: text, icon resource ids and the kind of
 * PendingIntent to create.
 */
package app.notify;

public final class NotifyParams {
    public final String content;
    /** 1 = broadcast, 2 = service, anything else = activity. */
    public final int intentType;
    /**
     * Decoded as a bitmap. The large icon is set only if decoding succeeds.
     */
    public final int largeIconRes;
    public final int smallIconRes;
    public final String title;

    public NotifyParams(String title, String content, int smallIconRes, int largeIconRes, int intentType) {
        this.title = title;
        this.content = content;
        this.smallIconRes = smallIconRes;
        this.largeIconRes = largeIconRes;
        this.intentType = intentType;
    }
}
