// Stand-in for androidx.fragment:fragment's FragmentManager: holds the fragments of an activity (or
// of a parent fragment), runs transactions that put their views into container views by id, and
// moves each fragment's lifecycle along with its host's.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final Fragment parent;
    private final List<Fragment> added = new ArrayList<>();
    private final List<BackStackRecord> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean execScheduled;
    private boolean destroyed;
    private int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    FragmentActivity getActivity() {
        if (activity != null) {
            return activity;
        }
        return parent == null ? null : parent.getActivity();
    }

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) {
                return added.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    /** A fragment from a layout tag (android:name or class, android:id): added, created and its view made at once. */
    View inflateFragment(android.content.Context context, android.util.AttributeSet attrs) {
        String ns = "http://schemas.android.com/apk/res/android";
        String className = attrs.getAttributeValue(ns, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        Fragment f = Fragment.instantiate(context, className, null);
        f.containerId = attrs.getAttributeResourceValue(ns, "id", 0);
        f.onInflate(context, attrs, null);
        addFragment(f);
        f.performAttach(this);
        f.performCreate();
        f.performCreateView(null);
        if (f.view != null && f.containerId != 0) {
            f.view.setId(f.containerId);
        }
        return f.view;
    }

    // ---- transactions ----
    void enqueue(BackStackRecord record) {
        if (destroyed) {
            return;
        }
        pending.add(record);
        if (!execScheduled) {
            execScheduled = true;
            handler.post(this::executePendingTransactions);
        }
    }

    public boolean executePendingTransactions() {
        execScheduled = false;
        boolean didSomething = false;
        while (!pending.isEmpty() && !destroyed) {
            execute(pending.remove(0));
            didSomething = true;
        }
        return didSomething;
    }

    void execute(BackStackRecord record) {
        List<Fragment> touched = new ArrayList<>();
        for (FragmentTransaction.Op op : record.ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old != f && old.containerId == f.containerId) {
                            removeFragment(old);
                            touched.add(old);
                        }
                    }
                    if (!added.contains(f)) {
                        addFragment(f);
                    }
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(f);
                    break;
                case FragmentTransaction.OP_HIDE:
                    f.performHiddenChanged(true);
                    break;
                case FragmentTransaction.OP_SHOW:
                    f.performHiddenChanged(false);
                    break;
                case FragmentTransaction.OP_DETACH:
                    f.detached = true;
                    break;
                case FragmentTransaction.OP_ATTACH:
                    f.detached = false;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown op " + op.cmd);
            }
            touched.add(f);
        }
        for (Fragment f : touched) {
            moveToState(f, targetState(f));
        }
    }

    private void addFragment(Fragment f) {
        if (added.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (f.fragmentManager != null && f.fragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already attached to another FragmentManager");
        }
        f.removing = false;
        f.added = true;
        added.add(f);
    }

    private void removeFragment(Fragment f) {
        if (added.remove(f)) {
            f.removing = true;
            f.added = false;
        }
    }

    // ---- lifecycle ----
    private int targetState(Fragment f) {
        if (!added.contains(f)) {
            return Fragment.INITIALIZING;
        }
        if (f.detached) {
            return Math.min(state, Fragment.CREATED);
        }
        return state;
    }

    /** Brings every fragment to the host's new state; going down, the last added goes first. */
    void dispatchState(int newState) {
        boolean down = newState < state;
        state = newState;
        if (newState == Fragment.INITIALIZING && activity != null) {
            destroyed = true;
            pending.clear();
        }
        List<Fragment> list = new ArrayList<>(added);
        if (down) {
            Collections.reverse(list);
        }
        for (Fragment f : list) {
            moveToState(f, targetState(f));
        }
    }

    private void moveToState(Fragment f, int target) {
        if (f.state < target) {
            if (f.state == Fragment.INITIALIZING) {
                f.performAttach(this);
                f.performCreate();
            }
            if (f.state == Fragment.CREATED && target >= Fragment.VIEW_CREATED) {
                f.performCreateView(findContainer(f));
            }
            if (f.state == Fragment.VIEW_CREATED && target >= Fragment.STARTED) {
                f.performStart();
            }
            if (f.state == Fragment.STARTED && target >= Fragment.RESUMED) {
                f.performResume();
            }
        } else if (f.state > target) {
            if (f.state == Fragment.RESUMED) {
                f.performPause();
            }
            if (f.state == Fragment.STARTED && target < Fragment.STARTED) {
                f.performStop();
            }
            if (f.state == Fragment.VIEW_CREATED && target < Fragment.VIEW_CREATED) {
                f.performDestroyView();
            }
            if (f.state == Fragment.CREATED && target < Fragment.CREATED) {
                f.performDestroy();
            }
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.containerId == 0) {
            return null;
        }
        View found;
        if (parent != null) {
            found = parent.getView() == null ? null : parent.getView().findViewById(f.containerId);
        } else {
            found = activity.findViewById(f.containerId);
        }
        if (!(found instanceof ViewGroup)) {
            String name;
            try {
                name = getActivity().getResources().getResourceName(f.containerId);
            } catch (RuntimeException e) {
                name = "0x" + Integer.toHexString(f.containerId);
            }
            throw new IllegalArgumentException("No view found for id " + name + " for fragment " + f);
        }
        return (ViewGroup) found;
    }
}
