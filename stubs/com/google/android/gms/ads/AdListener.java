/* Stand-in for the ad SDK's banner listener: told whether a banner load succeeded. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
