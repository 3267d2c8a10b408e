package com.google.firebase.database;

/**
 * Stand-in (see FirebaseDatabase): a path in the in-memory tree, "" being the root.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    /**
     * Unchecked, unlike Firebase, which rejects . # $ [ ].
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
