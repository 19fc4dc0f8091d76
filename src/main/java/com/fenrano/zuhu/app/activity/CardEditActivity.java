/*
 * Shows one greeting card for a festival and lets the user save it as a JPEG. onCreate requests
 * the card details for the intent's cardID, with the id encrypted and hex-encoded, and hands the
 * reply to CardEditCallback. The download click first checks storage permissions. Once both are
 * held, SaveCardTask draws editCardView into a bitmap, scales it to cover a 950 by 1280 image,
 * writes it under Utils.greetingCardDir and opens ShareCardActivity with the saved path. A static
 * currentActivity, set in onCreate, is the context that the dialogs, permission requests and the
 * task use.
 */
package com.fenrano.zuhu.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.Utils;

import app.common.base.helper.network.NetworkHelper;
import app.callbacks.BaseDialogActivity;
import app.callbacks.CardEditCallback;
import app.cards.model.CardDetailsResponse;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class CardEditActivity extends BaseDialogActivity {
    @BindView(R.id.editCardView)
    public ConstraintLayout editCardView;
    @BindView(R.id.ivCardBG)
    public ImageView ivCardBG;
    @BindView(R.id.tvFestName)
    public TextView tvFestName;
    public CardDetailsResponse cardDetails;
    /**
     * Fallbacks used when the intent lacks festName or cardID; cardId "0" is still sent to the
     * server in that case.
     */
    public String festName = "", cardId = "0";
    /**
     * Static, so it refers to the most recently created instance and outlives the activity.
     */
    public static Activity currentActivity;
    /**
     * Output size in pixels of every saved card, whatever size the view was measured at.
     */
    public int cardWidth = 950, cardHeight = 1280;
    /**
     * Guards against stacking several permission dialogs from one result; it is reset by either
     * dialog button.
     */
    public boolean permissionRequested = false;

    /**
     * Static counterpart of showError that takes the activity explicitly; the alert is shown on
     * currentActivity.
     */
    public static void reportError(CardEditActivity activity, String msg) {
        activity.dismissLoadingDialog();
        Utils.showAlertDialog(currentActivity, "", msg, true);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Set before the content is attached, so the card cannot be screenshotted or shown in the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_edit);
        ButterKnife.bind(this);
        currentActivity = this;
        if (getIntent() != null && getIntent().hasExtra("festName")) {
            festName = getIntent().getStringExtra("festName");
            tvFestName.setText(festName);
        }
        if (getIntent() != null && getIntent().hasExtra("cardID"))
            cardId = getIntent().getStringExtra("cardID");

        if (NetworkHelper.isConnected(currentActivity)) {
            showLoadingDialog(currentActivity);
            try {
                LoadCard encryptData = new LoadCard();
                // Any exception here, from encrypting the id or building the call, falls into the
                // catch and shows the generic error.
                RetrofitService.getApi().getCardDetails(Utils.getAppToken(currentActivity), LoadCard.toHex(encryptData.encrypt(String.valueOf(cardId))), Utils.getEncryptedMobileNo(currentActivity), Utils.getEncryptedAndroidId(currentActivity), Utils.getEncryptedPlatformId(currentActivity)).enqueue(new CardEditCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                showError(getString(R.string.went_wrong));
            }
        } else {
            // Offline, no request is made and only the no-internet alert appears.
            showError(getString(R.string.no_internet));
        }
    }

    @OnClick({R.id.llBack, R.id.tvDownload})
    public void onViewClicked(View view) {
        // Any clicked id other than llBack or tvDownload does nothing.
        if (view.getId() != R.id.llBack) {
            if (view.getId() == R.id.tvDownload) {
                boolean isDownloadPermission = true;

                // Both read and write storage must already be granted; otherwise they are
                // requested with code 37, and saving then waits for onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(CardEditActivity.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(CardEditActivity.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    isDownloadPermission = false;
                    ActivityCompat.requestPermissions(CardEditActivity.currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 37);
                }

                if (isDownloadPermission) {
                    new SaveCardTask().execute();
                }

            }
        } else
            onBackPressed();
    }

    public final void showError(String msg) {
        dismissLoadingDialog();
        Utils.showAlertDialog(currentActivity, "", msg, true);
    }

    /**
     * With isRational true, the Ok button asks for the permissions again under the same request
     * code. With isRational false, the system will no longer prompt, so it opens this app's
     * settings screen instead.
     */
    public final void showPermissionDialog(boolean isRational, int permissionCallback) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Permissions Required")
                .setMessage("You need to allow permission to access photos from your phone storage.")
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        permissionRequested = false;
                        if (isRational) {
                            ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionCallback);
                        } else {
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            final Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    }
                })
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        permissionRequested = false;
                    }
                })
                .setCancelable(false).create();


        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        boolean isGrant = true;
        // Empty permissions mean the request was interrupted, so no dialog or save follows.
        if (permissions.length == 0) {
            return;
        }

        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    break;
                }
            }
        }
        if (!isGrant) {
            boolean isShouldRequest = false;
            // A denied permission that still allows a rationale triggers the re-ask dialog at
            // once. One that is denied without a rationale only marks that the settings route is
            // needed after the loop.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    if (!permissionRequested) {
                        showPermissionDialog(true, permsRequestCode);
                        permissionRequested = true;
                    }
                } else if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    isShouldRequest = true;
                }
            }
            if (isShouldRequest) {
                // permissionRequested is already true if the rationale dialog was shown above, so
                // at most one dialog appears per result.
                if (!permissionRequested) {
                    showPermissionDialog(false, permsRequestCode);
                    permissionRequested = true;
                }
            }
        } else {
            // Only the download request code resumes saving; grants under any other code are
            // ignored here.
            if (permsRequestCode == 37) {
                new SaveCardTask().execute();
            }
        }
    }

    /**
     * Saves the card image off the UI thread; path stays empty unless the file was fully written.
     */
    public class SaveCardTask extends AsyncTask<Void, Void, Void> {
        public String path = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(currentActivity);
        }

        @Override
        public Void doInBackground(Void... view) {
            View cardView = editCardView;
            // The capture uses the view's measured size, so the view must have been laid out
            // before saving.
            Bitmap returnedBitmap = Bitmap.createBitmap(editCardView.getMeasuredWidth(), editCardView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            cardView.draw(canvas);

            RectF destRect;
            Bitmap croppedImage;

            // Scale the captured view to cover the output size, centred
            float scale = Math.max(cardWidth /
                    (float) returnedBitmap.getWidth(), cardHeight /
                    (float) returnedBitmap.getHeight());
            // Example: a 500x600 capture gives scale max(1.9, 2.133) = 2.133, scaled size about
            // 1066.7x1280.
            float scaledWidth = scale * returnedBitmap.getWidth();
            float scaledHeight = scale * returnedBitmap.getHeight();
            // With that example, left is about -58.3 and top is 0, so the extra width is cut
            // evenly from both sides. When the aspect matches, as with 475x640 and scale 2, both
            // offsets are 0.
            float left = (cardWidth - scaledWidth) / 2;
            float top = (cardHeight - scaledHeight) / 2;

            destRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

            croppedImage = Bitmap.createBitmap(cardWidth, cardHeight, returnedBitmap.getConfig());
            // A null source rectangle draws the whole capture into destRect, clipped to the output
            // bitmap.
            new Canvas(croppedImage).drawBitmap(returnedBitmap, null, destRect, null);
            if (!new File(Utils.greetingCardDir).exists()) {
                new File(Utils.greetingCardDir).mkdirs();
            }
            // Millisecond timestamps give each save its own file name, so earlier cards are not
            // overwritten.
            String tStamp = System.currentTimeMillis() + "";
            String path = Utils.greetingCardDir + File.separator + tStamp + ".jpg";
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                // JPEG at quality 100; the stream is closed only on success, since an exception
                // jumps straight to the catch.
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // this.path stays "": onPostExecute reports the failure
                return null;
            }
            this.path = path;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissLoadingDialog();
            if (path.equals("")) {
                showError(getString(R.string.download_failed));
                return;
            }
            // Hands the new file path to Utils.scanMediaFile before opening the share screen with
            // it.
            Utils.scanMediaFile(currentActivity, path);
            Intent intent = new Intent(currentActivity, ShareCardActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("fromEdit", true);
            startActivity(intent);
        }
    }
}
