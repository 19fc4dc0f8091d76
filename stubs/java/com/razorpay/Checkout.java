// Stand-in for Razorpay's Checkout. No payment can be taken here: open() reports an error to the activity,
// unless a test called approveNextPayment, which makes the next open() succeed once.
package com.razorpay;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class Checkout {
    private static String approvedPaymentId;
    private static java.util.function.Function<String, String> approvedSignature;

    /**
     * For tests only: the next open() reports success with this payment id and the signature the
     * test gives for that open's order id.
     */
    public static void approveNextPayment(String paymentId, java.util.function.Function<String, String> signatureForOrder) {
        approvedPaymentId = paymentId;
        approvedSignature = signatureForOrder;
    }

    public static void preload(Context context) {
    }

    /**
     * Ignored here; Razorpay uses the key for its checkout.
     */
    public void setKeyID(String keyId) {
    }

    /** Reports the result to the activity, which must implement PaymentResultWithDataListener. */
    public void open(Activity activity, JSONObject options) {
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        String orderId = options.optString("order_id", null);
        String paymentId = approvedPaymentId;
        java.util.function.Function<String, String> signature = approvedSignature;
        approvedPaymentId = null;
        approvedSignature = null;
        // The listener runs before open returns, with no screen shown; Razorpay opens its checkout
        // screen and reports later.
        if (paymentId == null) {
            listener.onPaymentError(2, "Payment service unavailable", new PaymentData(orderId, null));
        } else {
            listener.onPaymentSuccess(paymentId, new PaymentData(orderId, signature.apply(orderId)));
        }
    }
}
