/*
 * Decides the first screen after launch. onCreate requests the app-update config when online and
 * hands the reply to SplashConfigCallback; otherwise it shows an offline alert. showUpdateDialog
 * swaps the splash panel for an update panel filled from updateInfo, whose download and skip
 * buttons have their own listeners. delayedNavigate brings back the splash panel and, after two
 * seconds, opens a screen chosen by the saved login flag and company name. openNextScreen has
 * logged-in users fetch the push token and call appInit, handing the reply to AppInitCallback.
 * Logged-out users get SplashNavigateRunnable after two seconds.
 */
package com.fenrano.zuhu.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callbacks.AppInitCallback;
import app.callbacks.BaseDialogActivity;
import app.callbacks.SplashBannerClickListener;
import app.callbacks.SplashClickListener;
import app.callbacks.SplashConfigCallback;
import app.callbacks.SplashNavigateRunnable;
import app.cards.model.AppUpdateResponse;
import app.cards.model.UserResponse;
import app.util.PreferenceUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.utils.Utils;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenrano.zuhu.app.utils.AppHelper;
import app.common.base.helper.network.NetworkHelper;

public class SplashActivity extends BaseDialogActivity {

    @BindView(R.id.llSplash)
    public FrameLayout llSplash;
    @BindView(R.id.llUpdate)
    public LinearLayout llUpdate;
    @BindView(R.id.tvUpdateAppName)
    public TextView tvUpdateAppName;
    @BindView(R.id.tvUpdateDesc)
    public TextView tvUpdateDesc;
    @BindView(R.id.tvDownload)
    public AppCompatTextView tvDownload;
    @BindView(R.id.tvSkip)
    public AppCompatTextView tvSkip;

    public Activity activity;

    public UserResponse userResponse;

    /**
     * Reads updateInfo without a null check, so updateInfo must be set before this runs.
     */
    public final void showUpdateDialog(){
        llSplash.setVisibility(View.GONE);
        llUpdate.setVisibility(View.VISIBLE);
        tvDownload.setVisibility(View.VISIBLE);

        // Each text is replaced only when the server value is non-empty; an empty value keeps the
        // layout's default text.
        if (!TextUtils.isEmpty(updateInfo.titles)){
            tvUpdateAppName.setText(updateInfo.titles);
        }
        if (!TextUtils.isEmpty(updateInfo.description)){
            tvUpdateDesc.setText(updateInfo.description);
        }
        if (!TextUtils.isEmpty(updateInfo.buttonName)){
            tvDownload.setText(updateInfo.buttonName);
        }
        if (!TextUtils.isEmpty(updateInfo.buttonSkip)){
            tvSkip.setText(updateInfo.buttonSkip);
        }

        // A "move" flag leaves the skip button untouched
        if (!updateInfo.flag.equalsIgnoreCase("move")) {
            //If Have Option to Skip and Update Later
            if (!updateInfo.buttonSkip.equals("")) {
                // The skip button shows only for a non-empty skip label. For example, flag force
                // with an empty buttonSkip hides it and leaves only download. The flag match
                // ignores case, so MOVE also counts as move.
                tvSkip.setVisibility(View.VISIBLE);
                tvSkip.setText(updateInfo.buttonSkip);
            } else {
                tvSkip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Server update details read by showUpdateDialog.
     */
    public AppUpdateResponse updateInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        activity = this;

        // With no connection, no config request is made, and the alert is the only thing shown.
        if (NetworkHelper.isConnected(getApplicationContext())) {
            RetrofitService.getApi().checkAppUpdate().enqueue(new SplashConfigCallback(this));
        } else {
            Utils.showAlertDialog(activity, getString(R.string.no_internet_title), getString(R.string.no_internet), true);
        }

        // Both listeners are attached whatever the network result, though their buttons sit in the
        // update panel.
        tvDownload.setOnClickListener(new SplashBannerClickListener(this));
        tvSkip.setOnClickListener(new SplashClickListener(this));
    }

    /**
     * Shows the splash panel again and, after 2 seconds, opens CompanyDetailActivity for a
     * logged-in user with no company name. A logged-out user gets MobileNumberActivity. A
     * logged-in user with a company name gets DashboardActivity.
     */
    public final void delayedNavigate() {
        llSplash.setVisibility(View.VISIBLE);
        llUpdate.setVisibility(View.GONE);
        // The login flag and company name come from saved preferences and decide which of three
        // screens follows.
        boolean isLoggedIn = PreferenceUtils.getPrefBoolean(activity, "is_login");
        String companyName = PreferenceUtils.getPrefString(activity, "company_name");

        if (isLoggedIn) {
            if (companyName.equals("")) {
                // The no-argument Handler posts to the calling thread's looper, so this must run
                // on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(activity, CompanyDetailActivity.class));
                        // Finishing keeps the splash screen out of the back stack of the next
                        // screen.
                        SplashActivity.this.finish();
                    }
                }, 2 * 1000);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(activity, DashboardActivity.class));
                        SplashActivity.this.finish();
                    }
                }, 2 * 1000);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(activity, MobileNumberActivity.class));
                    SplashActivity.this.finish();
                }
            }, 2 * 1000);
        }
    }

    /**
     * Static and given the activity explicitly, so all state is read through that. Logged-in users
     * need the network check to pass before any request; logged-out users skip the network
     * entirely.
     */
    public static void openNextScreen(final SplashActivity that) {
        boolean isLoggedIn = PreferenceUtils.getPrefBoolean(that.activity, "is_login");
        if (isLoggedIn) {
            if (AppHelper.checkNetwork(that.getApplicationContext(),true,"")) {
                FirebaseInstanceId.getInstance()
                            .getInstanceId()
                            .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<InstanceIdResult>() {
                                @Override
                                public void onComplete(Task<InstanceIdResult> task) {
                                    String fcmToken;
                                    // On a failed token fetch, the token cached in fcm_token, or
                                    // an empty string, is sent instead.
                                    if (!task.isSuccessful()) {
                                        fcmToken = PreferenceUtils.getPrefStringOrDefault(that.activity, "fcm_token", "");
                                    } else {
                                        fcmToken = task.getResult().getToken();
                                        PreferenceUtils.setPrefString(that.activity, "fcm_token", fcmToken);
                                    }

                                    // Sends the same encrypted identifiers as the OTP verify call,
                                    // minus the code; AppInitCallback handles the reply.
                                    RetrofitService.getApi().appInit(Utils.getAppToken(that.activity), fcmToken,
                                            Utils.getEncryptedMobileNo(that.activity), Utils.getEncryptedAndroidId(that.activity)
                                            , Utils.getEncryptedPlatformId(that.activity))
                                            .enqueue(new AppInitCallback(that));
                                }
                            });
            } else {
                Utils.showAlertDialog(that.activity, that.getString(R.string.no_internet_title), that.getString(R.string.no_internet), true);
            }
        } else {
            // Two seconds, then SplashNavigateRunnable runs with this activity.
            new Handler().postDelayed(new SplashNavigateRunnable(that), 2 * 1000);
        }
    }
}
