// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): FirebaseMessaging.
// There is no FCM backend here: the registration token is one generated per install (a random UUID kept
// in memory) unless one was handed over.
// Hook: FirebaseMessaging.setToken(String) hands the token (a test or the start calls it); setToken(null)
// makes getToken fail as when the service is unreachable.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private static String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static synchronized void setToken(String newToken) {
        token = newToken;
    }

    /** The current registration token, or null. */
    public static synchronized String registrationToken() {
        return token;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        String value = registrationToken();
        if (value == null) {
            source.setException(new IOException("SERVICE_NOT_AVAILABLE"));
        } else {
            source.setResult(value);
        }
        return source.getTask();
    }
}
