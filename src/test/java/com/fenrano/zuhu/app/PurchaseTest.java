/*
 * Tests the paid unlock, where the purchase state is the is_purchased preference.
 * Checkout.approveNextPayment decides the outcome of the next checkout, and ApiServer.signature
 * makes the signature the server checks. Each flow ends in an alert; waitForAlert waits for the
 * expected message and then dismisses it. Purchases are started from both the contact screen and
 * the dashboard.
 */
package com.fenrano.zuhu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.view.View;

import com.fenrano.zuhu.app.activity.ContactUsActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.razorpay.Checkout;

import app.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ApiServer;

public class PurchaseTest extends AppTestBase {

    /** The next checkout pays with this payment id, signed for paymentIdSigned. */
    private static void approve(String paymentId, String paymentIdSigned) {
        // The callback gets the order id the app created; signing it for paymentIdSigned means
        // that passing a different paymentId, as with pay_forged and pay_other, gives a signature
        // the server refuses.
        Checkout.approveNextPayment(paymentId, orderId -> {
            try {
                return ApiServer.signature(orderId, paymentIdSigned);
            } catch (Exception e) {
                // The lambda cannot throw a checked exception, so a signing failure is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
    }

    private static void waitForAlert(String message) {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only a dialog that is still showing counts, so a dismissed alert from an earlier
            // step cannot satisfy the wait.
            return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
        });
        // Dismissing the matched alert makes the next waitForAlert need a new dialog, even when
        // the message is the same.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private boolean purchased() {
        return PreferenceUtils.getPrefBoolean(app, "is_purchased");
    }

    /** Price, gradient title, dial; purchase -> order -> approved checkout -> verified -> purchased, button gone. */
    @Test
    public void contactUsPurchaseVerifiedByServer() {
        logInWithMobile(newMobileNumber());
        // The stored amount feeds the price label, which adds "/-" to give 499/-.
        PreferenceUtils.setPrefString(app, "purchase_amount", "499");
        ContactUsActivity contact = launch(ContactUsActivity.class, null);
        assertEquals("499/-", contact.tvPrice.getText().toString());
        assertTrue(contact.tvTitle.getPaint().getShader() instanceof LinearGradient);
        contact.tvContactNumber.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.contact_no), dial.getDataString());
        // A new user has not paid, so the purchase button starts out visible.
        assertEquals(View.VISIBLE, contact.flPurchase.getVisibility());

        approve("pay_contact", "pay_contact");
        contact.flPurchase.performClick();
        waitForAlert(app.getString(R.string.payment_success));
        assertTrue(purchased());
        assertEquals(View.GONE, contact.flPurchase.getVisibility());
        // A fresh launch reads the stored purchase and hides the button from the start.
        assertEquals(View.GONE, launch(ContactUsActivity.class, null).flPurchase.getVisibility());
    }

    /** Unpaid unless the test approves; an approval with a signature the server refuses stays unpaid. */
    @Test
    public void purchaseNeedsApprovalAndValidSignature() {
        logInWithMobile(newMobileNumber());
        ContactUsActivity contact = launch(ContactUsActivity.class, null);
        contact.flPurchase.performClick();
        // Without an approval, checkout reports the service as unavailable and nothing is stored.
        waitForAlert("Payment service unavailable");
        assertFalse(purchased());

        approve("pay_forged", "pay_other");
        contact.flPurchase.performClick();
        waitForAlert(app.getString(R.string.error_payment_process));
        assertFalse(purchased());
        assertEquals(View.VISIBLE, contact.flPurchase.getVisibility());
        // After a refused payment, the progress dialog must be closed and the button must stay
        // visible for another try.
        assertFalse(contact.progressDialog.isShowing());
    }

    /** The dashboard's purchase button through DashboardCallback.startCheckout. */
    @Test
    public void dashboardPurchaseVerifiedByServer() {
        logInWithMobile(newMobileNumber());
        DashboardActivity dashboard = launch(DashboardActivity.class, null);
        assertEquals(View.VISIBLE, dashboard.flPurchase.getVisibility());
        approve("pay_dashboard", "pay_dashboard");
        click(dashboard, R.id.flPurchase);
        waitForAlert(app.getString(R.string.payment_success));
        assertTrue(purchased());
        assertEquals(View.GONE, dashboard.flPurchase.getVisibility());
        // As on the contact screen, a new dashboard hides the button once the purchase is stored.
        assertEquals(View.GONE, launch(DashboardActivity.class, null).flPurchase.getVisibility());
    }
}
