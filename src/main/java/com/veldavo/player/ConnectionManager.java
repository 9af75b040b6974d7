/*
 * Reports the device as online when either a Wi-Fi or a mobile network is connected, checking each
 * network type separately.
 */
package com.veldavo.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionManager {
    public static boolean checkconnection(Context context){
        ConnectivityManager connectivityManager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobileNetwork= connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A network type the device lacks comes back as null, and that counts as not connected.
        return (mWifi != null && mWifi.isConnected()) || (mMobileNetwork != null && mMobileNetwork.isConnected());
    }
}
