package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase). As with Firebase, the
 * listener is called later on the main thread: with the path's setting, or with onCancelled when
 * there is none. A listener added with addValueEventListener is called again on each setValue of
 * its path until it is removed.
 */
public class DatabaseReference {

    private static final Map<String, List<ValueEventListener>> listeners = new HashMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners().add(listener);
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String value = System.getProperty("firebase." + path);
                if (value == null) {
                    listener.onCancelled(new DatabaseError());
                } else {
                    listener.onDataChange(new DataSnapshot(value));
                }
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners().remove(listener);
    }

    /** Sets the path's value, as a write from elsewhere would, and tells its listeners. */
    public void setValue(Object value) {
        System.setProperty("firebase." + path, String.valueOf(value));
        for (ValueEventListener listener : new ArrayList<>(listeners())) {
            addListenerForSingleValueEvent(listener);
        }
    }

    private List<ValueEventListener> listeners() {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<ValueEventListener>());
        }
        return listeners.get(path);
    }
}
