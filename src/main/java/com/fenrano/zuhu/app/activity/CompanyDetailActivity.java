/*
 * Collects a user's profile and company details (name, company, two mobile numbers, website,
 * email, address and an optional logo image), validates them and sends them to the server as one
 * multipart updateProfile request. onCreate may prefill the form from preferences. Tapping the
 * logo area opens a gallery picker once storage permission is granted, and onActivityResult saves
 * the picked file's path in logoPath. On submit, onViewClicked validates the fields, checks for a
 * connected network, encrypts text fields to hex with LoadCard and enqueues the upload. A
 * successful decrypted reply is written back to the same preference keys onCreate reads, and the
 * isUpdate extra decides both the prefill and where the user goes afterwards.
 */
package com.fenrano.zuhu.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;

import app.cards.model.ProfileResponse;
import app.callbacks.BaseDialogActivity;
import app.callbacks.CompanyLogoTarget;
import app.util.PreferenceUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenrano.zuhu.app.utils.AppHelper;
import com.google.gson.Gson;

import java.io.File;

import com.bumptech.glide.Glide;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Response;

/**
 * showProgressDialog and dismissProgressDialog, which bracket the upload, are not defined here and
 * come through BaseDialogActivity.
 */
public class CompanyDetailActivity extends BaseDialogActivity {
    /**
     * Set to this in onCreate and used as the Context for dialogs, preferences and helpers,
     * including inside the Retrofit callback.
     */
    public Activity activity;
    /**
     * Filesystem path of the picked logo from onActivityResult; an empty string means no new logo
     * was chosen, and submit then sends an empty company_logo field instead of a file.
     */
    public String logoPath = "";
    /**
     * Last profile parsed from a decrypted server reply; its success flag, fields and message are
     * read right after parsing.
     */
    public ProfileResponse response;
    /**
     * True while a permission explanation dialog is showing, so one permission result opens at
     * most one dialog; either dialog button sets it back to false.
     */
    public boolean permissionDialogShown = false;
    /**
     * Read from the isUpdate intent extra. True prefills every field and makes a successful submit
     * just finish; false or absent prefills only the first mobile and continues to
     * DashboardActivity.
     */
    public boolean isUpdate = false;


    /**
     * These views are assigned by ButterKnife.bind in onCreate through
     * CompanyDetailActivity_ViewBinding and are null until then.
     */
    @BindView(R.id.etYourName)
    public EditText etYourName;
    @BindView(R.id.etCompanyName)
    public EditText etCompanyName;
    @BindView(R.id.etMobile1)
    public EditText etMobile1;
    @BindView(R.id.etMobile2)
    public EditText etMobile2;
    @BindView(R.id.etWebsite)
    public EditText etWebsite;
    @BindView(R.id.etEmail)
    public EditText etEmail;
    @BindView(R.id.etAddress)
    public EditText etAddress;
    /**
     * Tappable logo area; its click runs the permission check and then the image picker in
     * onViewClicked.
     */
    @BindView(R.id.llAddImage)
    public FrameLayout llAddImage;
    /**
     * llAddImageHolder (the add prompt) and llLogoImage (the chosen logo) are shown one at a time:
     * onCreate starts with the prompt, and a pick that yields a file path swaps them.
     */
    @BindView(R.id.llAddImageHolder)
    public LinearLayout llAddImageHolder;
    @BindView(R.id.llLogoImage)
    public LinearLayout llLogoImage;
    @BindView(R.id.ivLogoImg)
    public ImageView ivLogoImg;

    /**
     * Returns the address encrypted with LoadCard and hex-encoded, or "" when the field is blank
     * or encryption throws. Newlines become spaces first, so "12 Main St\nTown" is encrypted as
     * "12 Main St Town". An empty result is still sent, as an empty text part.
     */
    public String encodeAddress() {
        String result = "";
        LoadCard encryption = new LoadCard();
        try {
            if (!etAddress.getText().toString().trim().equals("")) {
                String address = getAddress();
                String newLine = String.valueOf('\n');
                // The replacement runs only when a newline is present; otherwise address stays the
                // trimmed text from getAddress.
                if (getAddress() != null && !getAddress().equals("") && getAddress().contains(newLine)) {
                    address = getAddress().replace('\n', ' ');
                }
                byte[] value = encryption.encrypt(address);
                result = LoadCard.toHex(value);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Wraps a string as a text/plain request body, the form used for every non-file part of
     * updateProfile.
     */
    public final RequestBody toTextBody(String content) {
        MediaType mediaType = MediaType.parse("text/plain");
        return RequestBody.create(content, mediaType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && data != null) {
            Uri selectedImageUri = data.getData();
            ivLogoImg.setImageURI(selectedImageUri);
            String[] projection = {MediaStore.Images.Media.DATA};
            // managedQuery leaves the cursor's lifecycle to the activity, so it is not closed
            // here.
            Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
            // A null cursor maps to -1, so the check below treats it like a missing column.
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // An image with no file path (no cursor, no DATA column or no row) cannot be uploaded.
            if (column_index < 0 || !cursor.moveToFirst() || cursor.getString(column_index) == null) {
                Utils.showAlertDialog(activity, "", getString(R.string.went_wrong));
                return;
            }
            // The holders are swapped only after a path has been read, so the prompt stays visible
            // when no path is available.
            logoPath = cursor.getString(column_index);
            llAddImageHolder.setVisibility(View.GONE);
            llLogoImage.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        ButterKnife.bind(this);
        activity = this;
        llAddImageHolder.setVisibility(View.VISIBLE);
        llLogoImage.setVisibility(View.GONE);
        // setClipToOutline exists from API 21; it clips each area's content to its outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llAddImage.setClipToOutline(true);
            llLogoImage.setClipToOutline(true);
        }
        // This runs after ButterKnife.bind attached a click listener, which made the view
        // clickable. Turning clickability off means taps on the preview do not reach
        // onViewClicked.
        ivLogoImg.setClickable(false);
        // With the extra present, fields are prefilled only when it is true; the else branch
        // covers a missing extra.
        if (getIntent() != null && getIntent().hasExtra("isUpdate")) {
            isUpdate = getIntent().getBooleanExtra("isUpdate", false);
            if (isUpdate) {
                etYourName.setText(PreferenceUtils.getPrefString(activity, "user_name"));
                etCompanyName.setText(PreferenceUtils.getPrefString(activity, "company_name"));
                String mob = PreferenceUtils.getPrefString(activity, "mobile_number1");
                if (!mob.equals("")) {
                    // A stored number starting with +91 loses the prefix to fit the 10-character
                    // field. For example, "+91 9876543210" splits into "" and " 9876543210", and
                    // index 1 trimmed gives "9876543210".
                    if (mob.startsWith("+91")) {
                        etMobile1.setText(mob.split("\\+91")[1].trim());
                    } else {
                        etMobile1.setText(mob);
                    }
                } else {
                    etMobile1.setText(mob);
                }


                // The second mobile gets the same +91 stripping as the first.
                String mob2 = PreferenceUtils.getPrefString(activity, "mobile_number2");
                if (!mob2.equals("")) {
                    if (mob2.startsWith("+91")) {
                        etMobile2.setText(mob2.split("\\+91")[1].trim());
                    } else {
                        etMobile2.setText(mob2);
                    }
                } else {
                    etMobile2.setText(mob2);
                }

                etWebsite.setText(PreferenceUtils.getPrefString(activity, "company_website"));
                etEmail.setText(PreferenceUtils.getPrefString(activity, "company_email"));
                etAddress.setText(PreferenceUtils.getPrefString(activity, "company_address"));
                // The stored logo URL loads into a CompanyLogoTarget given this activity, with
                // animation off and Glide's disk cache skipped.
                Glide.with(activity).load(PreferenceUtils.getPrefString(activity, "company_logo"))
                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new CompanyLogoTarget(CompanyDetailActivity.this));
            }
        } else {
            // Without the extra, only the first mobile is prefilled.
            String mob = PreferenceUtils.getPrefString(activity, "mobile_number1");
            if (!mob.equals("")) {
                if (mob.startsWith("+91")) {
                    etMobile1.setText(mob.split("\\+91")[1].trim());
                } else {
                    etMobile1.setText(mob);
                }
            } else {
                etMobile1.setText(mob);
            }
        }
    }


    /**
     * One click handler for the views wired in CompanyDetailActivity_ViewBinding, dispatched by
     * id. llAddImage starts the picker flow, llBack goes back and llSubmit validates and uploads;
     * any other id, such as ivLogoImg, does nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.llAddImage) {
            if (id != R.id.llBack) {
                if (id == R.id.llSubmit) {
                    // Validation stops at the first failing rule, so only one message appears.
                    // Name, company and mobile 1 must be non-blank, each non-blank mobile must be
                    // exactly 10 characters, and a non-blank email must match
                    // Patterns.EMAIL_ADDRESS. For example, "98765" in mobile 2 fails the length
                    // rule.
                    boolean isValid = true;
                    if (etYourName.getText().toString().trim().equals("")) {
                        isValid = false;
                        Utils.showNoInternetDialog(activity, "", getString(R.string.enter_your_name_first));
                    } else if (etCompanyName.getText().toString().trim().equals("")) {
                        isValid = false;
                        Utils.showNoInternetDialog(activity, "", getString(R.string.enter_comp_name_first));
                    } else if (getMobile1().equals("")) {
                        isValid = false;
                        Utils.showNoInternetDialog(activity, "", getString(R.string.enter_mobile_number_first));
                    } else {
                        String mob1 = etMobile1.getText().toString().trim();
                        if (!mob1.equals("")) {
                            // Only the trimmed length is compared with 10.
                            if (mob1.length() != 10) {
                                isValid = false;
                                Utils.showNoInternetDialog(activity, "", getString(R.string.enter_valid_mobile));
                            }
                        }
                        // Later checks run only while isValid holds, so only one message is shown.
                        if (isValid) {
                            String mob2 = etMobile2.getText().toString().trim();
                            if (!mob2.equals("")) {
                                if (mob2.length() != 10) {
                                    isValid = false;
                                    Utils.showNoInternetDialog(activity, "", getString(R.string.enter_valid_mobile));
                                }
                            }
                        }
                        if (isValid) {
                            if (!etEmail.getText().toString().trim().equals("")) {
                                String email = etEmail.getText().toString().trim();
                                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                    isValid = false;
                                    Utils.showNoInternetDialog(activity, "", getString(R.string.enter_valid_email));
                                }
                            }
                        }


                    }

                    if (isValid) {
                        // Look for any connected network; without one the request is not sent
                        boolean networkAvailable = false;
                        // Any exception during the lookup counts as offline: the no-internet
                        // dialog is shown and the request is skipped.
                        try {
                            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                            if (connectivityManager != null) {
                                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                                if (allNetworkInfo != null) {
                                    // The first network in CONNECTED state ends the search.
                                    for (NetworkInfo info : allNetworkInfo) {
                                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                                            networkAvailable = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!networkAvailable) {
                                AppHelper.showNoInternetDialog(activity, false, "", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppHelper.showNoInternetDialog(activity, false, "", "");
                        }
                        if (networkAvailable) {
                            // This progress dialog is dismissed on every exit: both callbacks'
                            // branches and the outer catch each close it.
                            showProgressDialog(activity);
                            try {
                                LoadCard encryption = new LoadCard();

                                MultipartBody.Part imageFile = null;
                                // With a picked logo, the part carries the file under company_logo
                                // with its own file name. Without one it is a plain company_logo
                                // field with an empty value, so the part is never null.
                                if (!logoPath.equals("")) {
                                    File file = new File(logoPath);
                                    MediaType mediaType = MediaType.parse("multipart/form-data");
                                    RequestBody fileBody = RequestBody.create(file,
                                            mediaType);
                                    imageFile = MultipartBody.Part.createFormData("company_logo", file.getName(), fileBody);
                                } else {
                                    imageFile = MultipartBody.Part.createFormData("company_logo", "");
                                }
                                // Required fields and the fixed action "update" are encrypted
                                // inline, so an encryption exception jumps to the outer catch.
                                // Optional fields go through the encode methods, which turn a
                                // blank field or a failure into "".
                                byte[] value = encryption.encrypt(etYourName.getText().toString().trim());
                                String yourName = LoadCard.toHex(value);
                                value = encryption.encrypt(etCompanyName.getText().toString().trim());
                                String companyName = LoadCard.toHex(value);
                                value = encryption.encrypt(getMobile1());
                                String mob1 = LoadCard.toHex(value);
                                value = encryption.encrypt("update");
                                String action = LoadCard.toHex(value);
                                // Arguments are positional: app token, action, name, company,
                                // mobile 1, mobile 2, website, email, address, logo, then the
                                // encrypted mobile number, Android id and platform id from Utils.
                                // Retrofit on Android runs these callbacks on the main thread, so
                                // they can touch dialogs.
                                RetrofitService.getApi()
                                        .updateProfile(toTextBody(Utils.getAppToken(activity)), toTextBody(action)
                                                , toTextBody(yourName),
                                                toTextBody(companyName),
                                                toTextBody(mob1),
                                                toTextBody(encodeMobile2()),
                                                toTextBody(encodeWebsite()),
                                                toTextBody(encodeEmail()),
                                                toTextBody(encodeAddress()),

                                                imageFile,
                                                toTextBody(Utils.getEncryptedMobileNo(activity)),
                                                toTextBody(Utils.getEncryptedAndroidId(activity)),
                                                toTextBody(Utils.getEncryptedPlatformId(activity))).enqueue(new retrofit2.Callback<ResponseBody>() {
                                    @Override
                                    public void onFailure(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Throwable t) {
                                        t.printStackTrace();
                                        dismissProgressDialog();
                                        Utils.showNoInternetDialog(activity, "", getString(R.string.went_wrong));
                                    }

                                    @Override
                                    public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                        // A non-2xx status, an empty body, or an exception while
                                        // reading, decrypting or parsing all end at the generic
                                        // error below.
                                        if (!response.equals("") && response.isSuccessful()) {
                                            try {
                                                String result = response.body().string();
                                                if (result != null && !result.equals("")) {
                                                    // The body text goes through RemoveCard.decrypt, and
                                                    // the resulting bytes form the JSON that Gson parses
                                                    // into ProfileResponse.
                                                    result = new String(new RemoveCard().decrypt(result));
                                                    CompanyDetailActivity.this.response = new Gson().fromJson(result, ProfileResponse.class);
                                                    if (CompanyDetailActivity.this.response != null
                                                            && CompanyDetailActivity.this.response.success) {
                                                        // A successful reply overwrites the keys onCreate
                                                        // reads, so reopening in update mode shows the
                                                        // server's values, with mobiles stripped of +91
                                                        // there.
                                                        PreferenceUtils.setPrefString(activity, "user_name", CompanyDetailActivity.this.response.userName);
                                                        PreferenceUtils.setPrefString(activity, "company_name", CompanyDetailActivity.this.response.companyName);
                                                        PreferenceUtils.setPrefString(activity, "mobile_number1", CompanyDetailActivity.this.response.mobileNo1);
                                                        PreferenceUtils.setPrefString(activity, "mobile_number2", CompanyDetailActivity.this.response.mobileNo2);
                                                        PreferenceUtils.setPrefString(activity, "company_email", CompanyDetailActivity.this.response.companyEmail);
                                                        PreferenceUtils.setPrefString(activity, "company_website", CompanyDetailActivity.this.response.companyWebsite);
                                                        PreferenceUtils.setPrefString(activity, "company_address", CompanyDetailActivity.this.response.companyAddress);
                                                        PreferenceUtils.setPrefString(activity, "company_logo", CompanyDetailActivity.this.response.companyLogo);
                                                        dismissProgressDialog();
                                                        // First-time setup continues to DashboardActivity;
                                                        // an update returns to the screen that opened this
                                                        // one.
                                                        if (!isUpdate) {
                                                            startActivity(new Intent(activity, DashboardActivity.class));
                                                            finish();
                                                        } else {
                                                            finish();
                                                        }
                                                        return;
                                                    }
                                                    // A parsed reply with success false shows the
                                                    // server's message instead of the generic one.
                                                    dismissProgressDialog();
                                                    Utils.showNoInternetDialog(activity, "", CompanyDetailActivity.this.response.message);
                                                    return;
                                                }
                                            } catch (Exception e) {
                                                // Only logged here, so the generic error below still
                                                // runs.
                                                e.printStackTrace();
                                            }
                                        }
                                        dismissProgressDialog();
                                        Utils.showNoInternetDialog(activity, "", getString(R.string.went_wrong));
                                    }
                                });
                            } catch (Exception e) {
                                // Exceptions while building or enqueuing the request, such as
                                // encryption failures, close the progress dialog here.
                                dismissProgressDialog();
                                e.printStackTrace();
                                Utils.showNoInternetDialog(activity, "", getString(R.string.went_wrong));
                            }
                        }
                    }
                }
            } else {
                onBackPressed();
            }
        } else {
            // The picker needs both read and write storage permission. If either is missing, both
            // are requested with code 37 and the picker opens later from
            // onRequestPermissionsResult.
            boolean callImagePicker = true;
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                callImagePicker = false;
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        37);
            }
            if (callImagePicker) {
                openImagePicker();
            }
        }
    }

    /**
     * Trimmed address text, read by encodeAddress.
     */
    public String getAddress() {
        return etAddress.getText().toString().trim();
    }

    /**
     * Trimmed first mobile, or "" when blank. It serves both the required-field check and the
     * encrypted upload value.
     */
    public String getMobile1() {
        return !etMobile1.getText().toString().trim().equals("") ? etMobile1.getText().toString().trim() : "";
    }

    /**
     * Second mobile encrypted and hex-encoded, or "" when blank or encryption throws, so its part
     * is always sent.
     */
    public String encodeMobile2() {
        String result = "";
        LoadCard encryption = new LoadCard();
        try {
            if (!etMobile2.getText().toString().trim().equals("")) {
                byte[] value = encryption.encrypt(etMobile2.getText().toString().trim());
                result = LoadCard.toHex(value);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Same scheme as encodeMobile2, applied to the email field.
     */
    public String encodeEmail() {
        String result = "";
        LoadCard encryption = new LoadCard();
        try {
            if (!etEmail.getText().toString().trim().equals("")) {
                byte[] value = encryption.encrypt(etEmail.getText().toString().trim());
                result = LoadCard.toHex(value);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Same scheme as encodeMobile2, applied to the website field.
     */
    public String encodeWebsite() {
        String result = "";
        LoadCard encryption = new LoadCard();
        try {
            if (!etWebsite.getText().toString().trim().equals("")) {
                byte[] value = encryption.encrypt(etWebsite.getText().toString().trim());
                result = LoadCard.toHex(value);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the gallery for a PNG or JPEG image; onActivityResult handles the result under request
     * code 5.
     */
    public final void openImagePicker() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Restricts the picker to PNG and JPEG; the result arrives in onActivityResult with code 5.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/png", "image/jpeg"});
        startActivityForResult(intent, 5);
    }

    /**
     * Explains why storage access is needed. firstTime true makes the button labelled Ok repeat
     * the request with the same code; false makes it open this app's settings screen instead. The
     * dialog cannot be cancelled, so one of its buttons always clears permissionDialogShown.
     */
    public final void showPermissionDialog(final boolean firstTime, final int requestCode) {
        new AlertDialog.Builder(this)
                .setTitle("Permissions Required")
                .setMessage("You need to allow permission to access photos from your phone storage.")
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        permissionDialogShown = false;
                        if (firstTime) {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    requestCode);
                        } else {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    }
                })
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionDialogShown = false;
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // A cancelled request arrives with empty arrays, so nothing is shown.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        // An empty grantResults leaves allPermissionsGranted true.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                // The rationale check is true after a plain denial; false while the permission is
                // still missing is taken as denied for good.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    if (!permissionDialogShown) {
                        showPermissionDialog(true, requestCode);
                        permissionDialogShown = true;
                    }
                } else if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    somePermissionsForeverDenied = true;
                }
            }
            // permissionDialogShown lets a re-ask dialog opened in the loop take precedence over
            // this settings dialog.
            if (somePermissionsForeverDenied) {
                if (!permissionDialogShown) {
                    showPermissionDialog(false, requestCode);
                    permissionDialogShown = true;
                }
            }
        } else {
            if (requestCode == 37) {
                openImagePicker();
            }
        }
    }
}
