/*
 * Main screen that sends four buttons to other menu screens, with a full-screen interstitial ad
 * shown before each move. Whenever the activity resumes without a loaded interstitial, it hides
 * the content behind a loading panel and requests one. Either outcome of that request brings the
 * content back and starts a banner load. A button stores its destination in nextIntent and calls
 * showInterstitialAd. If an ad is ready, navigation waits for the ad's dismiss or show-failure
 * callback; otherwise it happens at once. The options menu opens a web page or the consent privacy
 * form.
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

public class MainActivity extends AppCompatActivity {
    /**
     * The banner is requested only after the interstitial request has settled, and it is hidden
     * whenever a navigation button is pressed.
     */
    private AdManagerAdView bannerAd;
    /**
     * Boolean key in the PREFS_NAME preferences, read with a default of false. When true,
     * onPrepareOptionsMenu hides the privacy options item.
     */
    private static final String PREF_AD_HIDDEN_KEY = "ihdqgl3z8";
    /**
     * Non-null only between a successful load and the ad being dismissed or failing to show.
     * onResume treats null as the signal to request a new ad, and showInterstitialAd treats null
     * as "navigate directly".
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Destination chosen by the last clicked button. startNextActivity may read it later from an
     * ad callback, so it must be assigned before showInterstitialAd is called.
     */
    private Intent nextIntent;
    /**
     * Public, and the same name DetailActivity uses, so both screens read the same preference
     * store.
     */
    public static final String PREFS_NAME = "qj3h3uc3akrw";
    /**
     * Toggled as a pair: the loading panel shows while an interstitial request is pending, and the
     * content shows once it has settled.
     */
    private LinearLayout contentLayout, loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTheme(R.style.abdnrjwewvuom);

        loadingLayout = (LinearLayout) findViewById(R.id.Bjwkekgotkgfsug5);
        bannerAd = findViewById(R.id.bannerAdView);
        contentLayout = (LinearLayout) findViewById(R.id.Hchjipgc);

        Button toMcpeWebsiteButton = (Button) findViewById(R.id.Nfzs08w2);
        Button exitFromAppButton = (Button) findViewById(R.id.ebxprnf);

        // Opens the URL from a string resource in whatever app handles ACTION_VIEW. Any exception,
        // such as having no handler, is swallowed, so the click then does nothing.
        toMcpeWebsiteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri webpage = Uri.parse(getString(R.string.Obgqe9t9));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                try {
                    startActivity(webIntent);
                } catch (Exception e) {

                }
            }
        });
        // finish closes only this activity; any other activities in the task are not touched here.
        exitFromAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        Button modsBtn = (Button) findViewById(R.id.lqn0hstg);
        Button worldsBtn = (Button) findViewById(R.id.Ju2zbssghcy4y);
        Button texturesBtn = (Button) findViewById(R.id.Btfy2gu0hzkixlvsq);
        Button skinsBtn = (Button) findViewById(R.id.m9uqku2);

        // All four navigation buttons follow the same order: set nextIntent first, then call
        // showInterstitialAd, because the ad callbacks navigate using whatever nextIntent holds.
        modsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, MainMenuActivity.class);
                showInterstitialAd();
            }
        });
        worldsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, AdMenuActivity.class);
                showInterstitialAd();
            }
        });
        texturesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, ContentMenuActivity.class);
                showInterstitialAd();
            }
        });
        skinsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent = new Intent(MainActivity.this, SkinsMenuActivity.class);
                showInterstitialAd();
            }
        });
    }

    /**
     * Asynchronous. Both callbacks end by swapping the loading panel for the content and calling
     * loadBannerAd, so the banner request always waits for the interstitial's outcome.
     */
    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this, getString(R.string.Zkfafi5ythpl29), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        MainActivity.this.interstitialAd = interstitialAd;
                        // The callback is attached before the ad can be shown. Dismissal and show
                        // failure both clear the field, so the next onResume reloads, and both
                        // navigate, so a broken ad never blocks the user.
                        MainActivity.this.interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        MainActivity.this.interstitialAd = null;
                                        startNextActivity();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        MainActivity.this.interstitialAd = null;
                                        startNextActivity();
                                    }

                                    // Nothing happens on show; navigation waits until the ad is
                                    // dismissed.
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
                        // Leaving the field null makes buttons navigate directly, and makes the
                        // next onResume try loading again.
                        MainActivity.this.interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    /**
     * The banner is hidden in both branches. It reappears only when a later loadBannerAd call
     * receives a loaded ad.
     */
    private void showInterstitialAd() {
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            // Navigation does not happen here; it runs from the FullScreenContentCallback once the
            // ad is dismissed or fails to show.
            interstitialAd.show(this);
        } else {
            startNextActivity();
        }
    }

    /**
     * Assumes nextIntent was set by a button. This activity is not finished, so pressing back
     * returns here and triggers onResume.
     */
    private void startNextActivity() {
        // Start the next activity.
        startActivity(nextIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a9kdwr7yzv, menu);
        return true;
    }

    /**
     * Only a successful load changes visibility. A failed load leaves the banner as it was, which
     * may be hidden after a navigation.
     */
    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Every branch returns true, including unknown ids, so no item falls through to the
     * superclass's handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.Zfuxtp2kwfm0wk8k5:
                try {
                    Uri webpage = Uri.parse(getString(R.string.Obgqe9t9));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(webIntent);
                } catch (Exception e) {
                }
                return true;
            // Errors from the privacy form are dropped twice over: by the empty form callback and
            // by this catch.
            case R.id.d2vcgukq2xzw:
                try {
                    showPrivacyOptions();
                } catch (Exception e) {
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is displayed. The privacy item is only ever hidden here, never made
        // visible again.
        MenuItem privacyOptionsBtn = menu.findItem(R.id.d2vcgukq2xzw);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean isAdHidden = prefs.getBoolean(PREF_AD_HIDDEN_KEY, false);

        if (isAdHidden) {
            privacyOptionsBtn.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the User Messaging Platform privacy options form; formError is ignored.
     */
    private void showPrivacyOptions() {
        UserMessagingPlatform.showPrivacyOptionsForm(
                this,
                formError -> {
                });
    }

    /**
     * Runs on first start and on every return. Because a shown ad clears interstitialAd, each
     * return after an ad reloads one. For example, the user taps a button, the ad is dismissed,
     * the menu opens, and pressing back shows the loading panel while a new request runs.
     */
    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }
}
