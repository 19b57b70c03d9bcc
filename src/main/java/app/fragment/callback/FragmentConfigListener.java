package app.fragment.callback;

import android.content.res.Configuration;

import androidx.fragment.app.u_2;

import app.util.ValueListener;

/**
 * Called with the fragment manager once attached; registered listeners receive each new
 * Configuration.
 */
public interface FragmentConfigListener {
    void onFragmentAttached(u_2 fragmentManager);

    void addOnConfigurationChangedListener(ValueListener<Configuration> listener);
}
