/*
 * Covers three helpers. First, the Firebase messaging service turns data messages into
 * notifications that open the dashboard, and stores new tokens. Second, ResultCallback is written
 * to a Parcel, read back and called through its binder. Third, the dots indicator's click listener
 * moves a ViewPager, and its page listener forwards scroll progress.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.activity.MobileNumberActivity;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import app.callback.ResultCallback;
import app.pager.dots.DotClickListener;
import app.pager.dots.DotsPageListener;
import app.pager.dots.DotsPagerBase;
import app.util.PreferenceUtils;
import com.google.firebase.messaging.RemoteMessage;

/** Push messages, ResultCallback and the dots helpers. */
public class PushAndHelpersTest extends AppTestBase {

    /** Each data message posts a notification with its own id and request code; empty data is ignored. */
    @Test
    public void dataMessagesPostNotificationsWithRisingIds() {
        // Seeding the counter with -1 sets up the expected outcome: notification ids 0 and 1 for
        // the two messages and a stored count of 2.
        app.getSharedPreferences("zuhu_greeting_card_prefs", 0).edit().putInt("notification_count", -1).commit();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        for (String title : new String[]{"Diwali", "Holi"}) {
            Map<String, String> data = new HashMap<>();
            data.put("title", title);
            data.put("description", title + " cards are ready");
            service.onMessageReceived(new RemoteMessage(data));
        }
        // A message with no data must post nothing, which the size check of 2 below confirms.
        service.onMessageReceived(new RemoteMessage(new HashMap<>()));

        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(2, manager.size());
        assertEquals(2, app.getSharedPreferences("zuhu_greeting_card_prefs", 0).getInt("notification_count", 0));
        for (int id = 0; id < 2; id++) {
            Notification notification = manager.getNotification(id);
            String title = id == 0 ? "Diwali" : "Holi";
            assertEquals(title, shadowOf(notification).getContentTitle().toString());
            assertEquals(title + " cards are ready", shadowOf(notification).getContentText().toString());
            assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
            // The request code equals the notification id, so the two pending intents stay
            // distinct; with equal request codes and equal intents, Android returns the same
            // PendingIntent for both.
            assertEquals(id, shadowOf(notification.contentIntent).getRequestCode());
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(DashboardActivity.class.getName(), open.getComponent().getClassName());
            // The isFcm extra marks the dashboard as opened from a notification.
            assertTrue(open.getBooleanExtra("isFcm", false));
        }

        // A new token is stored under fcm_token.
        service.onNewToken("token-2");
        assertEquals("token-2", PreferenceUtils.getPrefString(app, "fcm_token"));
    }

    /** A parcelled copy's binder delivers send(code, bundle) to onResult of the original. */
    @Test
    public void parcelledResultCallbackDeliversToOriginal() throws Exception {
        // One-element arrays let the anonymous callback record what it received, since captured
        // locals must be effectively final.
        Bundle[] received = new Bundle[1];
        int[] code = new int[1];
        ResultCallback original = new ResultCallback(Parcel.obtain()) {
            @Override
            public void onResult(int resultCode, Bundle bundle) {
                code[0] = resultCode;
                received[0] = bundle;
            }
        };
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading; without it, createFromParcel would
        // start reading at the end of what was written.
        parcel.setDataPosition(0);
        ResultCallback copy = ResultCallback.CREATOR.createFromParcel(parcel);
        Bundle bundle = new Bundle();
        bundle.putString("card", "201");
        // Sending through the copy's binder must reach onResult of the original, as a callback
        // sent to another component would.
        copy.binder.send(7, bundle);
        assertEquals(7, code[0]);
        // assertSame shows that the very same Bundle arrives, so within one process the call
        // passes it without copying.
        assertSame(bundle, received[0]);
    }

    /** A dot click moves the pager when clickable and in range; scroll progress is forwarded. */
    @Test
    public void dotClicksMovePagerAndScrollIsForwarded() {
        // The activity only supplies a themed context for the pager and the indicator.
        MobileNumberActivity activity = launch(MobileNumberActivity.class, null);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Three pages give positions 0 to 2, so dot 3 below is out of range.
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
                return view == page;
            }
        });
        SpringDotsIndicator indicator = new SpringDotsIndicator(activity);
        indicator.setViewPager(pager);
        // onClick is given null, so the listener must work from its own indicator and position,
        // not from the clicked view.
        new DotClickListener(indicator, 2).onClick(null);
        assertEquals(2, pager.getCurrentItem());
        new DotClickListener(indicator, 3).onClick(null);
        // Position 3 is past the last page, so the pager stays at 2.
        assertEquals(2, pager.getCurrentItem());
        indicator.setDotsClickable(false);
        new DotClickListener(indicator, 1).onClick(null);
        // With dots not clickable, a click on an in-range dot is also ignored.
        assertEquals(2, pager.getCurrentItem());

        float[] scrolled = new float[2];
        new DotsPageListener(new DotsPagerBase() {
            @Override
            public void onPageScrolled(int position, float offset) {
                scrolled[0] = position;
                scrolled[1] = offset;
            }
        }).onPageScrolled(1, 0.25f, 180);
        // A delta of 0 checks that both values pass through unchanged.
        assertEquals(1f, scrolled[0], 0f);
        assertEquals(0.25f, scrolled[1], 0f);
    }
}
