package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID (see FirebaseInstanceIdService): the token is an id made once
 * on this device.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    /**
     * Each process makes a new random id, unlike Firebase, which keeps the token across restarts.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
