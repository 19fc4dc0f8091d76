// Stand-in for Razorpay's PaymentResultWithDataListener (receives the checkout result).
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentError(int code, String response, PaymentData paymentData);

    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);
}
