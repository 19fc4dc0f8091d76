/*
 * Loads the native-lib library when the class loads, and starts Firebase Analytics when the
 * multidex-enabled application is created.
 */
package com.fenrano.zuhu.app;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.multidex.MultiDexApplication;

public class GreetingLogoApplication extends MultiDexApplication {
    static {
        System.loadLibrary("native-lib");
    }

    public void onCreate() {
        super.onCreate();
        FirebaseAnalytics.getInstance(this);
    }
}
