/*
 * Base class for the Robolectric tests here. Before each test it starts the stub API server,
 * copies its settings, fixes ANDROID_ID and arms clicks; after each test it drains the main looper
 * and puts the settings back. Between those steps it offers polling waits that step the paused
 * main looper by hand while real threads finish. It also has helpers that drive the app's number,
 * OTP and company screens to create a logged-in user.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebounceReset;

import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.activity.MobileNumberActivity;
import com.fenrano.zuhu.app.activity.OTPVerificationActivity;

import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/** Shared set-up: the API server of stubs/ runs, clicks are armed, and waits idle the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Counts the numbers handed out in this process, so two calls in the same nanosecond window
     * still differ.
     */
    private static int numbers;
    /**
     * A copy of ApiServer.SETTINGS taken before the test and put back in restore, so settings a
     * test changes don't carry over into the next test.
     */
    private final Properties savedSettings = new Properties();
    protected Application app;

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        savedSettings.putAll(ApiServer.SETTINGS);
        app = RuntimeEnvironment.getApplication();
        // A fixed id, so the encrypted device_id that every request carries is the same in every
        // run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DebounceReset.enableClicks();
    }

    @After
    public void restore() {
        // Runs the tasks still queued on the main looper before the settings are restored, so late
        // callbacks see this test's settings.
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.SETTINGS.clear();
        ApiServer.SETTINGS.putAll(savedSettings);
    }

    /**
     * Idles the main looper, moving its clock on, until the condition holds, while real threads
     * (HTTP, Glide) work.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s of wall time, not looper time, because the work being awaited runs
        // on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The paused looper only runs posted tasks when told to; each pass moves its fake
            // clock 100 ms but sleeps only 10 ms, so delayed posts come due up to about ten times
            // faster than wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    /** Lets real background work run for a while, idling the main looper. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle runs only the tasks already due and, unlike waitFor, never moves the fake
            // clock.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt ends the test instead of being swallowed.
            throw new RuntimeException(e);
        }
    }

    /** Waits for the next activity the app starts, and checks its class. */
    protected Intent nextStarted(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        // The array lets the lambda hand out the intent it found; getNextStartedActivity removes
        // that intent from the queue, so each call sees the next one.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the views exist before the
        // helpers below look them up.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // Armed right before every click, so two clicks in a row both reach their handlers.
        DebounceReset.enableClicks();
        view.performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A mobile number no earlier test used, so the server sees a new user. */
    protected static String newMobileNumber() {
        // For example, nanoTime ending in 12345 on the first call gives 9000000000 + 12345000 + 1
        // = 9012345001; the result always has ten digits starting with 90.
        return String.valueOf(9000000000L + (System.nanoTime() % 100000) * 1000 + (++numbers));
    }

    /**
     * Logs in as a new user through the app's own mobile-number and OTP screens; returns the
     * intent of the screen the OTP screen opens (company details for a new user).
     */
    protected Intent logInWithMobile(String number) {
        MobileNumberActivity mobile = launch(MobileNumberActivity.class, null);
        type(mobile, R.id.etMobileNumber, number);
        click(mobile, R.id.ivsendOTP);
        Intent otpIntent = nextStarted(OTPVerificationActivity.class);
        // Granted before the OTP screen is launched, so that screen runs with both storage
        // permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OTPVerificationActivity otp = launch(OTPVerificationActivity.class, otpIntent);
        // ApiServer.lastOtp must hold at least four characters, one for each box: "4821" types 4,
        // 8, 2 and 1.
        String code = ApiServer.lastOtp;
        type(otp, R.id.etOtp1, code.substring(0, 1));
        type(otp, R.id.etOtp2, code.substring(1, 2));
        type(otp, R.id.etOtp3, code.substring(2, 3));
        type(otp, R.id.etOtp4, code.substring(3, 4));
        click(otp, R.id.ivSendOTP);
        Intent[] next = new Intent[1];
        // Unlike nextStarted, this does not check the class, because the screen that follows
        // depends on the account's state.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Logs in a new user and submits its company details; returns the dashboard's intent. The
     * server confirms the account at once, the app on the next login (confirmed = log in again).
     */
    protected Intent logInWithCompany(boolean confirmed) {
        String number = newMobileNumber();
        CompanyDetailActivity details = launch(CompanyDetailActivity.class, logInWithMobile(number));
        type(details, R.id.etYourName, "Asha Rao");
        type(details, R.id.etCompanyName, "Rao Prints");
        click(details, R.id.llSubmit);
        Intent dashboard = nextStarted(DashboardActivity.class);
        // When confirmed is set, the same number logs in a second time, and the method returns
        // whatever the OTP screen opens then, not the dashboard intent.
        return confirmed ? logInWithMobile(number) : dashboard;
    }
}
