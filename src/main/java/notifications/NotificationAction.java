package notifications;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * One action button of a notification: icon, title, the intent it fires and its extras.
 */
public class NotificationAction {
    public int icon;
    public CharSequence title;
    public PendingIntent actionIntent;
    public final Bundle extras = new Bundle();
    public boolean allowGeneratedReplies;
    public boolean showsUserInterface;
    public int semanticAction;

    public NotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
    }
}
