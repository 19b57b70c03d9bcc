/*
 * Declares two callbacks, one handed a FragmentManager and one that registers a ValueListener
 * receiving Configuration values.
 */
package app.fragment.callback;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;

import app.util.ValueListener;

public interface FragmentConfigListener {
    void onFragmentAttached(FragmentManager fragmentManager);

    void addOnConfigurationChangedListener(ValueListener<Configuration> listener);
}
