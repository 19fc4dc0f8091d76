/*
 * Robolectric tests for the card preview. They cover a multi-page card whose user image is
 * downloaded once and then reused, the storage-permission flow with its denial dialog, and a save
 * that fails because a file sits where the cards folder should be. A last test covers a card
 * request the server refuses. assertSavedJpeg is shared with CardEditShareTest to check the file
 * the share screen receives.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.fenrano.zuhu.app.activity.CardPreviewActivity;
import com.fenrano.zuhu.app.activity.ShareCardActivity;
import com.fenrano.zuhu.app.fragment.CardFragment;
import com.fenrano.zuhu.app.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CardPreviewTest extends AppTestBase {
    /**
     * Both storage permissions in one array; CardEditShareTest uses it too.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Checks that the share screen gets a JPEG of the given size under the cards folder. */
    static void assertSavedJpeg(Intent share, int width, int height) throws IOException {
        String path = share.getStringExtra("path");
        // Passing path as the message shows the actual path when the check fails.
        assertTrue(path, path.startsWith(Utils.greetingCardDir + File.separator) && path.endsWith(".jpg"));
        assertTrue(share.getBooleanExtra("fromEdit", false));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the header, so the size is checked without decoding the whole bitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        byte[] start = Files.readAllBytes(Paths.get(path));
        // Packs the first three bytes into one int: bytes FF D8 FF give 0xFFD8FF, the JPEG start
        // marker; & 0xFF undoes sign extension, since (byte) 0xFF alone would widen to -1.
        assertEquals(0xFFD8FF, (start[0] & 0xFF) << 16 | (start[1] & 0xFF) << 8 | start[2] & 0xFF);
        // Width and height joined into one string, so a mismatch reports both, such as "1280x1280"
        // against "1280x720".
        assertEquals(width + "x" + height, bounds.outWidth + "x" + bounds.outHeight);
    }

    private CardPreviewActivity preview(String cardId) {
        return launch(CardPreviewActivity.class, new Intent(app, CardPreviewActivity.class)
                .putExtra("festName", "New Year").putExtra("cardID", cardId));
    }

    /** Details -> user image fetched, counter kept -> pages with dots; Download -> 1280x1280 JPEG -> share. */
    @Test
    public void previewShowsPagesAndSavesCardForSharing() throws IOException {
        logInWithCompany(false);
        CardPreviewActivity preview = preview("203");
        assertEquals("New Year", preview.tvFestName.getText().toString());
        // The adapter exists only once the card details reply has been handled.
        waitFor(() -> preview.pagerAdapter != null);
        // Pressed while the page is still loading, so a card_loading toast is expected instead of
        // a save.
        click(preview, R.id.tvDownload);
        assertEquals(app.getString(R.string.card_loading), ShadowToast.getTextOfLatestToast());
        // instantiateItem returns the fragment the adapter made for page 0.
        CardFragment page = (CardFragment) preview.pagerAdapter.instantiateItem(preview.viewPager, 0);
        waitFor(() -> page.cardReady);
        assertEquals(3, preview.pagerAdapter.getCount());
        assertNotNull(page.ivCardBG.getDrawable());
        assertNotNull(page.ivUserData.getDrawable());
        assertEquals(View.GONE, page.loader.getVisibility());
        assertEquals(View.VISIBLE, preview.dotsIndicator.getVisibility());
        assertNotNull(preview.downloadTask);
        assertTrue(new File(Utils.getUserImagePath(app)).length() > 0);
        // The counter from the card details must have been stored in preferences, which lets a
        // later preview decide whether to fetch the user image again.
        assertEquals(preview.cardDetails.userImageCounter,
                app.getSharedPreferences("zuhu_greeting_card_prefs", 0).getInt("user_img_counter", -1));
        // The second press, now that the page is ready, saves a 1280x1280 JPEG.
        click(preview, R.id.tvDownload);
        assertSavedJpeg(nextStarted(ShareCardActivity.class), 1280, 1280);

        // Same counter: the user image is not fetched again; one page gets no dots.
        CardPreviewActivity single = preview("104");
        waitFor(() -> single.pagerAdapter != null);
        CardFragment only = (CardFragment) single.pagerAdapter.instantiateItem(single.viewPager, 0);
        waitFor(() -> only.cardReady);
        assertNull(single.downloadTask);
        assertEquals(View.GONE, single.dotsIndicator.getVisibility());
    }

    /** Download without storage permissions: request 37; denial -> dialog (settings or ask again); grant -> saved. */
    @Test
    public void downloadAsksForPermissionsThenSaves() throws IOException {
        logInWithCompany(false);
        shadowOf(app).denyPermissions(STORAGE);
        CardPreviewActivity preview = preview("201");
        // Waits for layout, so the pager has a size before Download is pressed.
        waitFor(() -> preview.viewPager.getMeasuredWidth() > 0);
        click(preview, R.id.tvDownload);
        ShadowActivity.PermissionsRequest request = shadowOf(preview).getLastRequestedPermission();
        assertEquals(37, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Delivered by hand, since Robolectric never answers the request itself.
        preview.onRequestPermissionsResult(37, request.requestedPermissions, denied);
        pressOk();
        // With no rationale to show, the dialog's button leads to this app's settings page,
        // addressed by a package: URI.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Now the system reports that a rationale should be shown, so the same denial makes the
        // dialog's button request the permissions again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        preview.onRequestPermissionsResult(37, request.requestedPermissions, denied);
        pressOk();
        // assertNotSame shows that a new request was made, rather than the first request still
        // being the latest.
        assertNotSame(request, shadowOf(preview).getLastRequestedPermission());
        assertEquals(37, shadowOf(preview).getLastRequestedPermission().requestCode);

        // Drops the settings intent, so nextStarted sees only the share screen.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(STORAGE);
        preview.onRequestPermissionsResult(37, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertSavedJpeg(nextStarted(ShareCardActivity.class), 1280, 1280);
    }

    /** Download when the cards folder can't be made: "download failed" is shown, no share screen. */
    @Test
    public void unsavedCardReportsFailure() throws IOException {
        logInWithCompany(false);
        File dir = new File(Utils.greetingCardDir);
        CardPreviewActivity preview = preview("201");
        waitFor(() -> preview.viewPager.getMeasuredWidth() > 0);
        // Any existing cards folder is emptied and removed after the preview has loaded, so a
        // plain file can take its name.
        if (dir.exists()) {
            for (File old : dir.listFiles()) {
                old.delete();
            }
            dir.delete();
        }
        dir.getParentFile().mkdirs();
        try {
            // An empty file at the folder's path means the folder cannot be created, so the save
            // cannot succeed.
            Files.write(dir.toPath(), new byte[0]);
            shadowOf(app).clearNextStartedActivities();
            // The grant is delivered directly, which goes straight to the save.
            preview.onRequestPermissionsResult(37, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            waitFor(() -> app.getString(R.string.download_failed).equals(SplashFlowTest.alert()));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Removes the blocking file, so later tests can create the folder.
            dir.delete();
        }
    }

    private static void pressOk() {
        // Clicks the negative button of the latest alert, which must be titled "Permissions
        // Required".
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions Required", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A refused request shows the server's message, and OK closes the preview. */
    @Test
    public void refusedCardShowsServerMessage() {
        CardPreviewActivity preview = preview("203");
        // No login comes before this preview; the reply's message must appear word for word in an
        // alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your session has expired, please log in again", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK is expected to finish the preview, so the wait polls until the activity is finishing.
        waitFor(preview::isFinishing);
    }
}
