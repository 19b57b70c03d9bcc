/*
 * Switches tabs inside one container by fragment tag, caching a TabEntry for each tag in holders,
 * where an entry may also list child fragments shown inside that tab. selectTab hides the current
 * tab and its visible children, then shows the target or adds it, creating it if needed.
 * hideChildFragments opens a child transaction and stores it in currentTransaction.
 * showChildFragment relies on that: it calls hideChildFragments first, then shows or adds the
 * matching child in the same transaction and commits it.
 */
package app.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public final class FragmentTabHelper {
    public final ArrayMap<String, TabEntry> holders;
    public final FragmentManager fragmentManager;
    public final int containerId;
    public FragmentActivity activity;
    public String currentTag;
    public FragmentTransaction pendingTransaction;
    public FragmentTransaction currentTransaction;
    public int containerIndex;

    public FragmentTabHelper(FragmentActivity fragmentActivity, int i, ArrayMap<String, TabEntry> arrayMap) {
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        this.containerId = i;
        this.holders = arrayMap;
        this.currentTag = null;
        this.pendingTransaction = null;
    }

    /**
     * The tag doubles as the fragment class name: when neither the fragment manager nor holders
     * has it, Fragment.instantiate builds it from that name and the entry is cached. An existing
     * fragment is only shown, so its state survives tab switches.
     */
    public final void selectTab(String str) {
        this.pendingTransaction = this.fragmentManager.beginTransaction();
        // On the first call currentTag is null, so no fragment is found and nothing is hidden.
        Fragment current = this.fragmentManager.findFragmentByTag(this.currentTag);
        if (current != null) {
            this.pendingTransaction.hide(current);
        }
        // This runs before currentTag changes, so it hides the children of the tab being left.
        hideChildFragments();
        Fragment target = this.fragmentManager.findFragmentByTag(str);
        if (target != null) {
            this.pendingTransaction.show(target);
        } else {
            TabEntry tabEntry = this.holders.get(str);
            if (tabEntry == null) {
                this.activity.getClassLoader();
                tabEntry = new TabEntry(Fragment.instantiate(this.activity, str, null));
                this.holders.put(str, tabEntry);
            }
            FragmentTransaction transaction = this.pendingTransaction;
            transaction.add(this.containerId, tabEntry.fragment, str);
            transaction.show(tabEntry.fragment);
        }
        this.currentTag = str;
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, but the change is lost if that state is restored.
        this.pendingTransaction.commitAllowingStateLoss();
    }

    /**
     * Children are matched by simple class name, and only the first match is shown or added, with
     * str as its tag. If the current tab has no entry, nothing is committed, and if it has no
     * child list, the method returns before committing.
     */
    public final void showChildFragment(String str) {
        hideChildFragments();
        TabEntry tabEntry = this.holders.get(this.currentTag);
        if (tabEntry != null) {
            List<Fragment> list = tabEntry.childFragments;
            if (list == null) {
                return;
            }
            for (Fragment fragment : list) {
                if (TextUtils.equals(str, fragment.getClass().getSimpleName())) {
                    if (fragment.isAdded()) {
                        this.currentTransaction.show(fragment);
                    } else {
                        FragmentTransaction transaction = this.currentTransaction;
                        transaction.add(this.containerIndex, fragment, str);
                        transaction.show(fragment);
                    }
                    break;
                }
            }
            this.currentTransaction.commitAllowingStateLoss();
        }
    }

    public final void hideChildFragments() {
        TabEntry tabEntry = this.holders.get(this.currentTag);
        if (tabEntry == null) {
            return;
        }
        List<Fragment> list = tabEntry.childFragments;
        FragmentTransaction transaction = null;
        // A child transaction is opened only when the tab has a child list; otherwise
        // currentTransaction keeps whatever it held before.
        if (list != null) {
            FragmentManager childFragmentManager = tabEntry.fragment.getChildFragmentManager();
            FragmentTransaction childTransaction = childFragmentManager.beginTransaction();
            this.currentTransaction = childTransaction;
            transaction = childTransaction;
        }
        if (transaction == null) {
            return;
        }
        for (Fragment fragment : tabEntry.childFragments) {
            // Only visible children are hidden, so the transaction stays empty when none are
            // shown.
            if (fragment.isVisible()) {
                this.currentTransaction.hide(fragment);
            }
        }
    }

    /**
     * Pairs a tab's fragment with an optional list of child fragments; childFragments stays null
     * until it is assigned.
     */
    public static final class TabEntry {
        public final Fragment fragment;
        public List<Fragment> childFragments;

        public TabEntry(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
