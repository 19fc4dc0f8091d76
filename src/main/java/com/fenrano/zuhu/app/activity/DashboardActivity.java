/*
 * Hosts the main screen: a three-tab pager that opens on home, a purchase button, and an exit
 * dialog. The purchase flow matches ContactUsActivity's. A click when online enqueues createOrder
 * with DashboardCallback, and startCheckout opens Razorpay Checkout, which calls back
 * onPaymentSuccess or onPaymentError. A success goes to verifyPayment, which sends the encrypted
 * ids and, on a confirmed reply, hides the button and stores is_purchased. That preference is read
 * in both onCreate and onResume, so a purchase completed in another activity also hides the button
 * here on return.
 */
package com.fenrano.zuhu.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.fragment.DownloadFragment;
import com.fenrano.zuhu.app.fragment.HomeFragment;
import com.fenrano.zuhu.app.fragment.ProfileFragment;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import app.callbacks.BaseDialogActivity;
import app.callbacks.DashboardCallback;
import app.callbacks.DashboardPageListener;
import app.callbacks.DashboardTabListener;
import app.cards.adapter.TabFragmentAdapter;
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
 * Checkout delivers its result through PaymentResultWithDataListener; the progress-dialog helpers
 * come from BaseDialogActivity.
 */
public class DashboardActivity extends BaseDialogActivity implements PaymentResultWithDataListener {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.flPurchase)
    public FrameLayout flPurchase;
    @BindView(R.id.tvCompanyName)
    public TextView tvCompanyName;

    /**
     * Assigned in onCreate and used as the Context everywhere below; it is null before that.
     */
    public Activity activity;
    /**
     * Holds the page fragments in tab order, so each fragment's list index is also its tab index.
     */
    public TabFragmentAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);

        activity = DashboardActivity.this;

        tvCompanyName.setText(getString(R.string.app_name_small));

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());

        // This order fixes the tab positions as 0 download, 1 home and 2 profile. The getTabAt
        // calls and onBackPressed rely on these positions.
        pagerAdapter.fragments.add(new DownloadFragment());
        pagerAdapter.fragments.add(new HomeFragment());
        pagerAdapter.fragments.add(new ProfileFragment());

        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new DashboardPageListener(this));
        pager.setOffscreenPageLimit(0);
        // setupWithViewPager creates one tab per adapter page. The getTabAt(0..2) calls below
        // therefore find tabs only after this call and after the three fragments are added.
        tabLayout.setupWithViewPager(pager);

        TabLayout.Tab tabOne = tabLayout.getTabAt(0);
        // Each custom view replaces the default tab label with the icon and string resource given
        // to createTabView.
        tabOne.setCustomView(createTabView(R.drawable.tab_download, R.string.download));

        TabLayout.Tab tabTwo = tabLayout.getTabAt(1);
        tabTwo.setCustomView(createTabView(R.drawable.tab_home, R.string.home));

        TabLayout.Tab tabThree = tabLayout.getTabAt(2);
        tabThree.setCustomView(createTabView(R.drawable.tab_profile, R.string.profile));

        tabLayout.addOnTabSelectedListener(new DashboardTabListener(this));
        // Makes home the starting tab; the listener added just above is notified of this selection
        // too.
        tabLayout.getTabAt(1).select();

        boolean isPurchased = PreferenceUtils.getPrefBoolean(activity, "is_purchased");
        // The check only hides the button; when is_purchased is false, the button keeps the
        // visibility set in the layout.
        if (isPurchased) {
            flPurchase.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check repeats on every resume because verifyPayment in another activity can set
        // is_purchased while this one is in the background.
        boolean isPurchased = PreferenceUtils.getPrefBoolean(activity, "is_purchased");
        if (isPurchased) {
            flPurchase.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ivBack, R.id.flPurchase})
    public void onViewClicked(View view) {
        // Both ids reach this method through the ButterKnife binding; the switch ignores any other
        // id.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.flPurchase:
                // Offline, the click does nothing. Inside the try, an exception from encryption or
                // enqueueing dismisses the dialog and shows went_wrong.
                if (NetworkHelper.isConnected(activity)) {
                    try {
                        LoadCard theLoadCard = new LoadCard();
                        String actionId = LoadCard.toHex(theLoadCard.encrypt(String.valueOf(5)));
                        showProgressDialog(activity);
                        // DashboardCallback receives this activity and handles the reply; the
                        // progress dialog stays up until a later step dismisses it.
                        RetrofitService.getApiService().createOrder(Utils.getUserId(activity), Utils.getDeviceId(activity), Utils.getAppVersion(activity), Utils.getDeviceType(activity))
                                .enqueue(new DashboardCallback(DashboardActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        Utils.showAlertDialog(activity, "", getString(R.string.went_wrong));
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from download or profile returns to home; only back on home opens the exit dialog.
        if (tabLayout.getSelectedTabPosition() != 1)
            tabLayout.getTabAt(1).select();
        else {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_exit);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside touches don't close the dialog, so only its three buttons
            // do.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogWindow.getAttributes());
            dialogWindow.setAttributes(lp);

            // The width is 90% of the whole display's width, which replaces the MATCH_PARENT width
            // set above. On a 1080-pixel-wide screen, (int)(1080 * 0.9) gives 972 pixels.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            dialogWindow.setLayout((int) ((double) width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();

            // These lookups search dialog_exit, so the four ids must exist in that layout.
            TextView tv = dialog.findViewById(R.id.tvTitle);
            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            Button btnExit = dialog.findViewById(R.id.btnExit);
            Button btnRateUs = dialog.findViewById(R.id.btnRateUs);

            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            btnCancel.setOnClickListener(view -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });

            btnExit.setOnClickListener(view -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Closes this activity and every activity below it in the same task, which leaves
                // the app.
                finishAffinity();
            });

            btnRateUs.setOnClickListener(view -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog closes and the store listing opens; the app itself stays open.
                openPlayStore();
            });
        }
    }

    /**
     * Tries the market: scheme first. If no app handles it, ActivityNotFoundException leads to the
     * web listing for the same package name. NO_HISTORY keeps the store out of the back stack, and
     * MULTIPLE_TASK with NEW_DOCUMENT opens it in a task of its own.
     */
    public final void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    @SuppressLint("InflateParams")
    public final View createTabView(final int iconResId, int tabName) {
        View view = getLayoutInflater().inflate(R.layout.tab_layout_item, null);
        ImageView tabIcon = view.findViewById(R.id.tab_icon);
        tabIcon.setImageResource(iconResId);

        TextView txtName = view.findViewById(R.id.tab_text);
        String tabTitle = getResources().getString(tabName);
        txtName.setText(tabTitle);

        return view;
    }

    /**
     * Opens Checkout with the order id, amount and currency, using the mobile_number1 preference
     * as name and a fixed description. The progress dialog is left alone here; only the catch
     * branch dismisses it.
     */
    public void startCheckout(String orderId, String amount, String currency) {
        final Checkout co = new Checkout();
        co.setKeyID(PreferenceUtils.getPrefStringOrDefault(activity, "purchase_api_key", ""));
        Checkout.preload(getApplicationContext());
        try {
            JSONObject options = new JSONObject();
            options.put("name", PreferenceUtils.getPrefString(activity, "mobile_number1"));
            options.put("description","Cardora Pro Charges");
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
        try {
            String orderId = paymentData.getOrderId();
            String signature = paymentData.getSignature();
            verifyPayment(s, paymentData.getOrderId(), paymentData.getSignature());
        } catch (Exception e) {
            Utils.showAlertDialog(activity, "", getString(R.string.error_payment_process));
        }
    }

    // Sends the encrypted order id, payment id and signature to the server and marks the purchase on success
    public final void verifyPayment(String paymentid, String orderId, String signature) {
        // When offline, the method returns without sending anything or alerting the user.
        if (NetworkHelper.isConnected(activity)) {
            // Every path below dismisses this dialog: a confirmed success, a rejected or
            // unreadable reply, a transport failure, or an exception before sending.
            showProgressDialog(activity);
            try {
                // The order id, payment id and signature are each encrypted with LoadCard and
                // hex-encoded; the reply is decrypted with RemoveCard.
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
                                // success true. Every other outcome, including a thrown exception,
                                // ends in the single error alert below.
                                boolean paymentStatus = false;

                                if (response.isSuccessful() && !response.equals("")) {
                                    try {
                                        String encryptedData = response.body().string();
                                        if (!encryptedData.equals("")) {

                                            RemoveCard removeCard = new RemoveCard();
                                            String decryptedData = new String(removeCard.decrypt(encryptedData));

                                            BaseResponse baseResponse = AppHelper.fromJson(decryptedData, BaseResponse.class);
                                            // Only this branch records the purchase, by hiding the
                                            // button and setting is_purchased for onResume and
                                            // other screens.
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
