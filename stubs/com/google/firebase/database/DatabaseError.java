package com.google.firebase.database;

/** Part of the Realtime Database stand-in (see FirebaseDatabase): the in-memory tree never cancels a read. */
public class DatabaseError {
}
