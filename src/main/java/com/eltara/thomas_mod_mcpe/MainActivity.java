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

    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;
    private AdManagerAdView bannerAdView;
    private AdManagerInterstitialAd interstitialAd;

    public static final String PREFS_NAME = "qj3h3uc3akrw";
    private static final String PREF_FLAG_KEY = "ihdqgl3z8";

    private boolean launchPending = false;
    /**
     * Destination chosen by the last clicked button. startNextActivity may read it later from an
     * ad callback, so it must be assigned before showInterstitialAd is called.
     */
    private Intent nextIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.abdnrjwewvuom);
        setContentView(R.layout.activity_main);

        loadingLayout = findViewById(R.id.Bjwkekgotkgfsug5);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.Hchjipgc);

        Button toMcpeWebsiteButton = findViewById(R.id.Nfzs08w2);
        Button exitFromAppButton = findViewById(R.id.ebxprnf);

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

        Button modsBtn = findViewById(R.id.lqn0hstg);
        Button worldsBtn = findViewById(R.id.Ju2zbssghcy4y);
        Button texturesBtn = findViewById(R.id.Btfy2gu0hzkixlvsq);
        Button skinsBtn = findViewById(R.id.m9uqku2);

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
                nextIntent = new Intent(MainActivity.this, MenuActivity.class);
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

    @Override
    public void onResume() {
        super.onResume();
        // An interstitial already held survives pause and resume, so the loading screen and a new
        // request happen only while none is held.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this, getString(R.string.Zkfafi5ythpl29), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared before onInterstitialDismissed because finish() shows
                                // any non-null interstitial. Kept set, finish() would try to show
                                // the same ad again instead of closing the activity.
                                interstitialAd = null;
                                onInterstitialDismissed();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show is handled like a dismissal, so the exit path
                                // still ends the activity.
                                interstitialAd = null;
                                onInterstitialDismissed();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {}
                        });

                        // The content stays hidden until the load either succeeds or fails, and
                        // both outcomes reveal it.
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);

                        // The banner is requested only after the interstitial result, so the two
                        // requests never overlap at start.
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Show the content even without an interstitial
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }


    /**
     * After a menu button launchPending is set, so the chosen menu opens; finish() clears it, so
     * after exit the activity closes.
     */
    private void onInterstitialDismissed() {
        if (!launchPending) {
            finish();
        } else {
            startNextActivity();
        }
    }

    /**
     * The banner is hidden in both branches. It reappears only when a later loadBannerAd call
     * receives a loaded ad.
     */
    private void showInterstitialAd() {
        bannerAdView.setVisibility(View.GONE);
        // Set so that the ad's dismissal opens nextIntent rather than closing this screen.
        launchPending = true;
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

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner stays hidden until an ad arrives, and a failed load leaves it hidden.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {}
        });
    }

    // Shows the interstitial first if one is loaded; its dismissal finishes the activity
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        // Cleared so the dismissal that follows this show ends the activity.
        launchPending = false;
        // The first call only shows the ad. Its dismissal callback nulls the field and reaches
        // finish() again through onInterstitialDismissed, and that second call takes the
        // super.finish() branch.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a9kdwr7yzv, menu);
        return true;
    }

    private void showPrivacyOptions() {
        // Form errors are ignored.
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {});
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.d2vcgukq2xzw);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The item shows when the flag was never written, because the default is false. It is
        // hidden only when the stored value is true.
        boolean active = prefs.getBoolean(PREF_FLAG_KEY, false);
        if (active) {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.Zfuxtp2kwfm0wk8k5) {
            String url = getString(R.string.Obgqe9t9);
            Uri uri = Uri.parse(url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {}
        } else if (id == R.id.d2vcgukq2xzw) {
            try {
                showPrivacyOptions();
            } catch (Exception e) {}
        }
        // Every item counts as handled, so no default menu handling runs.
        return true;
    }
}
