// Stand-in for androidx.navigation's NavGraph: the graph a NavController was given, as far as its
// callers ask (the start destination).
package androidx.navigation;

public class NavGraph extends NavDestination {
    private final int startDestinationId;

    NavGraph(int startDestinationId) {
        super(0, null, null);
        this.startDestinationId = startDestinationId;
    }

    public final int getStartDestinationId() {
        return startDestinationId;
    }
}
