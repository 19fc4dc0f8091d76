/*
 * Robolectric tests for two pages of the dashboard: the profile page, reached as pager fragment 2,
 * and the downloads page, reached as fragment 0. Each test builds a logged-in dashboard with a
 * company through dashboard(). It then drives the pages with clicks and checks three things: the
 * views' text, the intents the pages start, and the preferences they leave behind. The activity
 * lifecycle is stepped by hand with pause and resume, so that a page's reload on return can be
 * observed.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.ContactUsActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.activity.MobileNumberActivity;
import com.fenrano.zuhu.app.activity.ShareCardActivity;
import com.fenrano.zuhu.app.fragment.DownloadFragment;
import com.fenrano.zuhu.app.fragment.ProfileFragment;
import com.fenrano.zuhu.app.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.util.PreferenceUtils;
import butterknife.internal.DebounceReset;

public class ProfileDownloadsTest extends AppTestBase {

    /**
     * The profile shows the stored details; Edit opens company details in update
     * mode, whose submit goes back, and the profile shows the new details on return.
     */
    @Test
    public void profileEditRefreshesOnReturn() {
        ActivityController<DashboardActivity> dashboard = dashboard();
        // The cast depends on the pager adapter's order: index 2 must hold the profile page.
        ProfileFragment profile = (ProfileFragment) dashboard.get().pagerAdapter.fragments.get(2);
        // The number is read back from preferences, so the test does not depend on which number
        // the login helper chose.
        String number = PreferenceUtils.getPrefString(app, "mobile_number1");
        assertEquals("Asha Rao", profile.tvUserName.getText().toString());
        assertEquals("Rao Prints", profile.tvCompanyName.getText().toString());
        assertEquals(number, profile.tvMobileNo.getText().toString());
        // The company the helper stores has no e-mail, so the field starts empty and the edit's
        // effect can be seen.
        assertEquals("", profile.tvEmail.getText().toString());

        // Edit's intent is only recorded, not run, so the test launches CompanyDetailActivity
        // itself with that same intent, which keeps whatever extras put the screen in update mode.
        Intent edit = tap(profile, R.id.tvEdit, CompanyDetailActivity.class);
        // Pausing the dashboard before the details screen opens lets the later resume replay a
        // real return, which is when the profile rereads the stored details.
        dashboard.pause();
        CompanyDetailActivity details = launch(CompanyDetailActivity.class, edit);
        type(details, R.id.etCompanyName, "Rao Prints & Cards");
        type(details, R.id.etEmail, "asha@raoprints.in");
        click(details, R.id.llSubmit);
        waitFor(details::isFinishing);
        // In update mode, submit only finishes the screen; starting any new activity, such as a
        // fresh dashboard, would fail this check.
        assertNull(shadowOf(app).getNextStartedActivity());
        dashboard.resume();
        assertEquals("Rao Prints & Cards", profile.tvCompanyName.getText().toString());
        assertEquals("asha@raoprints.in", profile.tvEmail.getText().toString());
        // The mobile number is not part of the edit, so it must survive the round trip unchanged.
        assertEquals(number, profile.tvMobileNo.getText().toString());
    }

    /** Share app through a chooser, rate app on the store, contact us; logout clears the session. */
    @Test
    public void profileShareRateContactAndLogout() {
        ActivityController<DashboardActivity> dashboard = dashboard();
        ProfileFragment profile = (ProfileFragment) dashboard.get().pagerAdapter.fragments.get(2);
        // The store page suffix is shared by both checks: the share text uses the https store page
        // and Rate uses the market: scheme.
        String page = "details?id=" + app.getPackageName();
        // Passing null for the class takes whatever intent was started next; here that is the
        // chooser wrapping the ACTION_SEND intent.
        Intent chooser = tap(profile, R.id.llShareApp, null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_app_msg) + "\n\nhttps://play.google.com/store/apps/" + page,
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://" + page, tap(profile, R.id.llRateApp, null).getDataString());
        tap(profile, R.id.llContactUs, ContactUsActivity.class);
        // Logout must send the user to the number entry screen, close the dashboard, blank the app
        // token and clear the is_login flag.
        tap(profile, R.id.llLogout, MobileNumberActivity.class);
        assertTrue(dashboard.get().isFinishing());
        assertEquals("", PreferenceUtils.getPrefString(app, "app_token"));
        assertFalse(PreferenceUtils.getPrefBoolean(app, "is_login"));
    }

    /**
     * No saved card -> the no-card text; on resume the saved cards are listed newest first,
     * empty files skipped, the spacing kept; a card opens the share screen with its path.
     */
    @Test
    public void downloadsListSavedCardsNewestFirst() throws Exception {
        // The card folder is created first so that listFiles lists a directory, and it is emptied
        // so cards from other tests cannot show up.
        File dir = new File(Utils.greetingCardDir);
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        ActivityController<DashboardActivity> dashboard = dashboard();
        DownloadFragment downloads = (DownloadFragment) dashboard.get().pagerAdapter.fragments.get(0);
        // With no card on disk, the page shows the no-card text instead of the list.
        waitFor(() -> downloads.tvNoCard.getVisibility() == View.VISIBLE);

        File[] cards = new File[5];
        for (int i = 0; i < 5; i++) {
            // The names are millisecond numbers 1700000000000 to 1700000000004, so the newest card
            // is cards[4].
            cards[i] = new File(dir, (1700000000000L + i) + ".jpg");
            // Card 1 is written with zero bytes and the others with three, so the expected list 4,
            // 3, 2, 0 leaves out only the empty file.
            Files.write(cards[i].toPath(), i == 1 ? new byte[0] : new byte[]{1, 2, 3});
        }
        // Files written while the page is open appear only after the fragment reloads on resume.
        dashboard.pause().resume();
        waitFor(() -> downloads.rvCardList.getVisibility() == View.VISIBLE);
        // Exactly one decoration shows that reloading on each resume does not add the spacing
        // again.
        assertEquals(1, downloads.rvCardList.getItemDecorationCount());
        assertEquals(View.GONE, downloads.tvNoCard.getVisibility());
        assertEquals(Arrays.asList(cards[4], cards[3], cards[2], cards[0]), downloads.cardFiles);
        RecyclerView list = downloads.rvCardList;
        // Position 3 is the last row, cards[0], the oldest non-empty card; it is bound only once
        // the list has laid it out.
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(cards[0].getAbsolutePath(), nextStarted(ShareCardActivity.class).getStringExtra("path"));
    }

    private ActivityController<DashboardActivity> dashboard() {
        // setup() takes the activity through create, start and resume, so the fragments' views
        // exist before the tests read them.
        return Robolectric.buildActivity(DashboardActivity.class, logInWithCompany(false)).setup();
    }

    /** Taps a view of the profile; returns the intent it starts (of that class when given). */
    private Intent tap(ProfileFragment profile, int id, Class<? extends android.app.Activity> expected) {
        // Clicks are re-enabled before every tap, so taps made in a row are each delivered.
        DebounceReset.enableClicks();
        profile.rootView.findViewById(id).performClick();
        // With no expected class, the raw next started intent is returned; it is null when the tap
        // started nothing.
        return expected != null ? nextStarted(expected) : shadowOf(app).getNextStartedActivity();
    }
}
