// Stand-in for androidx.navigation.ui's AppBarConfiguration: the top-level destinations, at which
// the app bar shows no Up button.
package androidx.navigation.ui;

import androidx.navigation.NavGraph;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AppBarConfiguration {
    private final Set<Integer> topLevelDestinations;

    private AppBarConfiguration(Set<Integer> topLevelDestinations) {
        this.topLevelDestinations = Collections.unmodifiableSet(new HashSet<>(topLevelDestinations));
    }

    public Set<Integer> getTopLevelDestinations() {
        return topLevelDestinations;
    }

    public static final class Builder {
        private final Set<Integer> ids = new HashSet<>();

        public Builder(NavGraph graph) {
            ids.add(graph.getStartDestinationId());
        }

        public Builder(Set<Integer> topLevelDestinationIds) {
            ids.addAll(topLevelDestinationIds);
        }

        public AppBarConfiguration build() {
            return new AppBarConfiguration(ids);
        }
    }
}
