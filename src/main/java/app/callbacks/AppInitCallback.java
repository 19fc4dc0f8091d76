/*
 * Handles the result of the Retrofit call made from SplashActivity. The body is read as a string,
 * passed through RemoveCard.decrypt, and parsed by Gson into a UserResponse kept on
 * splashActivity.userResponse. On success the token is encrypted with LoadCard and hex-encoded. It
 * is written to preferences along with the purchase flags, a login flag and the user and company
 * fields, and half a second later the splash screen is replaced. A network failure, non-2xx
 * status, empty body or thrown exception shows an alert built from R.string.went_wrong, and a
 * rejected login shows the server's message.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CompanyDetailActivity;
import com.fenrano.zuhu.app.activity.DashboardActivity;
import com.fenrano.zuhu.app.activity.SplashActivity;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;

import app.cards.model.UserResponse;
import app.util.PreferenceUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AppInitCallback implements retrofit2.Callback<ResponseBody> {

    /**
     * Screen whose fields, preferences and navigation this callback drives; it also supplies the
     * Context for dialogs and preferences.
     */
    public final SplashActivity splashActivity;

    //Constructor to initialize the controller
    public AppInitCallback(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }

    /**
     * Failure Callback to notify if network request is failed
     *
     * @param call    Call
     * @param t       Throwable - Class for an occurrence that disrupts the normal flow of a program
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Retrofit calls this when no HTTP response was obtained, for example on a lost connection
        // or a timeout; the trace is printed and the generic alert shown.
        t.printStackTrace();
        Utils.showAlertDialog(splashActivity.activity, "", splashActivity.getString(R.string.went_wrong), true);
    }


    /**
     * Response Callback to notify when response is come
     *
     * @param call     Call
     * @param response Response - Status of the response
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // isSuccessful is true only for status codes 200 to 299; a 401 or 500, for example, skips
        // parsing and shows the generic alert in the final else.
        if (!response.equals("") && response.isSuccessful()) {
            try {
                // string() reads the whole body at once and consumes it, so the body cannot be
                // read a second time from this response.
                String responseString = response.body().string();
                if (responseString != null) {
                    // An empty body carries nothing to decrypt, so it is treated as an error
                    // instead of being passed to decrypt.
                    if (!responseString.equals("")) {
                        //Decrypt the response body
                        byte[] jsonAsBytes = new RemoveCard().decrypt(responseString);
                        // The String constructor without a charset uses the platform default,
                        // which is UTF-8 on Android.
                        String responseText = new String(jsonAsBytes);
                        // Malformed JSON makes Gson throw, which lands in the catch below and
                        // shows the generic alert.
                        splashActivity.userResponse = new com.google.gson.Gson().fromJson(responseText, UserResponse.class);

                        if (splashActivity.userResponse != null && splashActivity.userResponse.success) {

                            // The token is not stored in plain form: LoadCard encrypts it and
                            // toHex turns the bytes into text that fits a string preference.
                            LoadCard loadCard = new LoadCard();
                            PreferenceUtils.setPrefString(splashActivity.activity, "app_token",
                                    LoadCard.toHex(loadCard.encrypt(splashActivity.userResponse.token)));
                            PreferenceUtils.setPrefBoolean(splashActivity.activity, "is_purchased",
                                    splashActivity.userResponse.purchased);
                            PreferenceUtils.setPrefBoolean(splashActivity.activity, "is_confirmed",
                                    splashActivity.userResponse.confirmed);
                            PreferenceUtils.setPrefString(splashActivity.activity, "purchase_api_key",
                                    splashActivity.userResponse.purchaseApiKey);
                            // is_login becomes true only on this path, after the server reports
                            // success.
                            PreferenceUtils.setPrefBoolean(splashActivity.activity, "is_login", true);
                            PreferenceUtils.setPrefString(splashActivity.activity, "google_email",
                                    splashActivity.userResponse.googleEmail);
                            PreferenceUtils.setPrefString(splashActivity.activity, "google_name",
                                    splashActivity.userResponse.googleName);
                            PreferenceUtils.setPrefString(splashActivity.activity, "user_name",
                                    splashActivity.userResponse.userName);
                            PreferenceUtils.setPrefString(splashActivity.activity, "company_name",
                                    splashActivity.userResponse.companyName);
                            PreferenceUtils.setPrefString(splashActivity.activity, "mobile_number1",
                                    splashActivity.userResponse.mobileNo1);
                            PreferenceUtils.setPrefString(splashActivity.activity, "mobile_number2",
                                    splashActivity.userResponse.mobileNo2);
                            PreferenceUtils.setPrefString(splashActivity.activity, "company_email",
                                    splashActivity.userResponse.companyEmail);
                            PreferenceUtils.setPrefString(splashActivity.activity, "company_website",
                                    splashActivity.userResponse.companyWebsite);
                            PreferenceUtils.setPrefString(splashActivity.activity, "company_address",
                                    splashActivity.userResponse.companyAddress);
                            PreferenceUtils.setPrefString(splashActivity.activity, "company_logo",
                                    splashActivity.userResponse.companyLogo);

                            // Retrofit delivers callbacks on the Android main thread by default,
                            // so this Handler is tied to the main looper and the Runnable runs on
                            // the UI thread 500 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty company name opens CompanyDetailActivity so the
                                    // details can be entered; any other value opens
                                    // DashboardActivity. The value comes from the parsed response,
                                    // not from preferences.
                                    if (splashActivity.userResponse.companyName.equals("")) {
                                        splashActivity.startActivity(new Intent(splashActivity.activity, CompanyDetailActivity.class));
                                    } else {
                                        splashActivity.startActivity(new Intent(splashActivity.activity, DashboardActivity.class));
                                    }
                                    // Finishing removes the splash from the back stack, so Back
                                    // from the next screen does not return to it.
                                    splashActivity.finish();
                                }
                            }, 500);

                        } else {
                            //Show the message returned by the server
                            Utils.showAlertDialog(splashActivity.activity, "", splashActivity.userResponse.message, true);
                        }
                    } else {
                        Utils.showAlertDialog(splashActivity.activity, "", splashActivity.getString(R.string.went_wrong), true);
                    }
                } else {
                    Utils.showAlertDialog(splashActivity.activity, "", splashActivity.getString(R.string.went_wrong), true);
                }
            } catch (Exception e) {
                // Decrypt, parse and preference errors all end here and share the generic alert.
                e.printStackTrace();
                Utils.showAlertDialog(splashActivity.activity, "", splashActivity.getString(R.string.went_wrong), true);
            }
        } else {
            Utils.showAlertDialog(splashActivity.activity, "", splashActivity.getString(R.string.went_wrong), true);
        }
    }
}
