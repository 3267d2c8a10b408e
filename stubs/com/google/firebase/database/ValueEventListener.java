package com.google.firebase.database;

/**
 * Stand-in (see FirebaseDatabase): told the value of a node.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
