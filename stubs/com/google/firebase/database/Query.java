/*
 * Each listener gets one posted read of the node's current value or children, and never later
 * changes or onCancelled, unlike Firebase, which keeps notifying until the listener is removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Stand-in (see FirebaseDatabase): reads of one node of the in-memory tree. Events are posted on the
 * main looper, as the real client delivers them, and only to listeners not removed by then.
 */
public class Query {

    final FirebaseDatabase database;
    final String path;
    // by identity: a listener may be a list, whose hash changes as it fills
    private final Set<Object> listeners = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliverValue(listener, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        return deliverValue(listener, false);
    }

    private ValueEventListener deliverValue(final ValueEventListener listener, final boolean once) {
        listeners.add(listener);
        post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    if (once) {
                        listeners.remove(listener);
                    }
                    listener.onDataChange(snapshot());
                }
            }
        });
        return listener;
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        listeners.add(listener);
        post(new Runnable() {
            @Override
            public void run() {
                String previousChildKey = null;
                for (DataSnapshot child : snapshot().getChildren()) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                    listener.onChildAdded(child, previousChildKey);
                    previousChildKey = child.getKey();
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        listeners.remove(listener);
    }

    private DataSnapshot snapshot() {
        return new DataSnapshot(database.getReference(), database.root).child(path);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
