package com.google.firebase.database;

/**
 * Stand-in (see FirebaseDatabase): a cancelled read. The in-memory database cancels none.
 */
public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
