package app.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /**
     * first step after the activity is created: finds the views of the inflated layout.
     */
    public void bindViews() {}

    /**
     * called after bindViews.
     */
    public void initData() {}

    /**
     * called after initData.
     */
    public void initViews() {}

    /**
     * called after initViews: sets the views' listeners.
     */
    public void initListeners() {}

    /**
     * after views initial finished.
     */
    public void afterViewCreated(){}

    /**
     * before create view.
     */
    public void beforeInflate() {}

    /**
     * Final so subclasses cannot reorder the steps: bindViews, initData, initViews, initListeners,
     * then afterViewCreated. All of them run after onCreateView.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initData();
        initViews();
        initListeners();
        afterViewCreated();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation. The view is not attached to container here; the fragment manager
        // adds it.
        beforeInflate();
        return inflater.inflate(getLayoutId(),container,false);
    }

    public abstract int getLayoutId();
}
