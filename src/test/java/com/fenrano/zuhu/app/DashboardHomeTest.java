/*
 * Robolectric tests of the dashboard and its card screens: the three custom tabs and their tint,
 * Back and the exit dialog, the purchase button, the home fragment's three card sections, the card
 * list activity, and the card adapter when a row is rebound. logInWithCompany(boolean) yields the
 * dashboard intent for a confirmed (true) or unconfirmed (false) user. The names, ids and counts
 * asserted come from ApiServer's data, and SETTINGS changes what the server sends. Private helpers
 * at the end pick the Home fragment out of the pager, check tab selection and tint, drive the exit
 * dialog through Back, click recycler rows once they are laid out, and check the extras of the
 * intents started.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrano.zuhu.app.activity.CardListActivity;
import com.fenrano.zuhu.app.activity.CardPreviewActivity;
import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.fragment.HomeFragment;
import com.fenrano.zuhu.app.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.cards.adapter.CardListAdapter;
import app.cards.model.Festival;
import app.util.PreferenceUtils;
import butterknife.internal.DebounceReset;
import stubs.server.ApiServer;

public class DashboardHomeTest extends AppTestBase {

    /**
     * The title, the three custom tabs with Home selected and tinted; Back returns to Home,
     * then opens the exit dialog: Cancel, Rate us (store page, else the web page), Exit.
     */
    @Test
    public void tabsBackAndExitDialog() {
        DashboardActivity dashboard = launch(DashboardActivity.class, logInWithCompany(true));
        assertEquals(app.getString(R.string.app_name_small), dashboard.tvCompanyName.getText().toString());
        String[] names = {"Download", "Home", "Profile"};
        for (int i = 0; i < 3; i++) {
            TextView name = dashboard.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            assertEquals(names[i], name.getText().toString());
        }
        // Home is tab index 1 and is selected at launch; Download, index 0, must carry the
        // unselected tint.
        assertSelected(dashboard, 1, 0);
        dashboard.tabLayout.getTabAt(2).select();
        assertSelected(dashboard, 2, 1);
        // Back from another tab returns to Home and does not open the exit dialog.
        dashboard.onBackPressed();
        assertSelected(dashboard, 1, 2);

        // From Home each Back opens the exit dialog, which the helper then answers.
        exitDialog(dashboard, R.id.btnCancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        exitDialog(dashboard, R.id.btnRateUs);
        String page = "details?id=" + app.getPackageName();
        // Before activity checking is on, starting the store-page URI succeeds, so it is the first
        // choice.
        assertEquals("market://" + page, shadowOf(app).getNextStartedActivity().getDataString());
        // With checking on, starting an intent that no activity resolves fails, and the store URI
        // has none registered.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + page));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // Only the web page URI is made resolvable, so the second Rate us must fall back to it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        exitDialog(dashboard, R.id.btnRateUs);
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
        exitDialog(dashboard, R.id.btnExit);
        assertTrue(dashboard.isFinishing());
    }

    /** The purchase button shows until the purchase is stored, then hides on resume. */
    @Test
    public void purchaseButtonHiddenOncePurchased() {
        // A controller is kept so the test can pause and resume the same activity.
        ActivityController<DashboardActivity> dashboard =
                Robolectric.buildActivity(DashboardActivity.class, logInWithCompany(false)).setup();
        assertEquals(View.VISIBLE, dashboard.get().flPurchase.getVisibility());
        PreferenceUtils.setPrefBoolean(app, "is_purchased", true);
        // The visibility is re-read on resume, after the purchase flag is stored.
        dashboard.pause().resume();
        assertEquals(View.GONE, dashboard.get().flPurchase.getVisibility());
    }

    /** Before the account is confirmed, home shows the contact view, whose number dials. */
    @Test
    public void unconfirmedHomeShowsContactNumber() {
        // An unconfirmed user's home hides the card lists behind the contact view.
        HomeFragment home = home(logInWithCompany(false));
        assertEquals(View.VISIBLE, home.contactUsView.getVisibility());
        assertEquals(View.GONE, home.dataListView.getVisibility());
        home.tvContactNumber.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.contact_no), dial.getDataString());
    }

    /**
     * A confirmed user's home fills the daily row and the two 3-column grids, each grid with a
     * "more" row; cards open their preview, "more" their list (type, typeInt 1/2/3).
     */
    @Test
    public void confirmedHomeOpensPreviewsAndLists() {
        HomeFragment home = home(logInWithCompany(true));
        // The completed-festival adapter is set only after the server data arrives, so the test
        // waits for it.
        waitFor(() -> home.compFestAdapter != null);
        assertEquals(View.VISIBLE, home.dataListView.getVisibility());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) home.rvDailyImages.getLayoutManager()).getOrientation());
        assertEquals(3, ((GridLayoutManager) home.rvUpcoming.getLayoutManager()).getSpanCount());
        assertEquals(3, ((GridLayoutManager) home.rvCompFest.getLayoutManager()).getSpanCount());
        // The daily row holds 3 cards; each grid holds 4 items, 3 cards plus its "more" row, which
        // fills a full line of the 3-column grid.
        assertEquals(3, home.rvDailyImages.getAdapter().getItemCount());
        assertEquals(4, home.rvUpcoming.getAdapter().getItemCount());
        assertEquals(4, home.rvCompFest.getAdapter().getItemCount());

        // Position 1 in the daily row is the second card the server sends, named "Good Night" with
        // id 102.
        clickItem(home.rvDailyImages, 1);
        assertPreview("Good Night", "102");
        clickItem(home.rvUpcoming, 0);
        assertPreview("Diwali", "201");
        clickItem(home.rvCompFest, 2);
        assertPreview("Independence Day", "303");
        // Clicks are enabled again so the "more" click is not swallowed by the debounce after the
        // previous click.
        DebounceReset.enableClicks();
        home.rootView.findViewById(R.id.tvDailyMore).performClick();
        assertList(Utils.dailyImagesDir, 1);
        // Position 3 is the "more" row that follows the three cards, so it opens the list, not a
        // preview.
        clickItem(home.rvUpcoming, 3);
        assertList(Utils.upcomingFestivalDir, 2);
        clickItem(home.rvCompFest, 3);
        assertList(Utils.completedFestivalDir, 3);
    }

    /** A row bound again while its earlier thumbnail still loads shows only its new card. */
    @Test
    public void reboundRowShowsOnlyItsNewCard() throws IOException {
        // The server's base URL prefixes the thumbnail URLs built below.
        String base = ApiServer.start();
        List<Festival> items = new ArrayList<>();
        for (String card : new String[]{"teal.png", "pink.png"}) {
            Festival festival = new Festival();
            festival.name = card;
            festival.thumb = base + "cards/" + card + "?rebound";
            items.add(festival);
        }
        CardListAdapter adapter = new CardListAdapter(app, items, null);
        // A plain FrameLayout serves as the parent, so the row is inflated without a RecyclerView.
        CardListAdapter.CardViewHolder row = (CardListAdapter.CardViewHolder) adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 1);
        waitFor(() -> row.cardImage.getDrawable() != null);
        // The row's bitmap for the second card is kept to compare by identity later.
        Bitmap second = ((BitmapDrawable) row.cardImage.getDrawable()).getBitmap();
        // Rebinding to the first card starts its thumbnail load while the row's earlier image is
        // still set.
        adapter.bindViewHolder(row, 0);
        // a second load of the first thumbnail shares the row's, and tells when it is done
        boolean[] loaded = new boolean[1];
        // The same URL and options join the row's load of the first thumbnail, and the callback
        // tells the test when that load has finished.
        Glide.with(app).load(items.get(0).thumb).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        loaded[0] = true;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
        // The row goes back to the second card before the first card's load completes.
        adapter.bindViewHolder(row, 1);
        waitFor(() -> loaded[0]);
        // Once the first card's load has finished, the row must still hold the very same bitmap,
        // so the late result for its earlier card was not shown.
        assertSame(second, ((BitmapDrawable) row.cardImage.getDrawable()).getBitmap());
    }

    /** Sections the server sends empty are hidden. */
    @Test
    public void emptyHomeSectionsHidden() {
        // A limit of 0 makes every home section come back empty.
        ApiServer.SETTINGS.setProperty("home_limit", "0");
        HomeFragment home = home(logInWithCompany(true));
        // The list view turns visible once the data has arrived, after which the empty sections
        // must be hidden.
        waitFor(() -> home.dataListView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.llDailyImage.getVisibility());
        assertEquals(View.GONE, home.llUpcoming.getVisibility());
        assertEquals(View.GONE, home.llCompleted.getVisibility());
    }

    /** A list of one type fills a 3-column grid (no "more" row) under its title; a card opens its preview. */
    @Test
    public void cardListShowsAllCardsOfItsType() {
        // Called for the login it performs; the returned dashboard intent is not used.
        logInWithCompany(true);
        CardListActivity list = launch(CardListActivity.class, new Intent(app, CardListActivity.class)
                .putExtra("type", Utils.completedFestivalDir).putExtra("typeInt", 3));
        waitFor(() -> list.adapter != null);
        assertEquals(Utils.completedFestivalDir, list.tvType.getText().toString());
        assertEquals(3, ((GridLayoutManager) list.rvDataList.getLayoutManager()).getSpanCount());
        // All 4 items here are cards, with no "more" row as on home.
        assertEquals(4, list.adapter.getItemCount());
        // Position 3 is the fourth completed-festival card, id 304.
        clickItem(list.rvDataList, 3);
        assertPreview("Ganesh Chaturthi", "304");
    }

    /** A refusal (a user without company details) shows the server's message. */
    @Test
    public void refusedCardListShowsServerMessage() {
        // Only routes the login; a new mobile user goes to company details, so this user has none.
        assertEquals(CompanyDetailActivity.class.getName(), logInWithMobile(newMobileNumber()).getComponent().getClassName());
        launch(CardListActivity.class, new Intent(app, CardListActivity.class).putExtra("type", Utils.dailyImagesDir)
                .putExtra("typeInt", 1));
        // The refusal arrives from the server asynchronously, so the test waits for the dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please add your company details first",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private HomeFragment home(Intent dashboard) {
        // Index 1 of the pager's fragments is the Home tab.
        return (HomeFragment) launch(DashboardActivity.class, dashboard).pagerAdapter.fragments.get(1);
    }

    private static void assertSelected(DashboardActivity dashboard, int selected, int unselected) {
        assertEquals(selected, dashboard.tabLayout.getSelectedTabPosition());
        // The tab layout and the pager must agree on the selected position.
        assertEquals(selected, dashboard.pager.getCurrentItem());
        assertTint(dashboard, selected, R.color.tabSelColor);
        assertTint(dashboard, unselected, R.color.tabUnselColor);
    }

    private static void assertTint(DashboardActivity dashboard, int tab, int color) {
        ImageView icon = dashboard.tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.tab_icon);
        // The icon tint is compared as a color filter of the resolved color in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(dashboard.getColor(color), PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    private static void exitDialog(DashboardActivity dashboard, int button) {
        // Precondition: Home is already selected, so this Back opens the exit dialog rather than
        // switching tabs.
        dashboard.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
    }

    private static void clickItem(RecyclerView list, int position) {
        // The row may not be laid out yet, so the test waits for its view holder before clicking.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void assertPreview(String festName, String cardId) {
        // Checks that the next started activity is the preview and reads its extras.
        Intent preview = nextStarted(CardPreviewActivity.class);
        assertEquals(festName, preview.getStringExtra("festName"));
        assertEquals(cardId, preview.getStringExtra("cardID"));
    }

    private void assertList(String type, int typeInt) {
        Intent list = nextStarted(CardListActivity.class);
        assertEquals(type, list.getStringExtra("type"));
        assertEquals(typeInt, list.getIntExtra("typeInt", 0));
    }
}
