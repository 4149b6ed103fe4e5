package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase): a read that could not be done.
 */
public class DatabaseError {
}
