package compat;

import android.app.Notification;

/**
 * Platform builder settings that the notification code applies on Android 10 (Q) and later:
 * contextual actions and bubble metadata.
 */
public final class NotificationBuilderCompat {
    private NotificationBuilderCompat() {
    }

    /** Marks an action as a plain (non-contextual) action. */
    public static void configureAction(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    /** Whether the system may add its own generated contextual actions. */
    public static void setBuilderFlag(Notification.Builder builder, boolean allowGeneratedActions) {
        builder.setAllowSystemGeneratedContextualActions(allowGeneratedActions);
    }

    /** The notification carries no bubble. */
    public static void configureBuilder(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
