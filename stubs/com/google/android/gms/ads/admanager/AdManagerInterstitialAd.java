/*
 * Stand-in for the ad SDK's full-screen interstitial. A load gives an ad on the main thread while
 * the device has an active network, and a network error otherwise. Showing it reports the ad shown
 * and then closed, as if the user closed it at once.
 */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerInterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        boolean online = AdManagerAdRequest.isOnline(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                loadCallback.onAdLoaded(new AdManagerInterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) {
            return;
        }
        Log.i("AdManagerInterstitialAd", "Interstitial shown over " + activity.getClass().getSimpleName());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(callback::onAdShowedFullScreenContent);
        mainHandler.post(callback::onAdDismissedFullScreenContent);
    }
}
