package app.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.v_2;

import java.util.List;

/**
 * Switches top-level tab fragments by tag and, within the current tab, child fragments by class
 * simple name.
 */
public final class FragmentTabHelper {
    public final ArrayMap<String, TabEntry> holders;
    public final v_2 fragmentManager;
    public final int containerId;
    public final FragmentActivity activity;
    public String currentTag;
    public androidx.fragment.app.a_2 pendingTransaction;
    public androidx.fragment.app.a_2 currentTransaction;
    public int containerIndex;

    public FragmentTabHelper(FragmentActivity fragmentActivity, int i, ArrayMap<String, TabEntry> arrayMap) {
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentActivity.b1();
        this.containerId = i;
        this.holders = arrayMap;
        this.currentTag = null;
        this.pendingTransaction = null;
    }

    /**
     * The current tab's fragment is looked up before currentTag changes. hideChildFragments also
     * reads currentTag, so it must run before the assignment further down.
     */
    public final void selectTab(String str) {
        this.pendingTransaction = new androidx.fragment.app.a_2(this.fragmentManager);
        Fragment current = this.fragmentManager.D(this.currentTag);
        if (current != null) {
            this.pendingTransaction.i(current);
        }
        hideChildFragments();
        Fragment target = this.fragmentManager.D(str);
        if (target != null) {
            this.pendingTransaction.l(target);
        } else {
            // A tag unknown to both the manager and the map gets a new entry cached under that
            // tag. Later calls then reuse the same fragment instance.
            TabEntry tabEntry = this.holders.get(str);
            if (tabEntry == null) {
                this.activity.getClassLoader();
                tabEntry = new TabEntry(this.fragmentManager.G().a(str));
                this.holders.put(str, tabEntry);
            }
            androidx.fragment.app.a_2 transaction = this.pendingTransaction;
            transaction.g(this.containerId, tabEntry.fragment, str, 1);
            transaction.l(tabEntry.fragment);
        }
        this.currentTag = str;
        this.pendingTransaction.e(true);
    }

    /**
     * Does nothing when the current tab has no entry or no child list.
     */
    public final void showChildFragment(String str) {
        hideChildFragments();
        TabEntry tabEntry = this.holders.get(this.currentTag);
        if (tabEntry != null) {
            List<Fragment> list = tabEntry.childFragments;
            if (list == null) {
                return;
            }
            // Matches on class simple name. Only the first match is handled.
            for (Fragment fragment : list) {
                if (TextUtils.equals(str, fragment.getClass().getSimpleName())) {
                    // An already-added child is only shown. Otherwise it is first added under the
                    // given tag.
                    if (fragment.isAdded()) {
                        this.currentTransaction.l(fragment);
                    } else {
                        androidx.fragment.app.a_2 transaction = this.currentTransaction;
                        transaction.g(this.containerIndex, fragment, str, 1);
                        transaction.l(fragment);
                    }
                    break;
                }
            }
            // currentTransaction is set by the hideChildFragments call above whenever the child
            // list is non-null, which is the only way to reach this line.
            this.currentTransaction.e(true);
        }
    }

    /**
     * Starts a new transaction on the current tab fragment's child manager and passes only the
     * currently visible children to it.
     */
    public final void hideChildFragments() {
        TabEntry tabEntry = this.holders.get(this.currentTag);
        if (tabEntry == null) {
            return;
        }
        List<Fragment> list = tabEntry.childFragments;
        androidx.fragment.app.a_2 transaction = null;
        if (list != null) {
            FragmentManager childFragmentManager = tabEntry.fragment.getChildFragmentManager();
            androidx.fragment.app.a_2 childTransaction = new androidx.fragment.app.a_2(childFragmentManager);
            this.currentTransaction = childTransaction;
            transaction = childTransaction;
        }
        if (transaction == null) {
            return;
        }
        for (Fragment fragment : tabEntry.childFragments) {
            if (fragment.isVisible()) {
                this.currentTransaction.i(fragment);
            }
        }
    }

    public static final class TabEntry {
        public final Fragment fragment;
        /**
         * Null means the tab has no child fragments to switch.
         */
        public List<Fragment> childFragments;

        public TabEntry(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
