/*
 * Groups small helpers the screens share: Gson parsing into a given class, two checkNetwork
 * overloads that both ask NetworkHelper, and a no-internet alert built on Utils.showAlertDialog
 * that falls back to default strings.
 */
package com.fenrano.zuhu.app.utils;

import android.content.Context;

import com.fenrano.zuhu.app.R;
import com.google.gson.Gson;

import app.common.base.helper.network.NetworkHelper;

/**
 * Project helpers: JSON parsing, the network checks that can show the no-internet dialog, and
 * that dialog.
 */
public class AppHelper {

    public static <T> T fromJson(String json, Class<T> type) {
        // A new Gson per call; a null or empty json gives null, and malformed json throws
        // JsonSyntaxException.
        return new Gson().fromJson(json, type);
    }

    /**
     * The check without a dialog: callers pass the application context, which cannot show one, and
     * show their own alert; showDialog and message are not used.
     */
    public static boolean checkNetwork(Context context, boolean showDialog, String message) {
        return NetworkHelper.isConnected(context);
    }

    /**
     * The check; when offline and showDialog is set, the no-internet dialog is shown as well.
     */
    public static boolean checkNetwork(Context context, boolean showDialog, boolean finishActivity, String message) {
        boolean connected = NetworkHelper.isConnected(context);
        if (!connected && showDialog) {
            // The empty title makes showNoInternetDialog fall back to the no_internet_title
            // string.
            showNoInternetDialog(context, finishActivity, "", message);
        }
        return connected;
    }

    /**
     * The no-internet dialog; an empty title or message takes the default text. finishActivity
     * closes the activity when the dialog is dismissed.
     */
    public static void showNoInternetDialog(Context context, boolean finishActivity, String title, String message) {
        // Title and message must not be null, since equals is called on them; callers pass "" to
        // get the default text.
        Utils.showAlertDialog(context,
                title.equals("") ? context.getString(R.string.no_internet_title) : title,
                message.equals("") ? context.getString(R.string.no_internet) : message,
                finishActivity);
    }
}
