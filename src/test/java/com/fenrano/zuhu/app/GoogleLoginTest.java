/*
 * Robolectric tests of Google sign-in on LoginActivity, which is launched directly. At launch a
 * silent sign-in runs and must fail without any alert or started activity. The Gmail button first
 * requests both storage permissions with request code 37, and only once they are held starts the
 * sign-in intent, request code 18. Results are replayed into the activity with receiveResult,
 * using intents that account() builds with "email" and "id_token" extras. Because permission
 * requests also start activities, signInRequest drains both the activity's and the application's
 * queues until it finds the sign-in intent.
 */
package com.fenrano.zuhu.app;

import static com.fenrano.zuhu.app.SplashFlowTest.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.util.PreferenceUtils;

/** Google login, LoginActivity started directly. */
public class GoogleLoginTest extends AppTestBase {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The sign-in request started since the last call (permission requests are skipped), or null. */
    private IntentForResult signInRequest(LoginActivity login) {
        IntentForResult next;
        // Walks the activity's for-result queue until the sign-in intent turns up, or returns null
        // when the queue runs out.
        while ((next = shadowOf(login).getNextStartedActivityForResult()) != null) {
            // Pops the application's queue in step, so later checks on it see only newer starts.
            shadowOf(app).getNextStartedActivity();
            if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(next.intent.getAction())) {
                assertEquals(18, next.requestCode);
                return next;
            }
        }
        return null;
    }

    /** The sign-in request the Gmail button starts once the storage permissions are held. */
    private IntentForResult signIn(LoginActivity login) {
        // With the permissions already held, the click goes straight to sign-in.
        shadowOf(app).grantPermissions(STORAGE);
        click(login, R.id.ivGmailLogin);
        return signInRequest(login);
    }

    private static Intent account(String email, String idToken) {
        return new Intent().putExtra("email", email).putExtra("id_token", idToken);
    }

    /** Silent sign-in fails quietly; the Gmail button asks for permissions first, then signs in. */
    @Test
    public void gmailButtonSignsInAfterPermissions() {
        LoginActivity login = launch(LoginActivity.class, null);
        // The silent sign-in at launch gets time to finish; it must leave no alert and start
        // nothing.
        settle(200);
        assertNull(alert());
        assertNull(shadowOf(app).getNextStartedActivity());

        click(login, R.id.ivGmailLogin);
        assertEquals(37, shadowOf(login).getLastRequestedPermission().requestCode);
        // Before the permissions are granted, no sign-in intent has started.
        assertNull(signInRequest(login));
        shadowOf(app).grantPermissions(STORAGE);
        // Replaying a granted result for request 37 resumes the sign-in.
        login.onRequestPermissionsResult(37, STORAGE, new int[]{0, 0});
        IntentForResult signIn = signInRequest(login);

        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, account("asha@example.com", "id-token-1"));
        nextStarted(CompanyDetailActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(PreferenceUtils.getPrefBoolean(app, "is_login"));
        assertEquals("asha@example.com", PreferenceUtils.getPrefString(app, "google_email"));
    }

    /** A result without an account is dropped; a sign-in the server refuses shows its message. */
    @Test
    public void failedSignInDroppedAndRefusalShowsServerMessage() {
        LoginActivity login = launch(LoginActivity.class, null);
        // A cancelled result with no data is dropped: no alert, and the screen stays open.
        shadowOf(login).receiveResult(signIn(login).intent, Activity.RESULT_CANCELED, null);
        settle(300);
        assertNull(alert());
        assertFalse(login.isFinishing());

        // An empty id token is sent and refused; the server's message is shown, and the screen
        // neither closes nor starts anything.
        shadowOf(login).receiveResult(signIn(login).intent, Activity.RESULT_OK, account("asha@example.com", ""));
        waitFor(() -> "Google sign-in failed, please try again".equals(alert()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
