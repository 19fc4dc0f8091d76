// Stand-in for Firebase's FirebaseInstanceId: the instance token is a random UUID made once per install and kept.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /** Application context, set by FirebaseAnalytics.getInstance (called from Application.onCreate). */
    public static Context context;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        // Throws NullPointerException unless FirebaseAnalytics.getInstance ran first; Firebase
        // itself gets its context from FirebaseApp.
        SharedPreferences prefs = context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return new Task<>(new InstanceIdResult(token));
    }
}
