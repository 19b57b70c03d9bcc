package notifications;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Helpers for the string list of people that notifications carry before API 28.
 */
public final class PeopleLists {
    private PeopleLists() {
    }

    /** The legacy uri string of each person, in order. Null for a null list. */
    public static List<String> fromPersons(List<NotificationPerson> persons) {
        if (persons == null) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>(persons.size());
        for (NotificationPerson person : persons) {
            result.add(person.resolveToLegacyUri());
        }
        return result;
    }

    /** Both lists joined without duplicates, first list first; either may be null. */
    public static List<String> merge(List<String> first, List<String> second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        LinkedHashSet<String> merged = new LinkedHashSet<>(first.size() + second.size());
        merged.addAll(first);
        merged.addAll(second);
        return new ArrayList<>(merged);
    }
}
