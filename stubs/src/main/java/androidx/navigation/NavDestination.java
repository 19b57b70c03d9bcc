// Stand-in for androidx.navigation's NavDestination: one screen of a navigation graph (a fragment
// class under an id), with its actions and the default values of its arguments.
package androidx.navigation;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class NavDestination {
    private final int id;
    private final String className;
    private final CharSequence label;
    final Map<Integer, NavAction> actions = new HashMap<>();
    final Bundle defaultArguments = new Bundle();

    NavDestination(int id, String className, CharSequence label) {
        this.id = id;
        this.className = className;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    /** The fragment class shown for this destination. */
    public String getClassName() {
        return className;
    }

    public CharSequence getLabel() {
        return label;
    }

    /** An action of a graph: where it goes and what it pops first. */
    static final class NavAction {
        final int destinationId;
        final int popUpTo;
        final boolean popUpToInclusive;
        final Bundle defaultArguments = new Bundle();

        NavAction(int destinationId, int popUpTo, boolean popUpToInclusive) {
            this.destinationId = destinationId;
            this.popUpTo = popUpTo;
            this.popUpToInclusive = popUpToInclusive;
        }
    }
}
