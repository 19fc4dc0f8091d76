/*
 * Tests the splash screen's update check and routing, assuming the installed versionCode is 1.
 * splash() puts flag, version and skip text into ApiServer's settings, then launches
 * SplashActivity. The activity either swaps llSplash for the update panel or, after its delay,
 * starts the next screen. Which screen comes next depends on login state and company name in
 * preferences. Logged-in users also go through appInit. Its answer or failure is read through the
 * alerts that alert() returns.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.activity.MobileNumberActivity;
import com.fenrano.zuhu.app.activity.SplashActivity;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.google.firebase.iid.FirebaseInstanceId;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.callbacks.AppInitCallback;
import app.util.PreferenceUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import stubs.server.ApiServer;

/** Update check and route from splash. The installed versionCode is 1 (manifest). */
public class SplashFlowTest extends AppTestBase {

    /** The message of the latest alert, or null when none was shown. */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog without a message gives the text "null" here, not null; null means no alert was
        // ever shown.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private SplashActivity splash(String flag, String version, String skip) {
        // The settings must be in place before launch, because the splash asks the server while it
        // starts.
        ApiServer.SETTINGS.setProperty("flag", flag);
        ApiServer.SETTINGS.setProperty("version", version);
        ApiServer.SETTINGS.setProperty("buttonSkip", skip);
        return launch(SplashActivity.class, null);
    }

    private static boolean updateShown(SplashActivity splash) {
        // The panel counts as shown only when it is visible and the splash layout is gone.
        return splash.llUpdate.getVisibility() == View.VISIBLE && splash.llSplash.getVisibility() == View.GONE;
    }

    /** A newer version with "force" shows the server's texts; Download opens the link, Skip moves on. */
    @Test
    public void updatePanelShowsServerTextsAndItsButtonsWork() {
        // The server's purchase amount is stored even on the path that stops at the update panel.
        ApiServer.SETTINGS.setProperty("purchase_amount", "299");
        // "force" with version 2, which is newer than the installed 1, must show the panel.
        SplashActivity splash = splash("force", "2", "Not now");
        waitFor(() -> updateShown(splash));
        assertEquals("299", PreferenceUtils.getPrefString(app, "purchase_amount"));
        // The texts are compared with whatever the server settings hold, so the test fixes none of
        // them.
        assertEquals(ApiServer.SETTINGS.getProperty("titles"), splash.tvUpdateAppName.getText().toString());
        assertEquals(ApiServer.SETTINGS.getProperty("description"), splash.tvUpdateDesc.getText().toString());
        assertEquals(ApiServer.SETTINGS.getProperty("buttonName"), splash.tvDownload.getText().toString());
        assertEquals("Not now", splash.tvSkip.getText().toString());
        assertEquals(View.VISIBLE, splash.tvSkip.getVisibility());

        click(splash, R.id.tvDownload);
        // Download opens the server's link as ACTION_VIEW; the splash stays, so Skip can be tried
        // next.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ApiServer.SETTINGS.getProperty("link"), view.getDataString());
        click(splash, R.id.tvSkip);
        // The user is not logged in, so Skip leads to number entry.
        nextStarted(MobileNumberActivity.class);
    }

    /** Flags (any case) against the installed versionCode; a bad version in the body moves on. */
    @Test
    public void updateFlagsAndVersionCompare() {
        // Same version: no panel, the next screen after 2 s.
        SplashActivity upToDate = splash("SKIP", "1", "Later");
        // The upper-case "SKIP" is accepted, and version 1 is not newer, so the flow moves on with
        // the splash layout still shown.
        nextStarted(MobileNumberActivity.class);
        assertEquals(View.VISIBLE, upToDate.llSplash.getVisibility());
        assertEquals(View.GONE, upToDate.llUpdate.getVisibility());
        // "normal" moves on whatever the version.
        splash("normal", "9", "Later");
        nextStarted(MobileNumberActivity.class);
        // Not a number: the parse error is caught and the app moves on.
        splash("force", "2.0", "Later");
        nextStarted(MobileNumberActivity.class);

        // Newer version and no skip text: Skip hidden.
        SplashActivity noSkip = splash("skip", "2", "");
        waitFor(() -> updateShown(noSkip));
        assertEquals(View.GONE, noSkip.tvSkip.getVisibility());

        // "move" ignores the version, offers only Download and never moves on by itself.
        SplashActivity move = splash("Move", "1", "Later");
        waitFor(() -> updateShown(move));
        assertEquals(View.GONE, move.tvSkip.getVisibility());
        assertEquals(View.VISIBLE, move.tvDownload.getVisibility());
        // Five seconds is well past the usual two-second move-on, so nothing started proves this
        // panel never moves on by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An up-to-date logged-in user goes to company details without a company name, else to the dashboard. */
    @Test
    public void upToDateLoggedInUserRoutesByCompanyName() {
        PreferenceUtils.setPrefBoolean(app, "is_login", true);
        PreferenceUtils.setPrefString(app, "company_name", "");
        // "force" with version 1 is up to date; a logged-in user with a blank company name goes to
        // company details.
        splash("force", "1", "Later");
        nextStarted(CompanyDetailActivity.class);
        PreferenceUtils.setPrefString(app, "company_name", "Rao Prints");
        // Version 0 is older than the installed one, so no panel; with a company name the route is
        // the dashboard.
        SplashActivity splash = splash("skip", "0", "Later");
        nextStarted(DashboardActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** Offline, only the no-internet alert shows and nothing is asked of the server. */
    @Test
    public void offlineShowsNoInternetAlert() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the device reports being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = splash("force", "2", "Later");
        // The no-internet alert is checked right after launch, with no wait.
        assertEquals(app.getString(R.string.no_internet), alert());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle(300);
        // After five seconds plus settling, updateInfo is still null, which shows that no server
        // answer was read.
        assertNull(splash.updateInfo);
        assertEquals(View.VISIBLE, splash.llSplash.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A logged-in user goes through the instance token and appInit, whose session is stored. */
    @Test
    public void loggedInSplashRunsAppInitAndRoutesByCompanyName() throws Exception {
        String number = newMobileNumber();
        logInWithMobile(number);
        // Stale values are planted so that the checks below show appInit's flow overwrote them.
        PreferenceUtils.setPrefString(app, "fcm_token", "old");
        PreferenceUtils.setPrefString(app, "company_name", "stale");
        SplashActivity splash = launch(SplashActivity.class, null);
        // A newly created number has no company yet, so routing leads to company details.
        nextStarted(CompanyDetailActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(),
                PreferenceUtils.getPrefString(app, "fcm_token"));
        // The blank name comes from the server's answer and replaces the planted "stale".
        assertEquals("", PreferenceUtils.getPrefString(app, "company_name"));
        assertEquals(number, PreferenceUtils.getPrefString(app, "mobile_number1"));
        // The stored token is encrypted; after decrypting, it must be 32 lower-case hex
        // characters.
        String token = new String(new RemoveCard().decrypt(PreferenceUtils.getPrefString(app, "app_token")));
        assertTrue(token, token.matches("[0-9a-f]{32}"));

        logInWithCompany(false);
        // The name is blanked locally, so the dashboard route here must rest on the company name
        // the server returns.
        PreferenceUtils.setPrefString(app, "company_name", "");
        launch(SplashActivity.class, null);
        nextStarted(DashboardActivity.class);
        assertEquals("Rao Prints", PreferenceUtils.getPrefString(app, "company_name"));
    }

    /** appInit refused (unknown session) shows the server's message; a failed call the generic one. */
    @Test
    public void appInitRefusalShowsServerMessageAndFailureTheGenericOne() throws Exception {
        PreferenceUtils.setPrefBoolean(app, "is_login", true);
        // The token is encrypted and hex-encoded the way stored tokens are, but the server knows
        // no session for it.
        PreferenceUtils.setPrefString(app, "app_token", LoadCard.toHex(new LoadCard().encrypt("expired")));
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor(() -> alert() != null);
        assertEquals("Your session has expired, please log in again", alert());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After a refusal the splash stays put: nothing is started within three seconds.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.llSplash.getVisibility());

        // A call that fails in transport (cancelled) ends in the generic alert.
        Call<ResponseBody> call = RetrofitService.getApi().appInit("", "", "", "", "");
        // Cancelling before enqueue makes the call fail in transport, so AppInitCallback takes its
        // failure path and shows the generic alert.
        call.cancel();
        call.enqueue(new AppInitCallback(splash));
        waitFor(() -> app.getString(R.string.went_wrong).equals(alert()));
    }
}
