package com.google.firebase.database;

/**
 * Stand-in (see FirebaseDatabase): a failure of the in-memory database.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
