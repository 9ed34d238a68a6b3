/*
 * Shows a menu of six buttons that each open LoadingAdActivity with their own extras, and puts an
 * Ad Manager interstitial in front of that launch and in front of closing the screen. onResume
 * starts an interstitial load whenever none is held, and keeps the buttons hidden behind a loading
 * view until the load succeeds or fails; either result also requests the banner. The launchPending
 * flag and nextIntent, both set by a button, decide in proceedAfterAd whether the end of an ad
 * starts the next screen or finishes this one. The options menu opens a link from resources and,
 * unless the consent splash stored a flag to hide it, the privacy options form.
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class AdMenuActivity extends AppCompatActivity {

    /**
     * Same literal as ConsentSplashActivity.PREFS_NAME, which is the activity that writes the
     * privacy flag read here, so the two must stay equal.
     */
    public static final String PREFS_NAME = "qj3h3uc3akrw";

    /**
     * Holds a loaded ad not yet shown; the content callbacks set it to null after one show or one
     * failed show, so each ad is used once and onResume fetches a new one.
     */
    private AdManagerInterstitialAd interstitialAd;
    private AdManagerAdView bannerAdView;
    private LinearLayout buttonsLayout;
    private LinearLayout loadingLayout;

    /**
     * True from a button click until finish() runs; while it is true, the end of an ad starts
     * nextIntent instead of closing the activity. Nothing clears it after the launch, so it is
     * still true when the user comes back.
     */
    private boolean launchPending = false;
    private Intent nextIntent;

    /**
     * Must equal the key ConsentSplashActivity writes; with any other key the lookup returns the
     * default false and the privacy item always shows.
     */
    private static final String PREF_PRIVACY_OPTIONS_HIDDEN_KEY = "ihdqgl3z8";

    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this, getString(R.string.Zkfafi5ythpl29), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        // Both the dismiss and the failed-to-show callbacks clear the field before
                        // proceedAfterAd, so a later finish() call sees no ad and reaches
                        // super.finish() instead of showing the same ad again.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        // The buttons appear only once an ad is ready or the load has failed, and
                        // the banner request follows in both cases.
                        buttonsLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure the menu still opens, and showAd then launches the next
                        // screen directly.
                        buttonsLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    /**
     * When launchPending is set and no interstitial is loaded, the next screen starts at once. The
     * buttons set it just before calling this, so a loaded ad is shown and its dismissal starts it.
     */
    private void showAd() {
        // The banner is hidden on both paths and becomes visible again only when a later
        // loadBannerAd call succeeds.
        bannerAdView.setVisibility(View.GONE);
        if (launchPending && interstitialAd == null) {
            proceedAfterAd();
        } else if (interstitialAd != null) {
            interstitialAd.show(AdMenuActivity.this);
        }
    }

    private void showPrivacyOptions() {
        // Any FormError passed to the dismissal listener is ignored, and nothing else happens when
        // the form closes.
        UserMessagingPlatform.showPrivacyOptionsForm(
                this,
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(@Nullable FormError formError) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs when the user returns from LoadingAdActivity, by which time the shown ad has
        // been cleared, so a fresh one is loaded and the buttons hide again until the load
        // resolves.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a9kdwr7yzv, menu);
        return true;
    }

    /**
     * Called when no ad is held or when an ad has closed. With a pending launch, the next screen
     * starts on top and this activity stays in the back stack; otherwise the overridden finish()
     * runs and, with no ad held, closes the activity.
     */
    private void proceedAfterAd() {
        if (launchPending) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // Requested after every interstitial load result, so each onResume that reloads the
        // interstitial also reloads the banner; the view stays hidden unless onAdLoaded fires.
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

    /**
     * The back button comes here, and so does every other caller of finish(), so each one meets a
     * loaded interstitial first.
     */
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        // Cancels any pending launch, so when the ad shown below is dismissed, proceedAfterAd
        // finishes the activity instead of starting nextIntent.
        launchPending = false;
        // Show the interstitial first if one is loaded; its dismissal finishes the activity
        if (interstitialAd != null) {
            interstitialAd.show(AdMenuActivity.this);
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Get the privacy options menu item.
        MenuItem privacyOptionsMenuItem = menu.findItem(R.id.d2vcgukq2xzw);
        // Get a reference to the app's shared preferences.
        SharedPreferences sharedPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Check if the privacy options entry point should be hidden and set menu item visibility.
        if (sharedPref.getBoolean(PREF_PRIVACY_OPTIONS_HIDDEN_KEY, false)) {
            // A missing key reads as false, so the item stays visible unless the splash screen
            // stored true.
            privacyOptionsMenuItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdwv5hpsm64);

        loadingLayout = findViewById(R.id.Bjwkekgotkgfsug5);
        //BACKGROUND BANNER AD
        bannerAdView = findViewById(R.id.bannerAdView);
        buttonsLayout = findViewById(R.id.Hchjipgc);

        Button backButton = findViewById(R.id.Xqjmwdrvrhcuqadll);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(); // Close the current activity to return to the previous one
            }
        });

        // Each click builds a new Intent into nextIntent and replaces any earlier one, so the last
        // button pressed decides what opens when the ad ends.
        Button opt1 = findViewById(R.id.qp7fxllzgfqhybp);
        Button opt2 = findViewById(R.id.Fbdkwb27uivlz7wun);
        Button opt3 = findViewById(R.id.ejphvpm0i0tk9);
        Button opt4 = findViewById(R.id.Raangwbuisg);
        Button opt5 = findViewById(R.id.bpsamc0j);
        Button opt6 = findViewById(R.id.N4hmzq5);

        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                // All six buttons send the same extras except "mb7cazc", which runs "1" to "6" in
                // order opt1 to opt6.
                nextIntent = new Intent(AdMenuActivity.this, LoadingAdActivity.class);
                nextIntent.putExtra("iycw4hfujazytw7y", "2");
                nextIntent.putExtra("Yajp9asjha9hb1okl", "for");
                nextIntent.putExtra("mb7cazc", "1");
                nextIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32mod));
                showAd();
            }
        });

        opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                nextIntent = new Intent(AdMenuActivity.this, LoadingAdActivity.class);
                nextIntent.putExtra("iycw4hfujazytw7y", "2");
                nextIntent.putExtra("Yajp9asjha9hb1okl", "for");
                nextIntent.putExtra("mb7cazc", "2");
                nextIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32mod));
                showAd();
            }
        });

        opt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                nextIntent = new Intent(AdMenuActivity.this, LoadingAdActivity.class);
                nextIntent.putExtra("iycw4hfujazytw7y", "2");
                nextIntent.putExtra("Yajp9asjha9hb1okl", "for");
                nextIntent.putExtra("mb7cazc", "3");
                nextIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32mod));
                showAd();
            }
        });

        opt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                nextIntent = new Intent(AdMenuActivity.this, LoadingAdActivity.class);
                nextIntent.putExtra("iycw4hfujazytw7y", "2");
                nextIntent.putExtra("Yajp9asjha9hb1okl", "for");
                nextIntent.putExtra("mb7cazc", "4");
                nextIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32mod));
                showAd();
            }
        });

        opt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                nextIntent = new Intent(AdMenuActivity.this, LoadingAdActivity.class);
                nextIntent.putExtra("iycw4hfujazytw7y", "2");
                nextIntent.putExtra("Yajp9asjha9hb1okl", "for");
                nextIntent.putExtra("mb7cazc", "5");
                nextIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32mod));
                showAd();
            }
        });

        opt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                nextIntent = new Intent(AdMenuActivity.this, LoadingAdActivity.class);
                nextIntent.putExtra("iycw4hfujazytw7y", "2");
                nextIntent.putExtra("Yajp9asjha9hb1okl", "for");
                nextIntent.putExtra("mb7cazc", "6");
                nextIntent.putExtra("bbs5dq4e5c6l", getString(R.string.Fzcjnui32mod));
                showAd();
            }
        });
    }

    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.Zfuxtp2kwfm0wk8k5) {
            // The target URI comes from a string resource and is handed to whatever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(getString(R.string.Obgqe9t9));
            // If no app can handle the URI, startActivity throws, the exception is dropped, and
            // the tap does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.d2vcgukq2xzw) {
            try {
                // Exceptions thrown while opening the privacy form are also dropped.
                showPrivacyOptions();

            } catch (Exception e) {
            }
            return true;
        }
        // Any other item is reported as handled as well, so no other handler sees it.
        return true;
    }
}
