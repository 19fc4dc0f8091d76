/*
 * Shows a festival card preview: onCreate reads the festival name and card id from the intent,
 * encrypts the id with LoadCard and requests the card details through Retrofit, handing the reply
 * to a CardPreviewCallback. showLoadedCards then fills the ViewPager from
 * cardDetails.cardImageMultiple. The download button checks storage permissions and either asks
 * the current page's CardFragment to save, or waits for onRequestPermissionsResult, which runs
 * SaveCardImageTask to turn the ViewPager into a square JPEG and open ShareCardActivity.
 * DownloadCardTask streams a URL into imagePath and ends in showLoadedCards or cancelAndReset. The
 * static currentActivity, set in onCreate, is the context most methods use for dialogs,
 * permissions and preferences.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.api.RetrofitService;
import com.fenrano.zuhu.app.fragment.CardFragment;
import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.Utils;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import app.common.base.helper.network.NetworkHelper;
import app.callbacks.BaseDialogActivity;
import app.callbacks.CardPreviewCallback;
import app.callbacks.CardPreviewRunnable;
import app.callbacks.DownloadFailedRunnable;
import app.cards.adapter.FestivalPagerAdapter;
import app.cards.model.CardDetailsResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class  CardPreviewActivity extends BaseDialogActivity {
    /**
     * Assigned in onCreate, so it always refers to the most recently created instance, which need
     * not be the one whose method is running.
     */
    public static Activity currentActivity;

    /**
     * Stays "0" when the intent has no "cardID" extra, and is still encrypted and sent in that
     * case.
     */
    public  String cardId = "0";

    /**
     * Output size of the JPEG written by SaveCardImageTask.
     */
    public  int cardWidth = 1280, cardHeight = 1280;
    public FestivalPagerAdapter pagerAdapter;
    /**
     * Lets onRequestPermissionsResult show at most one permission dialog at a time; either dialog
     * button sets it back to false.
     */
    public boolean permissionDialogShown = false;
    public String imagePath;
    /**
     * showLoadedCards appends to this list with addAll and nothing in this class clears it.
     */
    public ArrayList<String> cardImagePaths = new ArrayList<>();
    public CardDetailsResponse cardDetails;
    /**
     * DownloadCardTask.onPostExecute treats a null or cancelled value here as a failed download.
     */
    public DownloadCardTask downloadTask = null;

    @BindView(R.id.tvFestName)
    public TextView tvFestName;
    @BindView(R.id.editCardView)
    public ViewGroup editCardView;
    @BindView(R.id.dotsIndicator)
    public SpringDotsIndicator dotsIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.llUpcoming)
    public ConstraintLayout llUpcoming;

    /**
     * Same as showError, but the alert is shown on currentActivity rather than on the activity
     * passed in.
     */
    public static void showErrorMessage(CardPreviewActivity activity, String message) {
        activity.dismissLoadingDialog();
        Utils.showAlertDialog(currentActivity,
                            "", message, true);
    }

    public static void showLoadedCards(CardPreviewActivity activity) {
        // Precondition: cardDetails must already be set; the images count as valid only when the
        // list is non-null and has at least one entry.
        boolean hasValidSize = false;
        if (activity.cardDetails.cardImageMultiple != null
                                    && activity.cardDetails.cardImageMultiple.size() > 0) {
            hasValidSize = true;
        }

        if (hasValidSize) {
            activity.cardImagePaths.addAll(activity.cardDetails.cardImageMultiple);
            // The page count comes from cardImagePaths, so it includes any paths appended by
            // earlier calls.
            activity.pagerAdapter = new FestivalPagerAdapter(
                                        activity.getSupportFragmentManager(),
                                        activity.cardImagePaths.size(),
                                        activity.cardImagePaths);
            activity.viewPager.setAdapter(activity.pagerAdapter);

            // A single page gets no indicator binding.
            if (activity.cardImagePaths != null && activity.cardImagePaths.size() > 1) {
                activity.dotsIndicator.setViewPager(activity.viewPager);
            }
            // On this branch the loading dialog is dismissed here; on the else branch showError
            // dismisses it.
            activity.dismissLoadingDialog();
            activity.editCardView.setVisibility(View.VISIBLE);
            activity.llUpcoming.setVisibility(View.GONE);
        } else {
            activity.showError(activity.getString(R.string.error_card_size));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate, so the window is secure from the moment it is
        // first shown.
        getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_preview);
        ButterKnife.bind(this);
        // Must be assigned before the network check and helper calls below, because they all take
        // currentActivity as their context.
        currentActivity = this;

        dotsIndicator.setVisibility(View.GONE);
        if (getIntent() != null && getIntent().hasExtra("festName")) {
            String festName = getIntent().getStringExtra("festName");
            tvFestName.setText(festName);
        }
        if (getIntent() != null && getIntent().hasExtra("cardID")) {
            cardId = getIntent().getStringExtra("cardID");
        }

        // errorMsg stays null only when the request was enqueued; each failure path sets it so the
        // alert is shown once, at the end.
        String errorMsg = null;
        if (NetworkHelper.isConnected(currentActivity)) {
            showLoadingDialog(currentActivity);
            try {
                LoadCard load = new LoadCard();
                // Only the card id is encrypted and hex-encoded here; the other four values are
                // taken from Utils as they come.
                String encryptedCardId = LoadCard.toHex(load.encrypt(String.valueOf(cardId)));
                String encAppToken = Utils.getAppToken(currentActivity);
                String encMobileNo = Utils.getEncryptedMobileNo(currentActivity);
                String encAndroidId = Utils.getEncryptedAndroidId(currentActivity);
                String encPlatformId = Utils.getEncryptedPlatformId(currentActivity);

                // Asynchronous: the reply is delivered later to CardPreviewCallback, which holds
                // this activity.
                RetrofitService.getApiService().getCardDetails(
                                            encAppToken, encryptedCardId,
                                            encMobileNo, encAndroidId,
                                            encPlatformId).enqueue(new CardPreviewCallback(this));
            } catch (Exception e) {
                // Any exception from the encryption, the Utils calls or building the request maps
                // to the same generic message.
                errorMsg = getString(R.string.went_wrong);
                e.printStackTrace();
            }
        } else {
            errorMsg = getString(R.string.no_internet);
        }
        if (errorMsg != null) {
            showError(errorMsg);
        }
    }

    @OnClick({R.id.llBack, R.id.tvDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
            case R.id.tvDownload:
                // Both read and write storage must be granted. If either is missing, both are
                // requested with code 37, and the save continues in onRequestPermissionsResult
                // through SaveCardImageTask instead of the fragment's task.
                boolean hasPermissions = true;
                if (ContextCompat.checkSelfPermission(currentActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(currentActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED
                ) {
                    hasPermissions = false;
                    ActivityCompat.requestPermissions(currentActivity,
                            new String[]{
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    },
                            37);
                }
                if (hasPermissions) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    int pageIndex = viewPager.getCurrentItem();
                    // Casts whatever the adapter returns for the current index, so the adapter
                    // must produce CardFragment items or this throws ClassCastException.
                    CardFragment fragment = (CardFragment) adapter.instantiateItem(viewPager, pageIndex);
                    if (fragment != null) {
                        // While the fragment's card image is still loading, a toast is shown and
                        // nothing is saved.
                        if (fragment.cardReady) {
                            fragment.new CardSaveTask().execute();
                        } else {
                            Toast.makeText(currentActivity,
                                                getString(R.string.card_loading),
                                                Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void showError(String message) {
        dismissLoadingDialog();
        Utils.showAlertDialog(currentActivity, "", message, true);
    }

    /**
     * requestAgain true re-requests both permissions with the same code. requestAgain false opens
     * this app's system settings page instead, since the permission prompt will not be shown
     * again.
     */
    public final void showPermissionDialog(final boolean requestAgain, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions Required");
        builder.setMessage("You need to allow permission to access photos "
                                    + "from your phone storage.");
        // The button labelled "Ok" is the negative button and carries the action; the positive
        // "Cancel" button only clears the flag. The dialog cannot be cancelled, so one of the two
        // buttons always runs and the flag is always reset.
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                permissionDialogShown = false;
                if (requestAgain) {
                    ActivityCompat.requestPermissions(currentActivity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                permissionDialogShown = false;
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty permissions array means there is no result to act on, so nothing is done.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionGranted = true;
        // Stops at the first denial. An empty grantResults array leaves the flag true.
        for (int res : grantResults) {
            allPermissionGranted = (res == PackageManager.PERMISSION_GRANTED);
            if (!allPermissionGranted) {
                break;
            }
        }
        if (!allPermissionGranted) {
            boolean somePermissionPermanentlyDenied = false;
            // For each permission: if a rationale should be shown, it was denied but can be asked
            // for again, so the re-request dialog appears. If no rationale is due and it is still
            // not granted, it is counted as permanently denied. Granted permissions match neither
            // branch.
            for (String perm : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                    if (!permissionDialogShown) {
                        showPermissionDialog(true, requestCode);
                        permissionDialogShown = true;
                    }
                } else if (ContextCompat.checkSelfPermission(this,
                        perm) != PackageManager.PERMISSION_GRANTED) {
                    somePermissionPermanentlyDenied = true;
                }
            }
            // The settings dialog appears only when no re-request dialog was shown during this
            // pass.
            if (somePermissionPermanentlyDenied && !permissionDialogShown) {
                showPermissionDialog(false, requestCode);
                permissionDialogShown = true;
            }
        } else {
            // Only the download button's request code leads to saving the image.
            if (requestCode == 37) {
                new SaveCardImageTask().execute();
            }
        }
    }

    /**
     * Captures what the ViewPager currently shows and writes it as a cardWidth × cardHeight JPEG,
     * then hands the path to ShareCardActivity.
     */
    public class SaveCardImageTask extends AsyncTask<Void, Void, Void> {
        public String savedPath = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(currentActivity);
        }

        @Override
        public Void doInBackground(Void... voids) {
            View parentView = viewPager;
            // Uses the ViewPager's measured size; a width or height of 0 would make createBitmap
            // throw.
            Bitmap image = Bitmap.createBitmap(parentView.getMeasuredWidth(),
                    parentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            parentView.draw(canvas);

            // Size Logic
            float cardWidthFloat = cardWidth;
            float imageWidth = image.getWidth();
            float cardHeightFloat = cardHeight;
            float imageHeight = image.getHeight();

            float xScale = cardWidthFloat / imageWidth;
            float yScale = cardHeightFloat / imageHeight;
            // Taking the larger scale makes the image cover the whole target. For example, a
            // 1080×1920 capture gives xScale ≈1.185 and yScale ≈0.667; with 1.185 it becomes
            // 1280×2275.6, with left 0 and top ≈−497.8, so equal strips at top and bottom fall
            // outside and are clipped.
            float scale = Math.max(xScale, yScale);

            float scaledWidth = scale * imageWidth;
            float scaledHeight = scale * imageHeight;
            float left = (cardWidthFloat - scaledWidth) / 2;
            float top = (cardHeightFloat - scaledHeight) / 2;
            RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

            Bitmap dest = Bitmap.createBitmap(cardWidth, cardHeight, image.getConfig());
            Canvas cv = new Canvas(dest);
            // A null source rect draws the whole captured bitmap into targetRect; anything outside
            // the destination bitmap is dropped.
            cv.drawBitmap(image, null, targetRect, null);

            if (!new File(Utils.greetingCardDir).exists()) {
                new File(Utils.greetingCardDir).mkdirs();
            }
            // The timestamp file name gives each save a new file, unless two saves happen in the
            // same millisecond.
            String greetingCardImage = Utils.greetingCardDir
                            + File.separator + System.currentTimeMillis() + ".jpg";
            try {
                FileOutputStream out = new FileOutputStream(greetingCardImage);
                dest.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // savedPath stays "": onPostExecute reports the failure
                return null;
            }
            savedPath = greetingCardImage;
            return null;
        }

        @Override
        public void onPostExecute(Void c) {
            super.onPostExecute(c);
            dismissLoadingDialog();
            if (savedPath.equals("")) {
                showError(getString(R.string.download_failed));
                return;
            }
            // Registers the new file with the media scanner before opening the share screen,
            // passing the path and fromEdit=true.
            Utils.scanMediaFile(currentActivity, savedPath);

            Intent intent = new Intent(currentActivity, ShareCardActivity.class);
            intent.putExtra("path", savedPath);
            intent.putExtra("fromEdit", true);
            startActivity(intent);
        }
    }

    /**
     * Downloads url into the file at imagePath, then either shows the loaded cards or undoes
     * everything through cancelAndReset.
     */
    public class DownloadCardTask extends AsyncTask<Void, Integer, Void> {
        public String url;
        /**
         * Updated on every chunk read in doInBackground.
         */
        public long totalBytesRead = 0;
        public int lastReadCount;
        public int chunkCount = 0;
        /**
         * Read by onPostExecute; true after any exception in doInBackground.
         */
        public boolean failed = false;

        public DownloadCardTask(String url) {
            this.url = url;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The target path is chosen on the UI thread, before the background work starts.
            imagePath = Utils.getUserImagePath(currentActivity);
        }

        @Override
        public Void doInBackground(Void... params) {
            InputStream fileInput;
            FileOutputStream out;
            try {
                // Only spaces are percent-encoded, e.g. "a b.jpg" becomes "a%20b.jpg"; other
                // characters pass through unchanged.
                url = url.replaceAll(" ", "%20");
                URL urlFile = new URL(url);
                HttpURLConnection req = (HttpURLConnection) urlFile.openConnection();
                req.setRequestMethod("GET");
                req.getContentLength();
                req.connect();
                // The body is read from urlFile.openStream(), which opens its own connection
                // separate from req.
                fileInput = new BufferedInputStream(urlFile.openStream(), 8192);

                // An existing file is truncated by FileOutputStream, so a previous download's
                // content is replaced.
                File outFile = new File(imagePath);
                if (!outFile.exists()) {
                    outFile.createNewFile();
                }
                out = new FileOutputStream(outFile);
                byte[] data = new byte[1024];

                // read returns −1 at end of stream; each chunk of up to 1024 bytes is written
                // using its actual length.
                while ((lastReadCount = fileInput.read(data)) != -1) {
                    totalBytesRead += lastReadCount;
                    chunkCount++;
                    out.write(data, 0, lastReadCount);
                }
                out.flush();
                out.close();
                fileInput.close();
                failed = false;
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // The downloadTask field must still reference a live, uncancelled task; otherwise
                // the result is discarded just like a failed download.
                if (failed || downloadTask == null || downloadTask.isCancelled()) {
                    CardPreviewActivity.cancelAndReset(CardPreviewActivity.this);
                } else {
                    // Requires cardDetails to be set. The counter is stored under
                    // "user_img_counter" with commit, which writes synchronously.
                    int counter = cardDetails.userImageCounter;
                    currentActivity.getSharedPreferences("zuhu_greeting_card_prefs", MODE_PRIVATE)
                                .edit().putInt("user_img_counter", counter).commit();
                    CardPreviewActivity.showLoadedCards(CardPreviewActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions from saving the preference or from showLoadedCards also roll back the
                // download.
                CardPreviewActivity.cancelAndReset(CardPreviewActivity.this);
            }
        }
    }

    /**
     * Deletes the downloaded file if present and cancels downloadTask with interruption. It then
     * queues CardPreviewRunnable followed by DownloadFailedRunnable on the UI thread; called from
     * onPostExecute it is already on that thread, so both run immediately, in that order.
     */
    public static void cancelAndReset(CardPreviewActivity activity) {
        if (activity.imagePath != null
                            && new File(activity.imagePath).exists()) {
            new File(activity.imagePath).delete();
        }
        try {
            if (activity.downloadTask != null) {
                // Cancelling an already finished task has no effect; the catch keeps the cleanup
                // going if cancel throws.
                activity.downloadTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new CardPreviewRunnable(activity));
        activity.runOnUiThread(new DownloadFailedRunnable(activity));
    }
}
