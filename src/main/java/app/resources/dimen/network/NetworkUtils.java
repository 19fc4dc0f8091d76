package app.resources.dimen.network;

import android.content.Context;

import app.common.base.helper.network.NetworkHelper;

/**
 * The network check under the name CardPreviewActivity uses.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkHelper.isConnected(context);
    }
}
