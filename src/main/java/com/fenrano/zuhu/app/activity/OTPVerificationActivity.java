/*
 * Collects a four-digit code typed one digit per field and submits it for verification, but only
 * once both external-storage permissions are granted. Digit watchers call rebuildOtp so otpBuilder
 * tracks the fields. The send click copies otpBuilder into enteredOtp, checks its length and calls
 * verifyOtp. verifyOtp encrypts the code, fetches the push token and posts both with encrypted
 * device identifiers, leaving the reply to OtpVerifyResponseCallback. A missing permission routes
 * through request code 37 to onRequestPermissionsResult, which either repeats the send check or
 * shows one dialog guarded by permissionDialogShown.
 */
package com.fenrano.zuhu.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callbacks.BaseDialogActivity;
import app.callbacks.OtpDigit1Watcher;
import app.callbacks.OtpDigit2Watcher;
import app.callbacks.OtpDigit3Watcher;
import app.callbacks.OtpDigit4Watcher;
import app.callbacks.OtpVerifyResponseCallback;
import app.util.PreferenceUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.Utils;
import com.fenrano.zuhu.app.view.ThemeEditText;
import com.fenrano.zuhu.app.view.ThemeTextView;

import com.fenrano.zuhu.app.utils.AppHelper;

public class OTPVerificationActivity extends BaseDialogActivity implements GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.tvOTPMsg)
    public ThemeTextView tvOTPMsg;
    @BindView(R.id.etOtp1)
    public ThemeEditText etOtp1;
    @BindView(R.id.etOtp2)
    public ThemeEditText etOtp2;
    @BindView(R.id.etOtp3)
    public ThemeEditText etOtp3;
    @BindView(R.id.etOtp4)
    public ThemeEditText etOtp4;

    /**
     * Read from the mobile extra in onCreate and used only for the header text. It stays null when
     * the extra is absent.
     */
    public String mobileNumber;
    /**
     * Snapshot of otpBuilder taken just before verifyOtp. verifyOtp reads this field, not the edit
     * fields, so it must be set first.
     */
    public String enteredOtp;
    /**
     * Set to this in onCreate. The anonymous listeners and callbacks use it as their Context.
     */
    public Activity activity;
    public StringBuilder otpBuilder = new StringBuilder();

    /**
     * Called by the digit watchers: otpBuilder becomes the four fields' digits in field order, so
     * a retyped or cleared field keeps its place.
     */
    public void rebuildOtp() {
        // Clearing first keeps appends from piling up; without it each keystroke would add all
        // four digits again.
        otpBuilder.setLength(0);
        // An empty field adds nothing, so the digits close up. Fields 1, empty, 3, 4 give 134,
        // whose length of 3 fails the four-digit check on send.
        otpBuilder.append(etOtp1.getText()).append(etOtp2.getText()).append(etOtp3.getText()).append(etOtp4.getText());
    }
    /**
     * True while a permission dialog is up. Both dialog buttons reset it, so a further refusal
     * cannot stack a second dialog.
     */
    public boolean permissionDialogShown = false;

    /**
     * Needs enteredOtp to hold the four-digit code. Does nothing when AppHelper.checkNetwork
     * returns false. Otherwise it shows the progress dialog and starts the asynchronous token
     * fetch that ends in the verify request.
     */
    public final void verifyOtp() {
        if (AppHelper.checkNetwork(activity, true, false, "")) {
            try {
                showProgressDialog(activity);
                // The code goes through LoadCard's encrypt, and the bytes are hex-encoded so that
                // only a text form of the transformed code is sent.
                byte[] otpSha = new LoadCard().encrypt(enteredOtp);
                final String encOtp = LoadCard.toHex(otpSha);
                FirebaseInstanceId.getInstance()
                        .getInstanceId()
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                String fcmToken;
                                // When the token fetch fails, the last cached token is used, or an
                                // empty string if none was ever stored.
                                if (!task.isSuccessful()) {
                                    fcmToken = PreferenceUtils.getPrefStringOrDefault(activity, "fcm_token", "");
                                } else {
                                    fcmToken = task.getResult().getToken();
                                    // Caching the fresh token gives the failure branch, here and
                                    // in SplashActivity.openNextScreen, a value to fall back on.
                                    PreferenceUtils.setPrefString(activity, "fcm_token", fcmToken);
                                }
                                // Sends the app token, encrypted code, push token, and the
                                // encrypted mobile number, Android ID and platform ID.
                                // OtpVerifyResponseCallback gets this activity so it can act on
                                // the reply.
                                RetrofitService.getApi().verifyOtp(Utils.getAppToken(activity), encOtp, fcmToken,
                                        Utils.getEncryptedMobileNo(activity), Utils.getEncryptedAndroidId(activity)
                                        , Utils.getEncryptedPlatformId(activity))
                                        .enqueue(new OtpVerifyResponseCallback(OTPVerificationActivity.this));
                            }
                        });
            } catch (Exception e) {
                // Catches only errors thrown while encrypting or registering the listener.
                // Anything that fails later inside onComplete runs after this try has returned.
                e.printStackTrace();
                dismissProgressDialog();
                Utils.showNoInternetDialog(activity, "", getString(R.string.went_wrong));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        // Must follow setContentView, because binding looks up views in the layout just set.
        ButterKnife.bind(this);

        activity = this;
        if (getIntent() != null && getIntent().hasExtra("mobile")) {
            mobileNumber = getIntent().getStringExtra("mobile");
        }

        // Without the mobile extra, string concatenation prints the null number as the word null.
        tvOTPMsg.setText("  +91 " + mobileNumber);
        tvOTPMsg.setTypeface(tvOTPMsg.getTypeface(), Typeface.BOLD);
        // One watcher per field, each holding this activity, so each can refresh otpBuilder
        // through rebuildOtp.
        etOtp1.addTextChangedListener(new OtpDigit1Watcher(OTPVerificationActivity.this));
        etOtp2.addTextChangedListener(new OtpDigit2Watcher(OTPVerificationActivity.this));
        etOtp3.addTextChangedListener(new OtpDigit3Watcher(OTPVerificationActivity.this));
        etOtp4.addTextChangedListener(new OtpDigit4Watcher(OTPVerificationActivity.this));
    }

    @OnClick({R.id.ivBack, R.id.ivSendOTP})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.onBackPressed();
                break;
            case R.id.ivSendOTP:
                boolean isPermissionsGranted;
                // Both read and write storage must already be granted. If either is missing, both
                // are requested.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    isPermissionsGranted = true;
                } else {
                    // Request code 37 ties the answer to the matching case in
                    // onRequestPermissionsResult. The answer arrives later, so this click ends
                    // without verifying.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            37);
                    isPermissionsGranted = false;
                }

                if (isPermissionsGranted) {
                    enteredOtp = otpBuilder.toString();
                    // Any length other than 4 gets the enter_otp_first message. Typing only 1 and
                    // 2 gives 12, of length 2, so no request is sent.
                    if (enteredOtp.equals("") || enteredOtp.length() != 4) {
                        Utils.showNoInternetDialog(activity, "", getString(R.string.enter_otp_first));
                    } else {
                        verifyOtp();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0) {
            //Canceled or back pressed
            return;
        }

        boolean isPermissionsGranted = true;
        // A single refusal makes the whole request count as refused. An empty results array leaves
        // it counted as granted.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isPermissionsGranted = false;
                    break;
                }
            }
        }

        if (!isPermissionsGranted) {
            boolean shouldRationale = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    shouldRationale = true;
                }
            }

            if (shouldRationale) {
                if (!permissionDialogShown) {
                    showPermissionDialog(true, requestCode);
                    permissionDialogShown = true;
                }
                // Returns even when a dialog is already showing, so a refused request never goes
                // on to verification.
                return;
            }

            // No permission offers a rationale here, as after the user chose not to be asked
            // again, so the dialog sends them to app settings instead.
            boolean isDisabled = false;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    isDisabled = true;
                }
            }

            if (isDisabled) {
                if (!permissionDialogShown) {
                    showPermissionDialog(false, requestCode);
                    permissionDialogShown = true;
                }

            }

            return;
        }

        // Only code 37 continues; it repeats the send-click length check and verification once
        // storage is granted.
        switch (requestCode) {
            case 37: //Storage
                enteredOtp = otpBuilder.toString();
                if (enteredOtp.equals("") || enteredOtp.length() != 4) {
                    Utils.showNoInternetDialog(activity, "", getString(R.string.enter_otp_first));
                } else {
                    verifyOtp();
                }
                break;
        }
    }

    /**
     * hasOptions chooses what Ok does. True asks for both storage permissions again under the same
     * request code; false opens this app's details screen in settings.
     */
    public final void showPermissionDialog(final boolean hasOptions, final int requestCode) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Permissions Required");
        alertDialog.setMessage("You need to allow permission to access photos from your phone storage.");
        alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                permissionDialogShown = false;
                if (hasOptions) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            requestCode);
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Cancel only clears the flag, leaving the permissions refused and the code unsent.
        alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                permissionDialogShown = false;
            }
        });
        // Not cancelable, so the dialog closes only through a button, which always resets
        // permissionDialogShown.
        alertDialog.setCancelable(false);
        alertDialog.create().show();
    }

    /**
     * Clears any progress dialog before showing the no-internet message, the same handling as the
     * catch in verifyOtp.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        dismissProgressDialog();
        Utils.showNoInternetDialog(activity, "", getString(R.string.no_internet));
    }

}
