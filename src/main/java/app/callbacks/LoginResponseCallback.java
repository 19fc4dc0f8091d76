/*
 * Handles the server's reply to a login request made from LoginActivity. The body is read as text,
 * passed through RemoveCard.decrypt and parsed with Gson into a UserResponse, which is stored on
 * the activity. When the success flag is set, the token is run through LoadCard.encrypt and saved
 * hex-encoded, and the profile and company fields are copied into preferences. The user is then
 * sent to CompanyDetailActivity or DashboardActivity, and the login screen finishes. Every other
 * outcome shows Utils.showNoInternetDialog with either the server's message or the went_wrong
 * string.
 */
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

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginResponseCallback implements Callback<ResponseBody> {

    private final LoginActivity loginActivity;

    public LoginResponseCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The progress dialog is dismissed before anything else, so it is gone on every path
        // below, including the exception path and both dialog paths.
        loginActivity.dismissProgressDialog();
        if (!response.equals("") && response.isSuccessful()) {
            try {
                // string() reads the whole body in one go; an exception thrown here or in the
                // decrypt and parse steps is caught below and ends in the went_wrong dialog.
                String decryptedString = response.body().string();
                if (decryptedString != null && !decryptedString.equals("")) {
                    decryptedString = new String(new RemoveCard().decrypt(decryptedString));
                    // The parsed reply is kept on the activity's userResponse field rather than
                    // in a local.
                    loginActivity.userResponse = new Gson().fromJson(decryptedString, UserResponse.class);
                    // A null parse result or a false success flag takes the else branch, which
                    // shows the message text sent by the server instead of the generic one.
                    if (loginActivity.userResponse != null && loginActivity.userResponse.success) {
                        LoadCard crypto = new LoadCard();
                        // Preferences are written through the static
                        // LoginActivity.currentActivity, while dismissal, navigation and finish
                        // use the held loginActivity. The token is stored as the hex form of
                        // LoadCard.encrypt output, not as received.
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "app_token", LoadCard.toHex(crypto.encrypt(loginActivity.userResponse.token)));
                        PreferenceUtils.setPrefBoolean(LoginActivity.currentActivity, "is_confirmed", loginActivity.userResponse.confirmed);
                        PreferenceUtils.setPrefBoolean(LoginActivity.currentActivity, "is_purchased", loginActivity.userResponse.purchased);
                        // is_login is set to true here, while the confirmed and purchased flags
                        // are copied from the reply.
                        PreferenceUtils.setPrefBoolean(LoginActivity.currentActivity, "is_login", true);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "google_email", loginActivity.userResponse.googleEmail);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "google_name", loginActivity.userResponse.googleName);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "user_name", loginActivity.userResponse.userName);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_name", loginActivity.userResponse.companyName);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "mobile_number1", loginActivity.userResponse.mobileNo1);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "mobile_number2", loginActivity.userResponse.mobileNo2);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_email", loginActivity.userResponse.companyEmail);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_website", loginActivity.userResponse.companyWebsite);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_address", loginActivity.userResponse.companyAddress);
                        PreferenceUtils.setPrefString(LoginActivity.currentActivity, "company_logo", loginActivity.userResponse.companyLogo);

                        // An empty companyName routes to CompanyDetailActivity and any other value
                        // routes to DashboardActivity. Finishing afterwards removes the login
                        // screen from the back stack, so Back does not return to it.
                        if (loginActivity.userResponse.companyName.equals("")) {
                            loginActivity.startActivity(new Intent(LoginActivity.currentActivity, CompanyDetailActivity.class));
                        } else {
                            loginActivity.startActivity(new Intent(LoginActivity.currentActivity, DashboardActivity.class));
                        }
                        loginActivity.finish();
                    } else {
                        Utils.showNoInternetDialog(LoginActivity.currentActivity, "", loginActivity.userResponse.message);
                    }

                    // Returning here means a handled reply, whether accepted or refused by the
                    // server, does not also show the generic dialog below.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on a non-success HTTP status, an empty body, or any exception caught above.
        Utils.showNoInternetDialog(LoginActivity.currentActivity, "", loginActivity.getString(R.string.went_wrong));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Called by Retrofit when the request could not complete. The stack trace is logged, the
        // dialog dismissed, and the same went_wrong message is shown as for a bad reply.
        t.printStackTrace();
        loginActivity.dismissProgressDialog();
        Utils.showNoInternetDialog(LoginActivity.currentActivity, "", loginActivity.getString(R.string.went_wrong));
    }
}
