package notifications;

import android.app.Person;
import android.graphics.drawable.Icon;

/**
 * A person attached to a notification (name, contact uri, key, icon and flags).
 */
public class NotificationPerson {
    public CharSequence name;
    public Icon icon;
    public String uri;
    public String key;
    public boolean isBot;
    public boolean isImportant;

    /**
     * The uri the platform records for this person: the contact uri, else "name:" and the name,
     * else null.
     */
    public String resolveToLegacyUri() {
        if (uri != null) {
            return uri;
        }
        if (name != null) {
            return "name:" + name;
        }
        return "";
    }

    /** Conversion to the platform's Person (API 28 and later). */
    public static final class Platform {
        private Platform() {
        }

        public static Person convert(NotificationPerson person) {
            return new Person.Builder()
                    .setName(person.name)
                    .setIcon(person.icon)
                    .setUri(person.uri)
                    .setKey(person.key)
                    .setBot(person.isBot)
                    .setImportant(person.isImportant)
                    .build();
        }
    }
}
