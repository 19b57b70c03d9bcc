package app.task;

import android.app.Activity;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import app.covid.callback.FragmentCache;
import app.covid.callback.HomeFragment2;

/**
 * Action posted with a delay; the kind selects what runs when it comes due.
 * Kinds 1 to 3 close the screen they were posted for (after an event was added, after an event
 * was changed or deleted, after a brace calibration lost its device); the screen below reloads
 * on resume. Kind 4 redraws the covid home list from slot 0 of FragmentCache.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(int kind) {
        this(null, kind);
    }

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
            case 2:
            case 3: {
                Activity activity = (Activity) target;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
            case 4: {
                Fragment fragment = FragmentCache.fragments.get(0);
                if (fragment instanceof HomeFragment2) {
                    BaseAdapter adapter = ((HomeFragment2) fragment).adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
