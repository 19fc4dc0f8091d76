package app.callbacks;

import android.content.pm.PackageManager;
import android.view.View;

import com.fenrano.zuhu.app.activity.SplashActivity;

import app.cards.model.AppUpdateResponse;
import app.util.PreferenceUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles the splash config request. Most outcomes go to openNextScreen; an unknown flag or a
 * failed version lookup leaves the splash shown.
 */
public class SplashConfigCallback implements retrofit2.Callback<ResponseBody> {

    public final SplashActivity splashActivity;

    //Constructor to initialize the controller
    public SplashConfigCallback(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }

    /**
     * Failure Callback to notify if network request is failed during Splash
     *
     * @param call    Call
     * @param t       Throwable - Class for an occurrence that disrupts the normal flow of a program
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A failed request does not block startup; the user moves on to the next screen.
        t.printStackTrace();
        SplashActivity.openNextScreen(splashActivity);
    }

    /**
     * Response Callback to notify when response is come during Splash
     *
     * @param call     Call
     * @param response Response - Status of the response
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.equals("") && response.isSuccessful()) {
            try {
                String responseString = response.body().string();
                if (responseString != null) {
                    if (!responseString.equals("")) {
                        // The parsed result is kept on the activity as updateInfo so the update
                        // dialog and layout can read it.
                        splashActivity.updateInfo = new com.google.gson.Gson().fromJson(responseString, AppUpdateResponse.class);
                        PreferenceUtils.setPrefString(splashActivity.activity, "purchase_amount",
                                splashActivity.updateInfo.purchaseAmount);
                        if (splashActivity.updateInfo != null && splashActivity.updateInfo.success
                                && splashActivity.updateInfo.flag != null) {
                            // The flag is lower-cased first, so "FORCE" and "force" match alike.
                            // Any value not listed ends here with nothing opened.
                            switch (splashActivity.updateInfo.flag.toLowerCase()) {
                                case "force":
                                case "skip":
                                    // Offer the update only when the installed version is older
                                    try {
                                        // Version codes are compared as integers. Installed 12
                                        // against "13" shows the dialog; 13 or higher calls
                                        // delayedNavigate. A non-numeric version throws,
                                        // and the outer catch opens the next screen.
                                        if (splashActivity.getPackageManager().getPackageInfo(splashActivity.getPackageName(), 0).versionCode
                                                < Integer.parseInt(splashActivity.updateInfo.version)) {
                                            splashActivity.showUpdateDialog();
                                        } else {
                                            splashActivity.delayedNavigate();
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        // Neither the update dialog nor the next screen is shown
                                        // on this path.
                                        e.printStackTrace();
                                    }
                                    break;
                                case "move":
                                    // "move" swaps the splash layout for the update layout and
                                    // shows only the download action, so no skip is offered.
                                    splashActivity.llSplash.setVisibility(View.GONE);
                                    splashActivity.llUpdate.setVisibility(View.VISIBLE);
                                    splashActivity.tvSkip.setVisibility(View.GONE);
                                    splashActivity.tvDownload.setVisibility(View.VISIBLE);
                                    splashActivity.showUpdateDialog();
                                    break;
                                case "normal":
                                    SplashActivity.openNextScreen(splashActivity);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // If the response is unsuccessful or has no flag, the app continues
                            // without an update prompt.
                            SplashActivity.openNextScreen(splashActivity);
                        }
                    } else {
                        SplashActivity.openNextScreen(splashActivity);
                    }
                } else {
                    SplashActivity.openNextScreen(splashActivity);
                }
            } catch (Exception e) {
                // Read and parse errors also continue to the next screen.
                e.printStackTrace();
                SplashActivity.openNextScreen(splashActivity);
            }
        } else {
            SplashActivity.openNextScreen(splashActivity);
        }
    }
}
