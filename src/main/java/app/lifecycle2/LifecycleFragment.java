/*
 * Turns the dialog fragment's lifecycle callbacks into FragmentLifecycleEvent values on a public
 * BehaviorSubject, so other code can subscribe and react to each stage, for example by ending work
 * on DESTROY_VIEW or DESTROY. Every callback is final, so a subclass cannot override one and skip
 * its event. Events for coming up (ATTACH, CREATE, CREATE_VIEW, START, RESUME) are sent after the
 * super call, while events for going down are sent before it.
 */
package app.lifecycle2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;

import app.lifecycle.FragmentLifecycleEvent;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment基类, 可将生命周期转变为事件发射出去
 */
public abstract class LifecycleFragment extends AppCompatDialogFragment {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a late subscriber
     * still learns the current stage at once.
     */
    public final BehaviorSubject<FragmentLifecycleEvent> lifecycle = BehaviorSubject.create();

    @Override
    public final void onDestroy() {
        lifecycle.onNext(FragmentLifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        lifecycle.onNext(FragmentLifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        lifecycle.onNext(FragmentLifecycleEvent.START);
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycle.onNext(FragmentLifecycleEvent.RESUME);
    }

    @Override
    public final void onStop() {
        lifecycle.onNext(FragmentLifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        lifecycle.onNext(FragmentLifecycleEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        lifecycle.onNext(FragmentLifecycleEvent.DETACH);
        super.onDetach();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(FragmentLifecycleEvent.CREATE);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycle.onNext(FragmentLifecycleEvent.CREATE_VIEW);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycle.onNext(FragmentLifecycleEvent.ATTACH);
    }
}
