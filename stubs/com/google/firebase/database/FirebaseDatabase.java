package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database, which is not served here: only the members that the
 * app calls. The value of a path comes from the system property "firebase." + path, a setting
 * that points at this machine (for "url", the stand-in backend's address).
 */
public class FirebaseDatabase {

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
