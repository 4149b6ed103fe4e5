package com.google.firebase.database;

/**
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): one path's value.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }
}
