/*
 * Robolectric tests of the mobile-number and OTP screens: the length rule on the number, the
 * stored token and number, the four OTP boxes that build otpBuilder and move focus, code checks
 * against ApiServer.lastOtp, closing the login screens on success, and the storage-permission
 * dialogs with request code 37 that come before verifying. otpScreen runs the number screen and
 * launches the OTP screen with the intent it started, so the OTP screen gets the same extras a
 * user would. Tests that need no permission dialogs grant the storage permissions first;
 * storagePermissionDialogs leaves them ungranted to go through each denial path.
 */
package com.fenrano.zuhu.app;

import static com.fenrano.zuhu.app.SplashFlowTest.alert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.activity.LoginActivity;
import com.fenrano.zuhu.app.activity.MobileNumberActivity;
import com.fenrano.zuhu.app.activity.OTPVerificationActivity;
import com.fenrano.zuhu.app.utils.RemoveCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.PreferenceUtils;
import stubs.server.ApiServer;

/** Mobile number and OTP. */
public class MobileLoginTest extends AppTestBase {
    /**
     * Same order as in the permission request checked below.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private OTPVerificationActivity otpScreen(String number) {
        MobileNumberActivity mobile = launch(MobileNumberActivity.class, null);
        type(mobile, R.id.etMobileNumber, number);
        click(mobile, R.id.ivsendOTP);
        // The OTP screen is launched with the intent the number screen started, so its extras are
        // the ones really sent.
        return launch(OTPVerificationActivity.class, nextStarted(OTPVerificationActivity.class));
    }

    private static void enter(OTPVerificationActivity otp, String code) {
        // One character per box, left to right; a code longer than four characters would index
        // past the boxes.
        int[] boxes = {R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4};
        for (int i = 0; i < code.length(); i++) {
            type(otp, boxes[i], code.substring(i, i + 1));
        }
    }

    /** A 10-character number (trimmed) is sent; token and number are stored, the OTP screen gets "mobile". */
    @Test
    public void tenCharacterNumberOpensOtpScreen() throws Exception {
        String number = newMobileNumber();
        MobileNumberActivity mobile = launch(MobileNumberActivity.class, null);
        // Padded with spaces; the extra and the stored number must hold the trimmed ten digits.
        type(mobile, R.id.etMobileNumber, " " + number + " ");
        click(mobile, R.id.ivsendOTP);
        Intent otp = nextStarted(OTPVerificationActivity.class);
        assertEquals(number, otp.getStringExtra("mobile"));
        assertEquals(number, PreferenceUtils.getPrefString(app, "mobile_number1"));
        // The stored token is run through RemoveCard's decrypt and must then be 32 lowercase hex
        // characters.
        String token = new String(new RemoveCard().decrypt(PreferenceUtils.getPrefString(app, "app_token")));
        assertTrue(token, token.matches("[0-9a-f]{32}"));
        assertFalse(mobile.isFinishing());
    }

    /** Other lengths never reach the server; ten characters the server refuses show its message. */
    @Test
    public void numberLengthRuleAndServerRefusal() {
        MobileNumberActivity mobile = launch(MobileNumberActivity.class, null);
        // Lengths 0, 9 and 11 are refused on the device with enter_valid_mobile; the reset makes
        // alert() report only this iteration's dialog.
        for (String number : new String[]{"", "987654321", "98765432101"}) {
            ShadowAlertDialog.reset();
            type(mobile, R.id.etMobileNumber, number);
            click(mobile, R.id.ivsendOTP);
            assertEquals(number, app.getString(R.string.enter_valid_mobile), alert());
        }
        // Ten characters pass the device's check, which looks only at length, so only the server
        // refuses the letters.
        type(mobile, R.id.etMobileNumber, "98765abcde");
        click(mobile, R.id.ivsendOTP);
        waitFor(() -> "Please enter a valid 10 digit mobile number".equals(alert()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The right code logs in; OTP and login screens close; a confirmed user's login opens the dashboard. */
    @Test
    public void otpCodeLogsInAndClosesLoginScreens() {
        // The login screen is launched first so the test can check that a successful OTP closes it
        // too.
        LoginActivity login = launch(LoginActivity.class, null);
        String number = newMobileNumber();
        // Granting beforehand lets the verification go on without the permission dialog.
        shadowOf(app).grantPermissions(STORAGE);
        OTPVerificationActivity otp = otpScreen(number);
        // The message is the number after two leading spaces and "+91 ".
        assertEquals("  +91 " + number, otp.tvOTPMsg.getText().toString());
        // The code the server issued for this number's request.
        enter(otp, ApiServer.lastOtp);
        click(otp, R.id.ivSendOTP);
        nextStarted(CompanyDetailActivity.class);
        assertTrue(otp.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(PreferenceUtils.getPrefBoolean(app, "is_login"));

        assertEquals(DashboardActivity.class.getName(), logInWithCompany(true).getComponent().getClassName());
    }

    /** Each box puts its digit in its place and moves focus, clearing deletes it; not four digits or a wrong code stop. */
    @Test
    public void otpBoxesAndFourDigitRule() {
        shadowOf(app).grantPermissions(STORAGE);
        OTPVerificationActivity otp = otpScreen(newMobileNumber());
        // Three digits typed: the builder holds "123" and focus moves on to box 4.
        enter(otp, "123");
        assertEquals("123", otp.otpBuilder.toString());
        assertTrue(otp.etOtp4.isFocused());
        // Clearing box 3 deletes its digit and moves focus back to box 2.
        type(otp, R.id.etOtp3, "");
        assertEquals("12", otp.otpBuilder.toString());
        assertTrue(otp.etOtp2.isFocused());
        click(otp, R.id.ivSendOTP);
        assertEquals(app.getString(R.string.enter_otp_first), alert());

        // Picks a code that differs from the real one: if the server issued "1234", "1243" is
        // used.
        String wrong = ApiServer.lastOtp.equals("1234") ? "1243" : "1234";
        type(otp, R.id.etOtp3, wrong.substring(2, 3));
        type(otp, R.id.etOtp4, wrong.substring(3));
        // Clearing and retyping box 2 must put its digit back in second place, not append it, so
        // the builder equals the wrong code.
        type(otp, R.id.etOtp2, "");
        type(otp, R.id.etOtp2, wrong.substring(1, 2));
        assertEquals(wrong, otp.otpBuilder.toString());
        click(otp, R.id.ivSendOTP);
        waitFor(() -> "Invalid OTP, please try again".equals(alert()));
        assertFalse(otp.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Clearing boxes 2 and 4 leaves the digits of boxes 1 and 3 in order; for "1234" that is
        // "13".
        type(otp, R.id.etOtp2, "");
        type(otp, R.id.etOtp4, "");
        assertEquals(wrong.charAt(0) + wrong.substring(2, 3), otp.otpBuilder.toString());
    }

    /** Both storage permissions come first; denials explain (ask again / settings); request 37 resumes. */
    @Test
    public void storagePermissionDialogs() {
        // No permissions are granted here, so verifying the right code asks for them.
        OTPVerificationActivity otp = otpScreen(newMobileNumber());
        enter(otp, ApiServer.lastOtp);
        click(otp, R.id.ivSendOTP);
        PermissionsRequest request = shadowOf(otp).getLastRequestedPermission();
        assertEquals(37, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // When a rationale is due, the denial dialog's negative button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        otp.onRequestPermissionsResult(37, STORAGE, new int[]{-1, -1});
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions Required", shadowOf(again).getTitle().toString());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The new request happens only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(request, shadowOf(otp).getLastRequestedPermission());
        assertEquals(37, shadowOf(otp).getLastRequestedPermission().requestCode);

        // With no rationale due, the same button opens this app's settings page instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        otp.onRequestPermissionsResult(37, STORAGE, new int[]{-1, -1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:" + app.getPackageName(), open.getDataString());

        // Drains the intents left by the permission requests so the next check sees the
        // company-details start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the permission requests' own intents
        }
        shadowOf(app).grantPermissions(STORAGE);
        // A granted result for request 37 resumes the login that the denials held back.
        otp.onRequestPermissionsResult(37, STORAGE, new int[]{0, 0});
        nextStarted(CompanyDetailActivity.class);
    }
}
