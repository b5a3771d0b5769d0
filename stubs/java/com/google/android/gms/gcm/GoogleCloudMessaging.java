// Stands in for Google Cloud Messaging (push): there is no push service, so registering makes a
// registration id locally and no message ever arrives.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** A new registration id for this device and sender. */
    public String register(String senderId) throws IOException {
        return "local-" + senderId + "-" + UUID.randomUUID().toString().replace("-", "");
    }
}
