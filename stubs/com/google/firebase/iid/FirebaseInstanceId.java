// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): FirebaseInstanceId. getToken()
// answers the same registration token as FirebaseMessaging (null when none is available).
package com.google.firebase.iid;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return FirebaseMessaging.registrationToken();
    }
}
