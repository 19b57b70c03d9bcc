/*
 * Keeps a static list of activities in registration order, so code can reach the newest one or
 * finish several at once. Entries are only ever appended here. Finishing an activity does not
 * remove it from the list, and getTopActivity returns the last one added, or null while the list
 * is empty.
 */
package app.common;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public final class ActivityCollector {
    public static final ArrayList<Activity>  activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        Log.d("ActivityCollector", "当前Activity：" + activity.getLocalClassName());
        activities.add(activity);
    }

    public static Activity getTopActivity() {
        if (!activities.isEmpty()) { return activities.get(activities.size() - 1); }
        return null;
    }

    /** Finishes every registered activity that is not already finishing, newest first. */
    public static void finishAll() {
        finishOthers(null);
    }

    public static void finishOthers(Activity self) {
        // 倒序遍历关闭除自身外的所有Activity
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Passing null as self finishes every entry, since no registered activity equals null;
            // entries that are already finishing are skipped.
            if (!activities.get(i).isFinishing() && activities.get(i) != self) {
                Log.d("ActivityCollector", "关闭：" + activities.get(i).getLocalClassName());
                activities.get(i).finish();
            }
        }
    }
}
