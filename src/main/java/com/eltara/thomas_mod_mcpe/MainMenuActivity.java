/*
 * Runs a menu screen that puts a full-screen interstitial ad in front of navigation and shows a
 * banner ad. On each resume without a loaded interstitial, it shows a loading layout and requests
 * one; whether that load succeeds or fails, it swaps in the content layout and requests the
 * banner. Option buttons store an intent and mark a launch pending, while the back button and
 * finish() clear that mark. After the interstitial is dismissed or fails to show, proceedAfterAd
 * reads launchPending to start the stored intent or close the screen.
 */
package com.eltara.thomas_mod_mcpe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;

public class MainMenuActivity extends AppCompatActivity {
    /**
     * Name of the shared preferences file read in onPrepareOptionsMenu; public and static, so
     * other code can open the same file by this name.
     */
    public static final String PREFS_NAME = "qj3h3uc3akrw";
    private static final String hideItemKey = "ihdqgl3z8";
    /**
     * Null before a load finishes, after a failed load, and after the ad is dismissed or fails to
     * show; onResume checks for null to start a new load.
     */
    private AdManagerInterstitialAd interstitialAd;
    private AdManagerAdView bannerAdView;
    /**
     * True once an option button is tapped; finish() resets it, so an ad shown from finish()
     * closes the screen instead of opening launchIntent.
     */
    private boolean launchPending;
    private Intent launchIntent;
    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;

    /**
     * Both outcomes reveal the content layout and then request the banner, so the menu becomes
     * usable whether or not an interstitial arrives.
     */
    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this, getString(R.string.Zkfafi5ythpl29), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        // The callback is attached before the ad can be shown; both dismissal and
                        // show failure drop the used ad so the next onResume loads a fresh one.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                MainMenuActivity.this.interstitialAd = null;
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                MainMenuActivity.this.interstitialAd = null;
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        loadBannerAd();
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    private void showInterstitial() {
        // The banner stays hidden until a later loadBannerAd call succeeds.
        bannerAdView.setVisibility(View.GONE);
        // Without a loaded interstitial a pending launch goes straight to the chosen screen.
        if (launchPending && interstitialAd == null) {
            proceedAfterAd();
            return;
        }
        // With an ad loaded, its dismiss or show-failure callback performs the pending launch.
        if (interstitialAd != null) {
            interstitialAd.show(MainMenuActivity.this);
        }
    }

    private void showPrivacyOptions() {
        // Errors from the form are ignored, so a failure leaves the screen unchanged.
        UserMessagingPlatform.showPrivacyOptionsForm(
                this,
                formError -> {
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A held interstitial means the menu is already showing. Otherwise the loading layout
        // stays up until the load callback swaps it out. After returning from a launched screen
        // the used ad is null, so each return starts a new load.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a9kdwr7yzv, menu);
        return true;
    }

    // Opens the pending screen, or closes this one when nothing is pending.
    private void proceedAfterAd() {
        if (launchPending) {
            // launchIntent is set in the same click handler that sets launchPending, so it is
            // non-null here.
            startActivity(launchIntent);
        } else {
            // This call re-enters the finish() override; the callback has already set
            // interstitialAd to null, so it falls through to super.finish() instead of showing the
            // ad again.
            finish();
        }
    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // The listener is set after loadAd; the banner becomes visible only on a successful load
        // and stays hidden on failure.
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            }
        });
    }

    // Shows the interstitial before closing if one is loaded; its callback finishes afterwards.
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        // Clearing the flag makes the ad callback take the finish branch of proceedAfterAd rather
        // than starting launchIntent.
        launchPending = false;
        if (interstitialAd != null) {
            interstitialAd.show(MainMenuActivity.this);
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem hideItem = menu.findItem(R.id.d2vcgukq2xzw);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The stored flag defaults to false, so the item stays visible unless true has been
        // written under hideItemKey in this preferences file.
        if (prefs.getBoolean(hideItemKey, false))
            hideItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyzg7vrpw7z2q0ns);

        // These views are used by onResume and the ad callbacks; onResume runs after onCreate, so
        // they are assigned before any load starts.
        loadingLayout = findViewById(R.id.Bjwkekgotkgfsug5);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.Hchjipgc);
        Button backButton = findViewById(R.id.Xqjmwdrvrhcuqadll);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button opt1 = findViewById(R.id.qp7fxllzgfqhybp);
        Button opt2 = findViewById(R.id.Fbdkwb27uivlz7wun);
        Button opt3 = findViewById(R.id.ejphvpm0i0tk9);
        Button opt4 = findViewById(R.id.Raangwbuisg);
        Button opt5 = findViewById(R.id.bpsamc0j);
        Button opt6 = findViewById(R.id.N4hmzq5);

        // All six buttons build the same LoadingAdActivity intent and differ only in the value
        // stored under "mb7cazc", which is the button's number from "1" to "6".
        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be set before showInterstitial, because the no-ad path and the
                // ad callbacks read them through proceedAfterAd.
                launchPending = true;
                launchIntent = new Intent(MainMenuActivity.this, LoadingAdActivity.class);
                launchIntent.putExtra("iycw4hfujazytw7y", "1");
                launchIntent.putExtra("Yajp9asjha9hb1okl", "for");
                launchIntent.putExtra("mb7cazc", "1");
                launchIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32map));
                showInterstitial();
            }
        });

        opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                launchIntent = new Intent(MainMenuActivity.this, LoadingAdActivity.class);
                launchIntent.putExtra("iycw4hfujazytw7y", "1");
                launchIntent.putExtra("Yajp9asjha9hb1okl", "for");
                launchIntent.putExtra("mb7cazc", "2");
                launchIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32map));
                showInterstitial();
            }
        });

        opt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                launchIntent = new Intent(MainMenuActivity.this, LoadingAdActivity.class);
                launchIntent.putExtra("iycw4hfujazytw7y", "1");
                launchIntent.putExtra("Yajp9asjha9hb1okl", "for");
                launchIntent.putExtra("mb7cazc", "3");
                launchIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32map));
                showInterstitial();
            }
        });

        opt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                launchIntent = new Intent(MainMenuActivity.this, LoadingAdActivity.class);
                launchIntent.putExtra("iycw4hfujazytw7y", "1");
                launchIntent.putExtra("Yajp9asjha9hb1okl", "for");
                launchIntent.putExtra("mb7cazc", "4");
                launchIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32map));
                showInterstitial();
            }
        });

        opt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                launchIntent = new Intent(MainMenuActivity.this, LoadingAdActivity.class);
                launchIntent.putExtra("iycw4hfujazytw7y", "1");
                launchIntent.putExtra("Yajp9asjha9hb1okl", "for");
                launchIntent.putExtra("mb7cazc", "5");
                launchIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32map));
                showInterstitial();
            }
        });

        opt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                launchIntent = new Intent(MainMenuActivity.this, LoadingAdActivity.class);
                launchIntent.putExtra("iycw4hfujazytw7y", "1");
                launchIntent.putExtra("Yajp9asjha9hb1okl", "for");
                launchIntent.putExtra("mb7cazc", "6");
                launchIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32map));
                showInterstitial();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection returns true, including item ids not matched here.
        switch (item.getItemId()) {
            case (R.id.Zfuxtp2kwfm0wk8k5):
                Uri uriURL = Uri.parse(getString(R.string.Obgqe9t9));
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriURL);
                // startActivity throws when no app can handle the URI; the exception is swallowed
                // and nothing opens.
                try {
                    startActivity(launchBrowser);
                } catch (Exception ignored) {
                }
                break;
            case (R.id.d2vcgukq2xzw):
                // This is the same item that onPrepareOptionsMenu hides when the stored flag is
                // set; any exception from opening the form is swallowed.
                try {
                    showPrivacyOptions();
                } catch (Exception ignored) {
                }
                break;
        }
        return true;
    }
}
