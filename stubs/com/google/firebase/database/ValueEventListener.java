package com.google.firebase.database;

/** Part of the Realtime Database stand-in (see FirebaseDatabase). */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
