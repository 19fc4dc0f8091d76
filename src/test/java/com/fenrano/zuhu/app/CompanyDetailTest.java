/*
 * Robolectric tests of the company-detail screen in its two modes: first-time entry after a mobile
 * login, and update mode, which refills the form from what an earlier submit stored. Each test
 * launches the activity through helpers inherited from AppTestBase, acts on views by id, then
 * checks the shadowed application for permission requests, started intents and the latest alert
 * dialog. The first test depends on its step order, because update mode reads the preferences that
 * the first-time submit wrote. The second test clears one validation failure at a time, so each
 * refusal shows which check runs next.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.PreferenceUtils;
import stubs.host.MediaStoreStandIn;

public class CompanyDetailTest extends AppTestBase {
    /**
     * The two storage permissions are always denied or granted together.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * First time, the login number is prefilled; the logo picker asks for storage first (37),
     * then picks a PNG or JPEG (5) through the media store (an image with no file path is refused);
     * submit uploads the logo and opens the dashboard; update mode refills every field and the uploaded logo.
     */
    @Test
    public void firstTimeWithLogoOpensDashboardAndUpdateModeRefills() throws Exception {
        // A fresh number keeps this user without company details, so the login intent targets this
        // screen.
        String number = newMobileNumber();
        CompanyDetailActivity details = launch(CompanyDetailActivity.class, logInWithMobile(number));
        assertEquals(number, details.etMobile1.getText().toString());

        // Denying first makes the logo click take the permission-request path instead of opening
        // the picker.
        shadowOf(app).denyPermissions(READ, WRITE);
        click(details, R.id.llAddImage);
        assertEquals(37, shadowOf(details).getLastRequestedPermission().requestCode);
        // Drops the intents queued on the application so far, so the next one read there is the
        // picker's and not the permission request's.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(READ, WRITE);
        // Grant results of 0 mean granted; the permissions are reported in a different order than
        // they were declared.
        details.onRequestPermissionsResult(37, new String[]{WRITE, READ}, new int[]{0, 0});
        // The activity-level record gives the request code and the intent that is replayed below,
        // and the application-level one gives the action.
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(5, pick.requestCode);
        assertArrayEquals(new String[]{"image/png", "image/jpeg"}, pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // The fixture image is copied under the app's files directory so it has a real file path a
        // provider can report.
        File logo = new File(app.getFilesDir(), "logo.png");
        Files.copy(Paths.get("stubs/data/cards/green.png"), logo.toPath());
        // an image whose provider gives its bytes but no file path (no cursor at all) is refused
        Uri noPath = Uri.parse("content://picker/images/1");
        // Only a byte stream is registered for this URI, and no provider answers a query for it.
        shadowOf(app.getContentResolver()).registerInputStream(noPath, new FileInputStream(logo));
        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(noPath));
        assertEquals(app.getString(R.string.went_wrong), SplashFlowTest.alert());
        // The refused pick leaves the logo path empty and the preview hidden.
        assertEquals("", details.logoPath);
        assertEquals(View.GONE, details.llLogoImage.getVisibility());
        // Registering MediaStoreStandIn under the media-store authority lets a query on the URI
        // from add() resolve to the copied file's path.
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(store.add(logo.getPath())));
        assertEquals(View.VISIBLE, details.llLogoImage.getVisibility());

        type(details, R.id.etYourName, "Asha Rao");
        type(details, R.id.etCompanyName, "Rao Prints");
        type(details, R.id.etMobile2, "9123456780");
        type(details, R.id.etEmail, "asha@raoprints.in");
        type(details, R.id.etAddress, "12 Main St\nPune");
        click(details, R.id.llSubmit);
        nextStarted(DashboardActivity.class);
        // The local file ends in "/logo.png", which contains no "/logo/", so only a stored
        // uploaded location passes this check.
        assertTrue(PreferenceUtils.getPrefString(app, "company_logo").contains("/logo/"));

        // No login intent this time; update mode must take every value from what the submit
        // stored.
        CompanyDetailActivity update = launch(CompanyDetailActivity.class,
                new Intent(app, CompanyDetailActivity.class).putExtra("isUpdate", true));
        assertEquals("Asha Rao", update.etYourName.getText().toString());
        assertEquals("Rao Prints", update.etCompanyName.getText().toString());
        assertEquals(number, update.etMobile1.getText().toString());
        assertEquals("9123456780", update.etMobile2.getText().toString());
        assertEquals("asha@raoprints.in", update.etEmail.getText().toString());
        // The newline typed into the address comes back as a single space: "12 Main St\nPune"
        // becomes "12 Main St Pune".
        assertEquals("12 Main St Pune", update.etAddress.getText().toString());
        // The logo loads asynchronously, so the test polls for it rather than asserting at once.
        waitFor(() -> update.llLogoImage.getVisibility() == View.VISIBLE);
    }

    /**
     * A stored "+91" number is prefilled without it; the checks run in order (name,
     * company, mobile, 10 characters, second mobile, email) and stop at the first failure; valid but
     * offline, the no-internet dialog and no request.
     */
    @Test
    public void plus91StrippedChecksInOrderThenOffline() {
        // Stored with a "+91 " prefix; the field must show only the ten digits after it.
        PreferenceUtils.setPrefString(app, "mobile_number1", "+91 9876543210");
        CompanyDetailActivity details = launch(CompanyDetailActivity.class, null);
        assertEquals("9876543210", details.etMobile1.getText().toString());

        // With the name still empty, blanking the mobile field shows that the name is checked
        // before the mobile number.
        type(details, R.id.etMobile1, " ");
        assertRefused(details, R.string.enter_your_name_first);
        type(details, R.id.etYourName, "Asha Rao");
        assertRefused(details, R.string.enter_comp_name_first);
        type(details, R.id.etCompanyName, "Rao Prints");
        assertRefused(details, R.string.enter_mobile_number_first);
        // Nine characters fail the length rule.
        type(details, R.id.etMobile1, "987654321");
        assertRefused(details, R.string.enter_valid_mobile);
        // Twelve characters with padding are accepted, so the number is trimmed before the
        // ten-character check.
        type(details, R.id.etMobile1, " 9876543210 ");
        // An 11-character second mobile gets the same refusal, and the empty one typed next is
        // accepted because that field is optional.
        type(details, R.id.etMobile2, "98765432101");
        assertRefused(details, R.string.enter_valid_mobile);
        type(details, R.id.etMobile2, "");
        type(details, R.id.etEmail, "asha@");
        assertRefused(details, R.string.enter_valid_email);

        type(details, R.id.etEmail, "asha@raoprints.in");
        // no network connected: the host then lists none
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        click(details, R.id.llSubmit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_internet_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.no_internet), shadowOf(dialog).getMessage().toString());
        // The test lets queued work run, then checks that nothing started, so no dashboard opened.
        settle(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Each call submits and reads the newest alert, which is the one this click produced.
     */
    private void assertRefused(CompanyDetailActivity details, int message) {
        click(details, R.id.llSubmit);
        assertEquals(app.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
