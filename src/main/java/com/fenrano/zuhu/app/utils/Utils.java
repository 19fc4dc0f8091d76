/*
 * Collects what every screen needs around the API: a one-button alert whose OK can close the
 * activity, and the request values each passed through the private encrypt and so through
 * LoadCard. It also names the card storage locations. Values read from preferences or system
 * settings are encrypted again on every call; only the token is stored ready to send.
 */
package com.fenrano.zuhu.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

import app.util.DismissAndFinishListener;
import app.util.PreferenceUtils;

/**
 * App-wide helpers: alert dialogs, the encrypted values that identify the user and device in every
 * API request, and the folders and list names for cards.
 */
public class Utils {

    /**
     * Folder the saved cards go to and DownloadFragment lists.
     */
    public static final String greetingCardDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES) + File.separator + "Greeting Logo";

    // List names, shown by CardListActivity as its title
    public static final String dailyImagesDir = "Daily Images";
    public static final String upcomingFestivalDir = "Upcoming Festivals";
    public static final String completedFestivalDir = "Completed Festivals";

    /**
     * An alert with a single OK button; finishActivity closes the activity (context) as well.
     */
    public static void showAlertDialog(Context context, String title, String message, boolean finishActivity) {
        // setCancelable(false) means the back key or an outside tap can't dismiss the alert, so it
        // only closes through the OK listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DismissAndFinishListener(finishActivity, context))
                .show();
    }

    public static void showAlertDialog(Context context, String title, String message) {
        showAlertDialog(context, title, message, false);
    }

    /**
     * The same plain alert, never finishing the activity; title and message are used as given,
     * with no defaults, unlike AppHelper.showNoInternetDialog.
     */
    public static void showNoInternetDialog(Context context, String title, String message) {
        showAlertDialog(context, title, message, false);
    }

    /**
     * The session token as the API takes it: stored already encrypted and hex-encoded.
     */
    public static String getAppToken(Context context) {
        return PreferenceUtils.getPrefString(context, "app_token");
    }

    public static String getEncryptedMobileNo(Context context) {
        // If the preference gives null, encrypt turns it into "".
        return encrypt(PreferenceUtils.getPrefString(context, "mobile_number1"));
    }

    public static String getEncryptedAndroidId(Context context) {
        // Read from system settings on every call, then encrypted.
        return encrypt(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The platform id, 5 for this app.
     */
    public static String getEncryptedPlatformId(Context context) {
        // The number becomes the one-character string "5" before encryption; with the fixed IV,
        // every request carries the same ciphertext.
        return encrypt(String.valueOf(5));
    }

    // The user and device as the payment requests send them: the user is the session token.
    public static String getUserId(Context context) {
        return getAppToken(context);
    }

    public static String getDeviceId(Context context) {
        return getEncryptedAndroidId(context);
    }

    public static String getAppVersion(Context context) {
        try {
            // A missing package or an encryption failure gives "" and a printed stack trace
            // instead of an exception.
            return encrypt(String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceType(Context context) {
        return getEncryptedPlatformId(context);
    }

    /**
     * Where the image of the user's details is downloaded to.
     */
    public static String getUserImagePath(Context context) {
        // Inside the app's private files folder, so the path needs no storage permission.
        return new File(context.getFilesDir(), "user_data_image.png").getPath();
    }

    /**
     * Adds a saved file to the media store, so galleries show it.
     */
    public static void scanMediaFile(Context context, String path) {
        // Null MIME types and a null callback: the scanner infers the type from the file name, and
        // nobody is told when the scan finishes.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    // Encrypted and hex-encoded; "" when the value is missing or cannot be encrypted.
    private static String encrypt(String value) {
        if (value == null) {
            return "";
        }
        try {
            // PKCS5 padding fills out whole 16-byte blocks, so a value of up to 15 UTF-8 bytes
            // gives one block (32 hex characters), while exactly 16 bytes needs a second, full
            // padding block (64).
            return LoadCard.toHex(new LoadCard().encrypt(value));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
