/*
 * Keeps one process-wide instance holding a HashMap from string key to EventLiveData, and creates
 * each entry the first time any caller asks for its key. Every caller that names the same key gets
 * the same object, so one screen can set a value and another can observe it. Each entry counts its
 * setValue calls and wraps every observer with that count, which holds back the value already
 * stored when the observer subscribes.
 */
package com.longgame.core.tools;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * An app-wide event bus: one LiveData per key. An observer gets only the values set after it subscribed.
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, EventLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    /**
     * Synchronized because the plain HashMap is read and written here. The type argument only sets
     * the caller's T, so two callers that pass different types for one key still get one object.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        EventLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new EventLiveData<>();
            bus.put(key, data);
        }
        return (MutableLiveData<T>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    /** Counts the values set, and hands an observer only those set after it subscribed. */
    private static class EventLiveData<T> extends MutableLiveData<T> {
        /**
         * Bumped in setValue. LiveData's postValue ends in setValue on the main thread, so posted
         * values are counted as well.
         */
        private int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, fromNowOn(observer));
        }

        @Override
        public void observeForever(@NonNull Observer<? super T> observer) {
            super.observeForever(fromNowOn(observer));
        }

        private Observer<T> fromNowOn(Observer<? super T> observer) {
            // Captures the count when the observer subscribes. When the observer becomes active,
            // LiveData hands it the stored value at once, and the check below drops it because the
            // count has not moved. Example: after two sets the count is 2 and seen is 2, so the
            // stored value is skipped; a third set makes 3 > 2, so that value is delivered and
            // seen becomes 3.
            final int[] seen = {version};
            return value -> {
                if (version > seen[0]) {
                    seen[0] = version;
                    observer.onChanged(value);
                }
            };
        }
    }
}
