// Stand-in for LiveEventBus: a process-wide bus of named channels. get(key[, type]) gives the
// channel for key (one channel per key, whatever type is asked); values posted to it reach the
// observers registered at that moment, on the main thread, while their owner is not destroyed.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.core.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveEventBus {

    private static final Map<String, Channel> channels = new ConcurrentHashMap<>();

    private LiveEventBus() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> get(String key, Class<T> type) {
        return (Observable<T>) channels.computeIfAbsent(key, Channel::new);
    }

    public static Observable<Object> get(String key) {
        return get(key, Object.class);
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class Channel implements Observable {
        private final String key;
        private final List<Registration> registrations = new CopyOnWriteArrayList<>();

        Channel(String key) {
            this.key = key;
        }

        @Override
        public void post(Object value) {
            onMain(() -> {
                for (Registration registration : registrations) {
                    if (registration.active) {
                        registration.observer.onChanged(value);
                    }
                }
            });
        }

        @Override
        public void observe(LifecycleOwner owner, Observer observer) {
            onMain(() -> {
                Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                for (Registration existing : registrations) {
                    if (existing.observer == observer) {
                        return;
                    }
                }
                Registration registration = new Registration(observer);
                registration.lifecycleObserver = (LifecycleEventObserver) (source, event) -> {
                    if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        registration.active = false;
                        registrations.remove(registration);
                        source.getLifecycle().removeObserver(registration.lifecycleObserver);
                    }
                };
                registrations.add(registration);
                lifecycle.addObserver(registration.lifecycleObserver);
            });
        }

        @Override
        public String toString() {
            return "LiveEventBus channel " + key;
        }
    }

    @SuppressWarnings("rawtypes")
    private static final class Registration {
        final Observer observer;
        volatile boolean active = true;
        LifecycleEventObserver lifecycleObserver;

        Registration(Observer observer) {
            this.observer = observer;
        }
    }
}
