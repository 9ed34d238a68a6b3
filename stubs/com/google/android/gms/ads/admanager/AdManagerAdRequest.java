/*
 * Stand-in for the ad SDK's ad request. It can be served only while the device has an active
 * network, as with the real service.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdManagerAdRequest {
    static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
