/*
 * Menu screen whose six buttons each open LoadingAdActivity with the same category and item name
 * plus the button's own number, after a full-screen interstitial ad if one is loaded. Whenever the
 * screen resumes without a loaded interstitial, it hides the content behind a loading panel and
 * requests one. Either outcome of that request shows the content again and starts a banner load.
 * The launchPending flag is set by the buttons and cleared by finish, and it decides whether an
 * ad's dismissal launches pendingIntent or closes the screen. The options menu opens a web page or
 * the consent privacy form.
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

public class MenuActivity extends AppCompatActivity {

    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;
    private AdManagerAdView bannerAdView;
    /**
     * Non-null only between a successful load and the ad's dismissal or show failure; onResume,
     * showInterstitialThenLaunch and finish all branch on it.
     */
    private AdManagerInterstitialAd interstitialAd;

    /**
     * Same preferences file name and key as MainActivity, so both screens read one stored flag.
     */
    public static final String PREFS_NAME = "qj3h3uc3akrw";
    private static final String PREF_FLAG_KEY = "ihdqgl3z8";

    /**
     * Set to true by each option button and to false by finish; onInterstitialDismissed reads it
     * to choose between launching and closing. A launch does not reset it, so it is still true
     * when the user returns.
     */
    private boolean launchPending = false;

    /**
     * Rebuilt by each button press and started only from onInterstitialDismissed, which may run
     * later from an ad callback.
     */
    private Intent pendingIntent;

    /**
     * The category that each button sends, its item name and the screen's layout. SkinsMenuActivity
     * sets its own.
     */
    protected String category = "3";
    protected int itemNameId = R.string.Fzcjnui32addon;
    /**
     * Read by setContentView at the start of onCreate; field initializers run during construction,
     * before onCreate, so a subclass's initial values are already in place.
     */
    protected int layoutId = R.layout.brakin0vxavy9y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or findViewById returns null and the
        // setOnClickListener calls throw.
        setContentView(layoutId);

        loadingLayout = findViewById(R.id.Bjwkekgotkgfsug5);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.Hchjipgc);

        Button exitBtn = findViewById(R.id.Xqjmwdrvrhcuqadll);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish, so a loaded interstitial is shown before the
                // screen closes.
                finish();
            }
        });

        Button opt1 = findViewById(R.id.qp7fxllzgfqhybp);
        Button opt2 = findViewById(R.id.Fbdkwb27uivlz7wun);
        Button opt3 = findViewById(R.id.ejphvpm0i0tk9);
        Button opt4 = findViewById(R.id.Raangwbuisg);
        Button opt5 = findViewById(R.id.bpsamc0j);
        Button opt6 = findViewById(R.id.N4hmzq5);

        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before showInterstitialThenLaunch, so that the ad's dismissal, or
                // having no ad, launches.
                launchPending = true;
                // Extras are the category, a fixed "for", the option number as a string and the
                // resolved item name; the six buttons differ only in that number, "1" here through
                // "6" for opt6.
                pendingIntent = new Intent(MenuActivity.this, LoadingAdActivity.class);
                pendingIntent.putExtra("iycw4hfujazytw7y", category);
                pendingIntent.putExtra("Yajp9asjha9hb1okl", "for");
                pendingIntent.putExtra("mb7cazc", "1");
                pendingIntent.putExtra("bbs5dq4e5c6l", getString(itemNameId));
                showInterstitialThenLaunch();
            }
        });

        opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                pendingIntent = new Intent(MenuActivity.this, LoadingAdActivity.class);
                pendingIntent.putExtra("iycw4hfujazytw7y", category);
                pendingIntent.putExtra("Yajp9asjha9hb1okl", "for");
                pendingIntent.putExtra("mb7cazc", "2");
                pendingIntent.putExtra("bbs5dq4e5c6l", getString(itemNameId));
                showInterstitialThenLaunch();
            }
        });

        opt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                pendingIntent = new Intent(MenuActivity.this, LoadingAdActivity.class);
                pendingIntent.putExtra("iycw4hfujazytw7y", category);
                pendingIntent.putExtra("Yajp9asjha9hb1okl", "for");
                pendingIntent.putExtra("mb7cazc", "3");
                pendingIntent.putExtra("bbs5dq4e5c6l", getString(itemNameId));
                showInterstitialThenLaunch();
            }
        });

        opt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                pendingIntent = new Intent(MenuActivity.this, LoadingAdActivity.class);
                pendingIntent.putExtra("iycw4hfujazytw7y", category);
                pendingIntent.putExtra("Yajp9asjha9hb1okl", "for");
                pendingIntent.putExtra("mb7cazc", "4");
                pendingIntent.putExtra("bbs5dq4e5c6l", getString(itemNameId));
                showInterstitialThenLaunch();
            }
        });

        opt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                pendingIntent = new Intent(MenuActivity.this, LoadingAdActivity.class);
                pendingIntent.putExtra("iycw4hfujazytw7y", category);
                pendingIntent.putExtra("Yajp9asjha9hb1okl", "for");
                pendingIntent.putExtra("mb7cazc", "5");
                pendingIntent.putExtra("bbs5dq4e5c6l", getString(itemNameId));
                showInterstitialThenLaunch();
            }
        });

        opt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPending = true;
                pendingIntent = new Intent(MenuActivity.this, LoadingAdActivity.class);
                pendingIntent.putExtra("iycw4hfujazytw7y", category);
                pendingIntent.putExtra("Yajp9asjha9hb1okl", "for");
                pendingIntent.putExtra("mb7cazc", "6");
                pendingIntent.putExtra("bbs5dq4e5c6l", getString(itemNameId));
                showInterstitialThenLaunch();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when no ad is held. A dismissal sets interstitialAd to null, so coming back
        // from a launched screen reloads, while an ad still held is reused and the layouts are
        // left untouched.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // Both callbacks below show the content and call loadBannerAd, so every interstitial
        // request also requests a new banner.
        AdManagerInterstitialAd.load(this, getString(R.string.Zkfafi5ythpl29), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        // Dismissal and show failure both clear the ad before calling
                        // onInterstitialDismissed, so a following finish call takes the
                        // super.finish branch instead of showing the same ad again.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                onInterstitialDismissed();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                onInterstitialDismissed();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {}
                        });

                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);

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

    // A loaded interstitial is shown first and its dismissal launches; without one a pending launch
    // starts right away
    private void showInterstitialThenLaunch() {
        // Hidden while the interstitial or the next screen takes over; only the onAdLoaded
        // listener in loadBannerAd makes it visible again.
        bannerAdView.setVisibility(View.GONE);
        // Every caller in this class sets launchPending to true first, so a button press starts
        // the pending launch at once when no interstitial is loaded.
        if (launchPending && interstitialAd == null) {
            onInterstitialDismissed();
        } else if (interstitialAd != null) {
            // Navigation waits for the FullScreenContentCallback attached in loadInterstitialAd.
            interstitialAd.show(this);
        }
    }

    /**
     * Example: finish with a loaded ad clears launchPending and shows the ad. On dismissal
     * interstitialAd is null, so this method calls finish again, and that call reaches
     * super.finish. After a button press launchPending is true, so pendingIntent starts instead.
     */
    private void onInterstitialDismissed() {
        if (launchPending) {
            // This screen stays open underneath, so going back to it runs onResume again.
            startActivity(pendingIntent);
        } else {
            finish();
        }
    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // If the banner fails to load, nothing happens and the banner stays hidden.
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {}
        });
    }

    @Override
    public void finish() {
        // launchPending is cleared before the ad is shown, so the ad's dismissal closes the screen
        // instead of launching pendingIntent.
        bannerAdView.setVisibility(View.GONE);
        launchPending = false;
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
        // Any form error is ignored, and onOptionsItemSelected also swallows exceptions thrown by
        // this call.
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {});
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.d2vcgukq2xzw);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // An unset flag reads as false, so the privacy item stays visible until the flag is stored
        // as true.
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
                // Any exception, such as having no app that handles the link, is swallowed, and
                // the tap then does nothing.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {}
        } else if (id == R.id.d2vcgukq2xzw) {
            try {
                showPrivacyOptions();
            } catch (Exception e) {}
        }
        // Returns true for every item, matched or not, so the superclass never handles a
        // selection.
        return true;
    }
}
