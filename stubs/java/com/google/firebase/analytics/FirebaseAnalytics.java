// Stand-in for Firebase Analytics: records nothing; keeps the application context for FirebaseInstanceId.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        FirebaseInstanceId.context = context.getApplicationContext();
        return INSTANCE;
    }
}
