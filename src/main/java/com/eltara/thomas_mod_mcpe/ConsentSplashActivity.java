/*
 * Runs at launch to gather ad consent through the User Messaging Platform before it opens
 * MainActivity. requestConsent asks for a consent info update and shows the consent form when one
 * is required. On both the success path and the error path it then decides whether ads may be
 * requested. When they may, initializeAds starts the Mobile Ads SDK and its completion opens
 * MainActivity; otherwise MainActivity opens straight away. openMainActivity first stores whether
 * the privacy options entry can be hidden, a flag that AdMenuActivity reads for its menu.
 */
package com.eltara.thomas_mod_mcpe;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConsentSplashActivity extends AppCompatActivity {
    public static final String PREFS_NAME = "qj3h3uc3akrw";
    private static final String PREF_PRIVACY_OPTIONS_HIDDEN_KEY = "ihdqgl3z8";
    /**
     * getAndSet lets MobileAds.initialize, and with it the completion that opens MainActivity,
     * start at most once per activity instance.
     */
    private final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    private ConsentInformation consentInformation;
    private ProgressBar progressBar;
    /**
     * Starts true and is cleared only when the status is REQUIRED; a stored value of true means
     * the menu item is hidden.
     */
    boolean privacyOptionsNotRequired = true;

    private void initializeAds() {
        if (adsInitStarted.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                openMainActivity();
            }
        });
    }

    private void requestConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                // Checked inside the form callback, after the consent info update,
                                // and before openMainActivity stores the flag.
                                if (isPrivacyOptionsRequired()) {
                                    privacyOptionsNotRequired = false;
                                }

                                if (loadAndShowError != null) {
                                    // Error loading or showing consent form
                                    Log.w("FadeMove", String.format("%s - %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }
                                // Consent gathering flow has finished
                                if (consentInformation.canRequestAds()) {
                                    // canRequestAds decides the route whether or not the form
                                    // reported an error.
                                    initializeAds();
                                } else {
                                    openMainActivity();
                                }
                            }
                    );
                },
                requestConsentError -> {
                    // Error requesting consent info update
                    if (isPrivacyOptionsRequired()) {
                        privacyOptionsNotRequired = false;
                    }
                    // The update error is logged, and then the same route as the success path is
                    // taken, so the user still reaches MainActivity.
                    Log.w("FadeMove", String.format("%s - %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                    if (consentInformation.canRequestAds()) {
                        initializeAds();
                    } else {
                        openMainActivity();
                    }
                }
        );
    }

    private void openMainActivity() {
        // commit writes to storage before returning, unlike apply, so the flag is saved before
        // MainActivity starts.
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .edit()
                .putBoolean(PREF_PRIVACY_OPTIONS_HIDDEN_KEY, privacyOptionsNotRequired).commit();
        progressBar.setVisibility(View.INVISIBLE);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash screen from the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifufxzy);
        progressBar = findViewById(R.id.zyywo6p4idja8l);
        progressBar.setVisibility(View.VISIBLE);
        requestConsent();
    }

    /**
     * Needs consentInformation, which requestConsent assigns before any callback that calls this
     * method can run.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
