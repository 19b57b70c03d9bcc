// Stand-in for androidx.navigation's NavController: reads a navigation graph resource
// (<navigation app:startDestination> with <fragment android:id android:name> destinations, their
// <action android:id app:destination app:popUpTo app:popUpToInclusive> and <argument android:name
// android:defaultValue>), and switches fragment destinations in its host's container: navigate by
// an action or destination id, or by NavDirections, and popBackStack to the previous one.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class NavController {
    private final Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private final Map<Integer, NavDestination> destinations = new HashMap<>();
    private final Map<Integer, NavDestination.NavAction> globalActions = new HashMap<>();
    private int startDestination;
    private boolean hasGraph;
    private final Deque<BackStackEntry> backStack = new ArrayDeque<>();

    private static final class BackStackEntry {
        final NavDestination destination;
        final Bundle arguments;
        Fragment fragment;

        BackStackEntry(NavDestination destination, Bundle arguments) {
            this.destination = destination;
            this.arguments = arguments;
        }
    }

    /** Told of each destination shown (real API: NavController.OnDestinationChangedListener). */
    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments);
    }

    private final java.util.List<OnDestinationChangedListener> destinationListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds the listener and tells it at once of the destination shown now, if any. */
    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        destinationListeners.add(listener);
        BackStackEntry top = backStack.peekLast();
        if (top != null) {
            listener.onDestinationChanged(this, top.destination, top.arguments);
        }
    }

    public void removeOnDestinationChangedListener(OnDestinationChangedListener listener) {
        destinationListeners.remove(listener);
    }

    /** The graph set on this controller (its start destination). */
    public NavGraph getGraph() {
        if (!hasGraph) {
            throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        }
        return new NavGraph(startDestination);
    }

    public NavController(Context context) {
        this.context = context;
    }

    /** Where fragment destinations are shown: a fragment manager and a container view id. */
    public void setHost(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public Context getContext() {
        return context;
    }

    public void setGraph(int graphResId) {
        setGraph(graphResId, null);
    }

    /** Reads the graph and shows its start destination. */
    public void setGraph(int graphResId, Bundle startDestinationArgs) {
        destinations.clear();
        globalActions.clear();
        backStack.clear();
        parseGraph(graphResId);
        hasGraph = true;
        NavDestination start = destinations.get(startDestination);
        if (start == null) {
            throw new IllegalArgumentException("Navigation graph " + resourceName(graphResId)
                    + " has no start destination " + resourceName(startDestination));
        }
        push(start, merge(start.defaultArguments, startDestinationArgs));
    }

    public NavDestination getCurrentDestination() {
        BackStackEntry top = backStack.peekLast();
        return top == null ? null : top.destination;
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    public void navigate(NavDirections directions) {
        navigate(directions.getActionId(), directions.getArguments());
    }

    /** Follows the action resId of the current destination (or of the graph), or goes to destination resId. */
    public void navigate(int resId, Bundle args) {
        if (!hasGraph) {
            throw new IllegalStateException("You must call setGraph() before calling navigate()");
        }
        NavDestination current = getCurrentDestination();
        NavDestination.NavAction action = current == null ? null : current.actions.get(resId);
        if (action == null) {
            action = globalActions.get(resId);
        }
        int destinationId = resId;
        Bundle arguments = new Bundle();
        if (action != null) {
            destinationId = action.destinationId;
            arguments.putAll(action.defaultArguments);
        }
        NavDestination destination = destinations.get(destinationId);
        if (action != null && action.popUpTo != 0) {
            popTo(action.popUpTo, action.popUpToInclusive);
        }
        if (destination == null) {
            if (action != null && action.destinationId == 0) {
                // an action that only pops
                showTop();
                return;
            }
            throw new IllegalArgumentException("Navigation action/destination " + resourceName(resId)
                    + " cannot be found from the current destination " + (current == null ? "null" : resourceName(current.getId())));
        }
        Bundle all = merge(destination.defaultArguments, arguments);
        if (args != null) {
            all.putAll(args);
        }
        push(destination, all);
    }

    /** Goes back to the previous destination; false when there is none. */
    public boolean popBackStack() {
        if (backStack.size() <= 1) {
            return false;
        }
        backStack.removeLast();
        showTop();
        return true;
    }

    public boolean popBackStack(int destinationId, boolean inclusive) {
        int before = backStack.size();
        popTo(destinationId, inclusive);
        if (backStack.size() == before || backStack.isEmpty()) {
            return false;
        }
        showTop();
        return true;
    }

    public boolean navigateUp() {
        return popBackStack();
    }

    private void popTo(int destinationId, boolean inclusive) {
        boolean present = false;
        for (BackStackEntry entry : backStack) {
            if (entry.destination.getId() == destinationId) {
                present = true;
                break;
            }
        }
        if (!present) {
            return;
        }
        while (!backStack.isEmpty()) {
            BackStackEntry top = backStack.peekLast();
            if (top.destination.getId() == destinationId) {
                if (inclusive) {
                    backStack.removeLast();
                }
                return;
            }
            backStack.removeLast();
        }
    }

    private void push(NavDestination destination, Bundle args) {
        backStack.addLast(new BackStackEntry(destination, args));
        showTop();
    }

    private void showTop() {
        BackStackEntry top = backStack.peekLast();
        if (top != null) {
            for (OnDestinationChangedListener listener : destinationListeners) {
                listener.onDestinationChanged(this, top.destination, top.arguments);
            }
        }
        if (top == null || fragmentManager == null) {
            return;
        }
        String className = top.destination.getClassName();
        if (className == null) {
            throw new IllegalStateException("Destination " + resourceName(top.destination.getId()) + " has no class name");
        }
        Fragment fragment = Fragment.instantiate(context, className, new Bundle(top.arguments));
        top.fragment = fragment;
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }

    private static Bundle merge(Bundle defaults, Bundle args) {
        Bundle out = new Bundle();
        if (defaults != null) {
            out.putAll(defaults);
        }
        if (args != null) {
            out.putAll(args);
        }
        return out;
    }

    // ---- graph resource ----
    private void parseGraph(int graphResId) {
        try (XmlResourceParser parser = context.getResources().getXml(graphResId)) {
            NavDestination currentDestination = null;
            NavDestination.NavAction currentAction = null;
            int depth = 0;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    depth++;
                    String tag = parser.getName();
                    if (depth == 1 && "navigation".equals(tag)) {
                        startDestination = refAttr(parser, "startDestination");
                    } else if (depth == 2 && "action".equals(tag)) {
                        currentAction = readAction(parser);
                        globalActions.put(refAttr(parser, "id"), currentAction);
                    } else if (depth == 2) {
                        int id = refAttr(parser, "id");
                        currentDestination = new NavDestination(id, strAttr(parser, "name"), strAttr(parser, "label"));
                        destinations.put(id, currentDestination);
                    } else if (depth == 3 && currentDestination != null && "action".equals(tag)) {
                        currentAction = readAction(parser);
                        currentDestination.actions.put(refAttr(parser, "id"), currentAction);
                    } else if ("argument".equals(tag)) {
                        String name = strAttr(parser, "name");
                        String value = strAttr(parser, "defaultValue");
                        if (name != null && value != null) {
                            Bundle target = depth == 4 && currentAction != null ? currentAction.defaultArguments
                                    : currentDestination != null ? currentDestination.defaultArguments : null;
                            if (target != null) {
                                putDefault(target, name, strAttr(parser, "argType"), value);
                            }
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (depth == 2) {
                        currentDestination = null;
                        currentAction = null;
                    } else if (depth == 3) {
                        currentAction = null;
                    }
                    depth--;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + resourceName(graphResId), e);
        }
    }

    private static NavDestination.NavAction readAction(XmlResourceParser parser) {
        String inclusive = strAttr(parser, "popUpToInclusive");
        return new NavDestination.NavAction(refAttr(parser, "destination"), refAttr(parser, "popUpTo"),
                "true".equals(inclusive) || "-1".equals(inclusive));
    }

    private static void putDefault(Bundle bundle, String name, String type, String value) {
        if ("@null".equals(value)) {
            bundle.putString(name, null);
            return;
        }
        try {
            if ("integer".equals(type)) {
                bundle.putInt(name, Integer.decode(value));
            } else if ("long".equals(type)) {
                bundle.putLong(name, Long.parseLong(value.endsWith("L") ? value.substring(0, value.length() - 1) : value));
            } else if ("float".equals(type)) {
                bundle.putFloat(name, Float.parseFloat(value));
            } else if ("boolean".equals(type)) {
                bundle.putBoolean(name, Boolean.parseBoolean(value) || "-1".equals(value));
            } else {
                bundle.putString(name, value);
            }
        } catch (NumberFormatException e) {
            bundle.putString(name, value);
        }
    }

    /** An attribute's resource reference by local name, whatever its namespace; 0 when absent. */
    private static int refAttr(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                int ref = parser.getAttributeResourceValue(i, 0);
                if (ref != 0) {
                    return ref;
                }
                String raw = parser.getAttributeValue(i);
                if (raw != null && raw.startsWith("@")) {
                    try {
                        return Integer.parseInt(raw.substring(1));
                    } catch (NumberFormatException ignored) {
                        return 0;
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    private static String strAttr(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    private String resourceName(int id) {
        try {
            return context.getResources().getResourceName(id);
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(id);
        }
    }

}
