package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the Firebase Realtime Database client, whose server this machine can't reach: a
 * small in-memory database holding one JSON tree, read from the file that the system property
 * "firebase.database" names (default stubs/database.json).
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final String file;
    final JSONObject root;

    private FirebaseDatabase(String file) throws IOException, JSONException {
        this.file = file;
        root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty("firebase.database", "stubs/database.json");
        // Rereads the file whenever the property changes, unlike Firebase, which keeps one
        // instance per app.
        if (instance == null || !instance.file.equals(file)) {
            try {
                instance = new FirebaseDatabase(file);
            } catch (IOException | JSONException e) {
                throw new DatabaseException("Can't read the database " + file + ": " + e.getMessage());
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
