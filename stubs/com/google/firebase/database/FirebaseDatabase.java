/*
 * Stand-in for the Firebase Realtime Database client, which is not served here: a small working
 * replacement whose tree is the local JSON file named by the system property firebase.database.file.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
