/* Part of the Realtime Database stand-in (see FirebaseDatabase): the in-memory tree never cancels a read. */
package com.google.firebase.database;

public class DatabaseError {
}
