/*
 * Reports whether any network known to the connectivity service is in the CONNECTED state. It
 * returns true at the first match, and false when there is no match or no service.
 */
package com.raltator.neuchild.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the states come straight from getAllNetworkInfo; from Lollipop on,
            // each Network is looked up one by one.
            NetworkInfo[] array = connectivityManager.getAllNetworkInfo();
            if (array != null && array.length > 0) {
                for (NetworkInfo networkInfo : array) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } else {
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks != null && networks.length > 0) {
                for (Network network : networks) {
                    // getNetworkInfo can return null for a network that has gone away, hence the
                    // null check before its state is read.
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
