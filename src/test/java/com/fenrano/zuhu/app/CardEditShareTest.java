/*
 * Robolectric tests for the card editor and the share screen. One loads a card into the editor,
 * checks its measured size and saves it after a permission round trip. One hands the editor's
 * response callback an encrypted reply with no image. The last writes a small JPEG and presses
 * every share and navigation button, checking each intent that is sent.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import androidx.core.content.FileProvider;

import com.fenrano.zuhu.app.activity.CardEditActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.activity.ShareCardActivity;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

import app.callbacks.CardEditCallback;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class CardEditShareTest extends AppTestBase {

    /** Details -> background -> size measured; Download (permissions 37) -> JPEG of the card view -> share. */
    @Test
    public void editLoadsBackgroundAndSavesCard() throws IOException {
        logInWithCompany(false);
        // Storage is denied first, so the Download click has to request permissions instead of
        // saving.
        shadowOf(app).denyPermissions(CardPreviewTest.STORAGE);
        CardEditActivity edit = launch(CardEditActivity.class, new Intent(app, CardEditActivity.class)
                .putExtra("festName", "Christmas").putExtra("cardID", "202"));
        assertEquals("Christmas", edit.tvFestName.getText().toString());
        // Waits until the background has loaded and the stored cardWidth matches the measured
        // view, so the size checks compare final values.
        waitFor(() -> edit.ivCardBG.getDrawable() != null && edit.cardWidth == edit.editCardView.getMeasuredWidth());
        assertEquals(edit.editCardView.getMeasuredHeight(), edit.cardHeight);
        assertFalse(edit.loadingDialog.isShowing());

        click(edit, R.id.tvDownload);
        assertEquals(37, shadowOf(edit).getLastRequestedPermission().requestCode);
        // Cleared so that nextStarted below sees only the share screen, not intents left over from
        // the login.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(CardPreviewTest.STORAGE);
        // Robolectric gives no answer to a permission request, so the test grants the permissions
        // and then delivers the result itself.
        edit.onRequestPermissionsResult(37, CardPreviewTest.STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The saved JPEG must have the card view's measured width and height.
        CardPreviewTest.assertSavedJpeg(nextStarted(ShareCardActivity.class), edit.cardWidth, edit.cardHeight);
    }

    /** Card details whose background can't be loaded close the loading dialog and report the error. */
    @Test
    public void backgroundThatFailsToLoadReportsError() throws Exception {
        CardEditActivity edit = launch(CardEditActivity.class, new Intent(app, CardEditActivity.class).putExtra("cardID", "202"));
        // Without a login, the activity's own request ends in an alert; waiting for that alert
        // means that response is handled before the test sends its own reply.
        waitFor(() -> SplashFlowTest.alert() != null);
        edit.showLoadingDialog(edit);
        // Encoded the way server replies arrive, as JSON encrypted with LoadCard and then
        // hex-encoded; it reports success but carries no image fields.
        String noImage = LoadCard.toHex(new LoadCard().encrypt("{\"success\":true,\"message\":\"\"}"));
        // The callback is called directly with a null Call, so the test decides exactly which body
        // the activity gets.
        new CardEditCallback(edit).onResponse(null, Response.success(ResponseBody.create(noImage, null)));
        waitFor(() -> !edit.loadingDialog.isShowing());
        assertEquals(app.getString(R.string.went_wrong), SplashFlowTest.alert());
    }

    /** The saved card is shown and shared to WhatsApp, Facebook, Instagram or any app; Home and Back. */
    @Test
    public void shareScreenSendsCardToApps() throws IOException {
        // A real 95x128 JPEG in the real cards folder, so Glide has a file to load and
        // FileProvider can map its path.
        File card = new File(Utils.greetingCardDir, "1.jpg");
        card.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(95, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app, ShareCardActivity.class).putExtra("path", card.getPath()).putExtra("fromEdit", true);
        ShareCardActivity share = launch(ShareCardActivity.class, intent);
        waitFor(() -> share.ivSavedImage.getDrawable() != null);

        int[] buttons = {R.id.shareOnWp, R.id.shareOnFB, R.id.shareOnInsta, R.id.shareWithMore};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            click(share, buttons[i]);
            // Read right after each click; getNextStartedActivity removes the intent from the
            // queue, so each pass sees only its own.
            Intent sent = shadowOf(app).getNextStartedActivity();
            if (packages[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                // The chooser wraps the real intent in EXTRA_INTENT; the checks below run on that
                // inner intent, whose package is null.
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("image/*", sent.getType());
            // The expected URI uses the literal authority, so it must match the package name plus
            // ".fileprovider" that shareCard builds.
            assertEquals(FileProvider.getUriForFile(app, "com.fenrano.zuhu.app.fileprovider", card),
                    sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        click(share, R.id.tvHome);
        Intent home = nextStarted(DashboardActivity.class);
        // Home must clear the stack above the dashboard and also finish this screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());

        // A fresh instance, since the first one is already finishing.
        ShareCardActivity back = launch(ShareCardActivity.class, intent);
        click(back, R.id.llBack);
        assertTrue(back.isFinishing());
        // Back only finishes the screen; no new screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
