package notifications;

/**
 * Shared lock guarding the conversion of notification actions to bundles.
 */
public final class NotificationBundles {
    public static final Object lock = new Object();

    private NotificationBundles() {
    }
}
