package app.callbacks;

import android.content.Intent;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.activity.LoginActivity;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;

import app.cards.model.UserResponse;
import app.util.PreferenceUtils;

import f.d.c.j_2;

import k.h0;

import m.d_2;
import m.f_2;
import m.g0;

/**
 * Handles the login reply. It closes the progress dialog, decrypts and parses the body, and saves
 * the session to preferences before opening the next screen. Every path that does not return early
 * ends in the generic "went wrong" dialog.
 */
public class LoginResponseCallback implements f_2<h0> {

    private final LoginActivity loginActivity;

    public LoginResponseCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void b(d_2<h0> call, g0<h0> response) {
        // Dismissed before any check so the dialog closes on success, on a server rejection and on
        // an exception alike.
        loginActivity.dismissProgressDialog();
        if (!response.equals("") && response.a()) {
            try {
                String decryptedString;
                h0 responseBody = response.b;
                decryptedString = responseBody.l();
                // A null or empty body skips decryption and falls through to the generic error.
                if (decryptedString != null && !decryptedString.equals("")) {
                    decryptedString = new String(new RemoveCard().decrypt(decryptedString));
                    // The parsed reply is kept on the activity's progressDialog2 field rather than
                    // in a local.
                    loginActivity.progressDialog2 = new j_2().b(decryptedString, UserResponse.class);
                    if (loginActivity.progressDialog2 != null && loginActivity.progressDialog2.success) {
                        LoadCard crypto = new LoadCard();
                        // The token is stored only in encrypted, hex-encoded form under
                        // "app_token".
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "app_token", LoadCard.toHex(crypto.encrypt(loginActivity.progressDialog2.token)));
                        PreferenceUtils.setPrefBoolean(LoginActivity.currentActivity, "is_confirmed", loginActivity.progressDialog2.isConfirmed);
                        PreferenceUtils.setPrefBoolean(LoginActivity.currentActivity, "is_purchased", loginActivity.progressDialog2.isPurchased);
                        PreferenceUtils.setPrefBoolean(LoginActivity.currentActivity, "is_login", true);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "google_email", loginActivity.progressDialog2.googleEmail);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "google_name", loginActivity.progressDialog2.googleName);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "user_name", loginActivity.progressDialog2.userName);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_name", loginActivity.progressDialog2.companyName);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "mobile_number1", loginActivity.progressDialog2.mobileNumber1);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "mobile_number2", loginActivity.progressDialog2.mobileNumber2);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_email", loginActivity.progressDialog2.companyEmail);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_website", loginActivity.progressDialog2.companyWebsite);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_address", loginActivity.progressDialog2.companyAddress);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_logo", loginActivity.progressDialog2.companyLogo);

                        // An empty company name leads to CompanyDetailActivity; any other value
                        // leads to DashboardActivity.
                        if (loginActivity.progressDialog2.companyName.equals("")) {
                            loginActivity.startActivity(new Intent(LoginActivity.currentActivity, CompanyDetailActivity.class));
                        } else {
                            loginActivity.startActivity(new Intent(LoginActivity.currentActivity, DashboardActivity.class));
                        }
                        // Finishing on either route keeps back navigation from returning to the
                        // login screen.
                        loginActivity.finish();
                    } else {
                        // A parsed reply with success false shows the server's own message instead
                        // of the generic text.
                        Utils.showNoInternetDialog(LoginActivity.currentActivity, "", loginActivity.progressDialog2.message);
                    }

                    // Returning here keeps the generic error below from appearing on top of either
                    // outcome.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Utils.showNoInternetDialog(LoginActivity.currentActivity, "", loginActivity.getString(R.string.went_wrong));
    }

    @Override
    public void a(d_2<h0> call, Throwable t) {
        t.printStackTrace();
        loginActivity.dismissProgressDialog();
        Utils.showNoInternetDialog(LoginActivity.currentActivity, "", loginActivity.getString(R.string.went_wrong));
    }
}
