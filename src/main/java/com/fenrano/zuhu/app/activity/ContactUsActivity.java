/*
 * Shows a contact screen with a tap-to-dial number and runs a paid purchase through Razorpay
 * Checkout. A purchase click, when online, shows a progress dialog and enqueues a createOrder
 * request handled by ContactUsCallback. startCheckout takes an order's id, amount and currency and
 * opens Checkout. Checkout reports back to onPaymentSuccess or onPaymentError. A success goes to
 * verifyPayment, which sends the encrypted ids, decrypts the server's reply and, on a confirmed
 * result, hides the purchase button and stores the is_purchased preference that onCreate reads.
 */
package com.fenrano.zuhu.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import app.callbacks.BaseDialogActivity;
import app.callbacks.ContactUsCallback;
import app.cards.model.BaseResponse;
import app.util.PreferenceUtils;

import com.fenrano.zuhu.app.utils.AppHelper;
import app.common.base.helper.network.NetworkHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * BaseDialogActivity supplies showProgressDialog and dismissProgressDialog, which frame each
 * network step here. PaymentResultWithDataListener is how Checkout delivers its result to this
 * activity.
 */
public class ContactUsActivity extends BaseDialogActivity implements PaymentResultWithDataListener {

    @BindView(R.id.flPurchase)
    public FrameLayout flPurchase;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvContactNumber)
    public TextView tvContactNumber;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    /**
     * Assigned to this activity in onCreate and used as the Context for preferences, dialogs,
     * network checks and Checkout; it is null before onCreate runs.
     */
    public Activity activity;

    @Override
    public void onBackPressed() {
        // The ivBack click and the system back button both end up in this dispatcher call.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // Must follow setContentView, because binding looks up the @BindView ids in the inflated
        // layout; the view fields are null until then.
        ButterKnife.bind(this);

        activity = ContactUsActivity.this;

        // The price comes from the stored purchase_amount preference with "/-" appended, so a
        // stored 499 shows as 499/-.
        tvPrice.setText(PreferenceUtils.getPrefString(activity, "purchase_amount") + "/-");

        // The gradient runs downward over the first 40 pixels of the title, from yellow to pink;
        // with CLAMP, any text below y = 40 keeps the pink end colour.
        Shader textShader = new LinearGradient(0, 0, 0, 40, new int[]{getResources().getColor(R.color.themeYellowDark), getResources().getColor(R.color.themePinkDark)}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        tvTitle.getPaint().setShader(textShader);

        boolean isPurchased = PreferenceUtils.getPrefBoolean(activity, "is_purchased");
        // A purchase already recorded by verifyPayment hides the button before the user can tap it
        // again.
        flPurchase.setVisibility(isPurchased ? View.GONE : View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvContactNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Uri number = Uri.parse("tel:" + getString(R.string.contact_no));
                Intent dial = new Intent(Intent.ACTION_DIAL, number);
                startActivity(dial);
            }
        });

        flPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order request goes out only when the network is available. Otherwise the
                // click does nothing.
                if (NetworkHelper.isConnected(activity)) {
                    showProgressDialog(activity);
                    // ContactUsCallback receives this activity and handles the reply. The progress
                    // dialog shown above stays up until a later step, such as startCheckout,
                    // dismisses it.
                    RetrofitService.getApiService().createOrder(Utils.getUserId(activity), Utils.getDeviceId(activity), Utils.getAppVersion(activity), Utils.getDeviceType(activity))
                            .enqueue(new ContactUsCallback(ContactUsActivity.this));
                }
            }
        });
    }

    /**
     * Dismisses the progress dialog, sets the key from the purchase_api_key preference (empty if
     * unset), and builds the options JSON from the given name, description, currency, amount and
     * order id before opening Checkout. The outcome arrives later in onPaymentSuccess or
     * onPaymentError.
     */
    public void startCheckout(String orderId, String amount, String currency, String name, String description) {
        dismissProgressDialog();
        final Checkout co = new Checkout();
        co.setKeyID(PreferenceUtils.getPrefStringOrDefault(activity, "purchase_api_key", ""));
        Checkout.preload(getApplicationContext());
        try {
            JSONObject options = new JSONObject();
            options.put("name", name);
            options.put("description", description);
            options.put("currency", currency);
            options.put("amount", amount);
            options.put("order_id", orderId);
            co.open(activity, options);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            Utils.showAlertDialog(activity, "", getString(R.string.purchase_req_error));
        }
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        dismissProgressDialog();
        Utils.showAlertDialog(activity, "", s);
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {

        // s is the Razorpay payment id. Any exception while reading PaymentData or starting
        // verification shows error_payment_process instead.
        try {
            String orderId = paymentData.getOrderId();
            String signature = paymentData.getSignature();
            // The argument order is payment id, then order id, then signature, which matches
            // verifyPayment's parameters.
            verifyPayment(s, paymentData.getOrderId(), paymentData.getSignature());

        } catch (Exception e) {
            Utils.showAlertDialog(activity, "", getString(R.string.error_payment_process));
        }
    }

    // Sends the encrypted order id, payment id and signature to the server and marks the purchase on success
    public final void verifyPayment(String paymentid, String orderId, String signature) {
        // Without a network, nothing is sent and no message is shown.
        if (NetworkHelper.isConnected(activity)) {
            // Every path below dismisses this dialog: a confirmed success, a rejected or
            // unreadable reply, a transport failure, or an exception before sending.
            showProgressDialog(activity);
            try {
                // Each value is encrypted with LoadCard and hex-encoded before it is sent; the
                // reply is read back with RemoveCard.
                LoadCard theLoadCard = new LoadCard();
                String actionId = LoadCard.toHex(theLoadCard.encrypt(String.valueOf(5)));
                String order = LoadCard.toHex(theLoadCard.encrypt(String.valueOf(orderId)));
                String payment = LoadCard.toHex(theLoadCard.encrypt(String.valueOf(paymentid)));
                String sign = LoadCard.toHex(theLoadCard.encrypt(String.valueOf(signature)));

                RetrofitService.getApiService().verifyPayment(Utils.getUserId(activity),
                        order, payment, sign, Utils.getDeviceId(activity), Utils.getAppVersion(activity), Utils.getDeviceType(activity))
                        .enqueue(new Callback<ResponseBody>()
                        {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The flag stays false unless the decrypted reply parses with
                                // success true. A failed HTTP status, an empty body, a decrypt or
                                // parse exception, or success false therefore all reach the single
                                // error alert below.
                                boolean paymentStatus = false;

                                if (response.isSuccessful() && !response.equals("")) {
                                    try {
                                        String encryptedData = response.body().string();
                                        if (!encryptedData.equals("")) {

                                            RemoveCard removeCard = new RemoveCard();
                                            String decryptedData = new String(removeCard.decrypt(encryptedData));

                                            BaseResponse baseResponse = AppHelper.fromJson(decryptedData, BaseResponse.class);
                                            // Only this branch records the purchase. It hides the
                                            // button now and sets is_purchased so that later
                                            // screens hide it as well.
                                            if (baseResponse.success) {
                                                dismissProgressDialog();
                                                Utils.showAlertDialog(activity, "", getString(R.string.payment_success));
                                                flPurchase.setVisibility(View.GONE);
                                                PreferenceUtils.setPrefBoolean(activity, "is_purchased", true);
                                                paymentStatus = true;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (!paymentStatus) {
                                    dismissProgressDialog();
                                    Utils.showAlertDialog(activity, "", getString(R.string.error_payment_process));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                t.printStackTrace();
                                dismissProgressDialog();
                                Utils.showAlertDialog(activity, "", getString(R.string.error_payment_process));
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressDialog();
                Utils.showAlertDialog(activity, "", getString(R.string.went_wrong));
            }
        }
    }
}
