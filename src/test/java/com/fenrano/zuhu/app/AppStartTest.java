/*
 * Robolectric test of a cold start: it resolves the launcher intent from the merged manifest and
 * runs the splash activity through its lifecycle. It then waits for the app to move a user with no
 * session on to the number entry screen.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fenrano.zuhu.app.activity.MobileNumberActivity;
import com.fenrano.zuhu.app.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    /** The launcher from the manifest shows the splash panel, then a logged-out user gets the number screen. */
    @Test
    public void launcherShowsSplashThenMobileNumberScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives create, start, resume and visible, so the splash screen's own start logic
        // runs before the checks.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(app instanceof GreetingLogoApplication);
        assertEquals(View.VISIBLE, splash.llSplash.getVisibility());
        // Polls instead of checking at once, so a hand-off that happens after real background work
        // still counts.
        nextStarted(MobileNumberActivity.class);
    }
}
