/*
 * Fragment base with two helpers that start an activity of the given class from a supplied
 * activity, one of them first copying a Bundle into the intent extras. Both do nothing when that
 * activity is null.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ActivityLaunchFragment extends Fragment {

    public final void launchActivityWithExtras(Activity mCurrentActivity, Bundle bundle, Class<?> mClass) {
        if (mCurrentActivity != null) {
            Intent intent = new Intent(mCurrentActivity, mClass);
            intent.putExtras(bundle);
            mCurrentActivity.startActivity(intent);
        }
    }

    public final void launchActivity(Activity mCurrentActivity, Class<?> mClass) {
        if (mCurrentActivity != null) {
            Intent intent = new Intent(mCurrentActivity, mClass);
            mCurrentActivity.startActivity(intent);
        }
    }
}
