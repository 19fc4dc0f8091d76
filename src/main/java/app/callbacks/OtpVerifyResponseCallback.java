/*
 * Handles the reply to OTP verification from OTPVerificationActivity. The body passes through
 * RemoveCard.decrypt and Gson into an AccountResponse. On success, the token is saved hex-encoded
 * after LoadCard.encrypt, along with the purchase API key and profile and company fields, and
 * is_login is set. The user is then sent to CompanyDetailActivity when companyName is empty, or
 * DashboardActivity otherwise, and both the login screen and this OTP screen are finished. A
 * refusal shows the server's message; every other outcome shows went_wrong.
 */
package app.callbacks;

import android.content.Intent;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.activity.LoginActivity;
import com.fenrano.zuhu.app.activity.OTPVerificationActivity;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;

import app.cards.model.AccountResponse;
import app.util.PreferenceUtils;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerifyResponseCallback implements Callback<ResponseBody> {
    private final OTPVerificationActivity otpActivity;

    public OtpVerifyResponseCallback(OTPVerificationActivity otpActivity) {
        this.otpActivity = otpActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed before any branching, so the progress dialog never stays up, whichever dialog
        // or screen follows.
        otpActivity.dismissProgressDialog();
        if (!response.equals("") && response.isSuccessful()) {
            try {
                // Any exception from reading, decrypting or parsing the body is caught below and
                // leads to the went_wrong dialog.
                String decryptedString = response.body().string();
                if (decryptedString != null && !decryptedString.equals("")) {
                    decryptedString = new String(new RemoveCard().decrypt(decryptedString));
                    AccountResponse uResp = new Gson().fromJson(decryptedString, AccountResponse.class);
                    // A null parse result or a false success flag shows the server's message text
                    // instead of navigating.
                    if (uResp != null && uResp.success) {
                        LoadCard crypto = new LoadCard();
                        // The token is kept as the hex of LoadCard.encrypt output, matching how
                        // the login and mobile callbacks store app_token.
                        PreferenceUtils.setPrefString(otpActivity.activity, "app_token", LoadCard.toHex(crypto.encrypt(uResp.token)));
                        PreferenceUtils.setPrefBoolean(otpActivity.activity, "is_purchased", uResp.purchased);
                        PreferenceUtils.setPrefBoolean(otpActivity.activity, "is_confirmed", uResp.confirmed);
                        // This path also stores purchase_api_key, which the login callback does
                        // not write.
                        PreferenceUtils.setPrefString(otpActivity.activity, "purchase_api_key", uResp.purchaseApiKey);
                        PreferenceUtils.setPrefBoolean(otpActivity.activity, "is_login", true);
                        PreferenceUtils.setPrefString(otpActivity.activity, "google_email", uResp.googleEmail);
                        PreferenceUtils.setPrefString(otpActivity.activity, "google_name", uResp.googleName);
                        PreferenceUtils.setPrefString(otpActivity.activity, "user_name", uResp.userName);
                        PreferenceUtils.setPrefString(otpActivity.activity, "company_name", uResp.companyName);
                        PreferenceUtils.setPrefString(otpActivity.activity, "mobile_number1", uResp.mobileNo1);
                        PreferenceUtils.setPrefString(otpActivity.activity, "mobile_number2", uResp.mobileNo2);
                        PreferenceUtils.setPrefString(otpActivity.activity, "company_email", uResp.companyEmail);
                        PreferenceUtils.setPrefString(otpActivity.activity, "company_website", uResp.companyWebsite);
                        PreferenceUtils.setPrefString(otpActivity.activity, "company_address", uResp.companyAddress);
                        PreferenceUtils.setPrefString(otpActivity.activity, "company_logo", uResp.companyLogo);

                        // check company detail
                        if (uResp.companyName.equals("")) {
                            otpActivity.startActivity(new Intent(otpActivity.activity, CompanyDetailActivity.class));
                            // The static LoginActivity.currentActivity is null-checked because it
                            // may be unset. When it is present, the login screen is finished so it
                            // does not remain under the new screen.
                            if (LoginActivity.currentActivity != null) {
                                LoginActivity.currentActivity.finish();
                            }
                        } else {
                            otpActivity.startActivity(new Intent(otpActivity.activity, DashboardActivity.class));
                            if (LoginActivity.currentActivity != null) {
                                LoginActivity.currentActivity.finish();
                            }
                        }
                        // The OTP screen finishes on both branches, after the next activity has
                        // been started.
                        otpActivity.finish();
                    } else {
                        Utils.showNoInternetDialog(otpActivity.activity, "", uResp.message);
                    }
                    // Returning keeps a handled reply from also reaching the generic dialog below.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on a non-success status, an empty body, or a caught exception.
        Utils.showNoInternetDialog(otpActivity.activity, "", otpActivity.getString(R.string.went_wrong));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A request that could not complete shows the same went_wrong dialog as a bad reply.
        t.printStackTrace();
        otpActivity.dismissProgressDialog();
        Utils.showNoInternetDialog(otpActivity.activity, "", otpActivity.getString(R.string.went_wrong));
    }
}
