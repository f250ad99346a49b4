/*
 * Reports whether a network is up and whether it is Wi-Fi, both through one lookup of the active
 * network that treats an unconnected network as none.
 */
package com.wellavan.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkInfo getActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as absent, so callers get false and
        // NONE for it.
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean IsNetWorkAvailable(Context context) {
        return getActive(context) != null;
    }

    /**
     * @return WIFI, MOBILE or NONE
     */
    public static String GetNetworkType(Context context) {
        NetworkInfo info = getActive(context);
        if (info == null) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
