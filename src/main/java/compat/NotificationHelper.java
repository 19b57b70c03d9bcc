package compat;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Holds the system notification service for a context; callers ask it whether the user lets
 * this app post notifications before building one.
 */
public final class NotificationHelper {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
