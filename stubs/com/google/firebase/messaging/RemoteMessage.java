// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): RemoteMessage.
// Built, as in the real library, from the Bundle of an FCM intent: data entries are the string extras
// other than "from", "message_type", "collapse_key" and the "google."/"gcm." keys; a notification
// message carries "gcm.notification.title" (or "gcm.n.title") and similar keys. The data map keeps, in
// requestedKeys, the keys the receiving code asked it for, so a test can answer the app's own (hidden)
// data keys in a later message.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RemoteMessage {

    /** Keys looked up in any message's data map, in order (for tests). */
    public static final List<String> requestedKeys = new ArrayList<>();

    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? new Bundle(bundle) : new Bundle();
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<String, String>() {
                @Override
                public String get(Object key) {
                    synchronized (requestedKeys) {
                        requestedKeys.add(String.valueOf(key));
                    }
                    return super.get(key);
                }
            };
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    /** The notification part of a notification message, null for a data-only message. */
    public Notification getNotification() {
        if (notification == null) {
            for (String key : bundle.keySet()) {
                if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                    notification = new Notification(bundle);
                    break;
                }
            }
        }
        return notification;
    }

    public static class Notification {
        private final String title;

        Notification(Bundle bundle) {
            String value = bundle.getString("gcm.n.title");
            this.title = value != null ? value : bundle.getString("gcm.notification.title");
        }

        public String getTitle() {
            return title;
        }
    }
}
