package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase). As with Firebase, the
 * listener is called later on the main thread: with the path's setting, or with onCancelled when
 * there is none.
 */
public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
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
        return listener;
    }
}
