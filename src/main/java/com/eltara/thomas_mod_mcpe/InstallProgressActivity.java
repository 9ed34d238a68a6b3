/*
 * Shows one item's screen from four intent extras: a preview image loaded from assets, a label,
 * and two timed progress phases. Start runs both phases on a background thread that posts each
 * step through a main-thread Handler, and the reset button appears at the end. Reset clears the
 * screen and opens ProgressAdActivity with the same four extras. The shared counters pass from the
 * worker thread to posted runnables, and launchNext and nextIntent pass from the reset handler to
 * proceedToNext. A banner ad is requested on every resume, and the options menu opens a link or
 * the privacy options form.
 */
package com.eltara.thomas_mod_mcpe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.ump.UserMessagingPlatform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class InstallProgressActivity extends AppCompatActivity {
    /**
     * Public so the same preference file name can be used outside this class.
     */
    public static final String PREFS_NAME = "qj3h3uc3akrw";
    /**
     * Read with default false, so the privacy menu entry stays visible until this key is stored as
     * true.
     */
    private static final String PREF_KEY_HIDE_PRIVACY_OPTIONS = "ihdqgl3z8";
    private TextView firstStatusText;
    private TextView secondStatusText;
    private ProgressBar firstProgressBar;
    private Button startButton;
    private Button resetButton;
    private ProgressBar secondProgressBar;
    String itemName;
    String imageMiddle;
    String imageSuffix;
    String imagePrefix;
    private AdManagerAdView adView;
    /**
     * Counts 0 to 100 on the worker thread; posted runnables read it when they run, so a UI update
     * can show a later value than the one current when it was posted.
     */
    private int firstCounter = 0;
    /**
     * Built with no Looper during activity construction, so it binds to the main thread and its
     * posts may touch views.
     */
    private Handler uiHandler = new Handler();
    private int secondCounter = 0;
    private TextView itemLabel;
    /**
     * Filled by the reset click, then consumed by proceedToNext.
     */
    private Intent nextIntent;
    private boolean launchNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_progress);
        adView = findViewById(R.id.bannerAdView);
        secondStatusText = findViewById(R.id.secondStatusText);
        itemLabel = findViewById(R.id.itemLabel);
        // The four extras form the asset path in the order prefix, middle, suffix; a missing extra
        // is null, and string concatenation inserts the text "null".
        imageSuffix = getIntent().getStringExtra("mb7cazc");
        startButton = findViewById(R.id.startButton);
        firstStatusText = findViewById(R.id.firstStatusText);
        imagePrefix = getIntent().getStringExtra("iycw4hfujazytw7y");
        resetButton = findViewById(R.id.resetButton);
        ImageView previewImage = findViewById(R.id.previewImage);
        secondProgressBar = findViewById(R.id.secondProgressBar);
        itemName = getIntent().getStringExtra("bbs5dq4e5c6l");
        firstProgressBar = findViewById(R.id.firstProgressBar);
        itemLabel.setText(getString(R.string.item_label_prefix) + " " + itemName);
        imageMiddle = getIntent().getStringExtra("Yajp9asjha9hb1okl");
        // Example path: prefix "a", middle "b", suffix "c" give "img/" + the fixed part +
        // "abc.jpg"; a failed load returns null, which leaves the view with no image.
        previewImage.setImageBitmap(loadAssetBitmap(this, "img/"+"yfycnrgu2u1e5" + imagePrefix + imageMiddle + imageSuffix + ".jpg"));
        previewImage.setAdjustViewBounds(true);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Hidden until the second phase posts its final step.
        resetButton.setVisibility(View.INVISIBLE);

        // Runs two simulated progress phases with random delays, then shows the reset button
        Runnable updateProgress = new Runnable() {
            @Override
            public void run() {
                // Per step, phase one sleeps 7 plus 1 to 360 ms, so 8 to 367 ms per percent, about
                // 18.8 s on average for 100 steps.
                SystemClock.sleep(830);
                while (firstCounter < 100) {
                    Random r1 = new Random();
                    SystemClock.sleep(7);
                    SystemClock.sleep(r1.nextInt(360) + 1);
                    firstCounter++;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            firstProgressBar.setProgress(firstCounter);
                            firstStatusText.setText(String.valueOf(firstCounter) + getString(R.string.first_progress_suffix) + " " + itemName);
                        }
                    });
                }
                // Handler posts run in order, so this runs after every percent update and its
                // "100% OK" replaces the last percent text.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        firstStatusText.setText("100% OK");
                        firstCounter = 0;
                    }
                });
                // Pauses before the second bar and text become visible.
                SystemClock.sleep(1740);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        secondProgressBar.setVisibility(View.VISIBLE);
                        secondStatusText.setVisibility(View.VISIBLE);
                    }
                });
                // Each step sleeps 4 plus 1 to 202 ms, so 5 to 206 ms per percent, about 10.6 s on
                // average.
                while (secondCounter < 100) {
                    Random r2 = new Random();
                    SystemClock.sleep(4);
                    SystemClock.sleep(r2.nextInt(202) + 1);
                    secondCounter++;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            secondProgressBar.setProgress(secondCounter);
                            secondStatusText.setText(String.valueOf(secondCounter) + getString(R.string.second_progress_suffix) + " " + itemName);
                        }
                    });
                }
                // Last post of the run; only after it can the user reach the reset button.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resetButton.setVisibility(View.VISIBLE);
                        secondStatusText.setText("100% OK");
                        secondCounter = 0;
                    }
                });
            }
        };
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bars are zeroed because the previous run left them at 100.
                firstProgressBar.setProgress(0);
                secondProgressBar.setProgress(0);
                firstProgressBar.setVisibility(View.VISIBLE);
                firstStatusText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.qretqdjp);
                // Stays disabled until reset re-enables it, so only one worker thread runs at a
                // time.
                startButton.setEnabled(false);
                resetButton.setVisibility(View.INVISIBLE);
                new Thread(updateProgress).start();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstCounter = 0;
                secondCounter = 0;
                firstStatusText.setText("");
                secondStatusText.setText("");
                startButton.setBackgroundResource(R.drawable.wpvchgpv);
                startButton.setEnabled(true);
                resetButton.setVisibility(View.INVISIBLE);
                firstProgressBar.setVisibility(View.INVISIBLE);
                secondProgressBar.setVisibility(View.INVISIBLE);
                firstStatusText.setVisibility(View.INVISIBLE);
                secondStatusText.setVisibility(View.INVISIBLE);
                // Must be true before hideAdAndProceed, or proceedToNext would finish the activity
                // instead of starting the next one.
                launchNext = true;
                nextIntent = new Intent(InstallProgressActivity.this, ProgressAdActivity.class);
                // Same keys as read in onCreate, so the next screen receives the values unchanged.
                nextIntent.putExtra("bbs5dq4e5c6l", itemName);
                nextIntent.putExtra("Yajp9asjha9hb1okl", imageMiddle);
                nextIntent.putExtra("mb7cazc",imageSuffix);
                nextIntent.putExtra("iycw4hfujazytw7y",imagePrefix);
                hideAdAndProceed();
            }
        });
    }

    /**
     * Hides the banner before leaving, whichever branch proceedToNext takes.
     */
    private void hideAdAndProceed() {
        adView.setVisibility(View.GONE);
        proceedToNext();
    }

    private void showPrivacyOptions() {
        // Errors from the form are ignored.
        UserMessagingPlatform.showPrivacyOptionsForm(this,
                formError -> {
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the next screen, so a fresh ad is
        // requested each time.
        loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.a9kdwr7yzv, menu);
        return true;
    }

    /**
     * With launchNext false, nextIntent may be unset, so the activity finishes instead of starting
     * it.
     */
    private void proceedToNext() {
        if (launchNext) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * The banner becomes visible only when a load succeeds; a failed load leaves its visibility as
     * it was.
     */
    private void loadAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        });
    }

    @Override
    public void finish() {
        // Clearing launchNext makes any later proceedToNext call finish rather than launch.
        adView.setVisibility(View.GONE);
        launchNext = false;
        super.finish();
    }

    /**
     * Static so it works with any Context; it returns null if the asset cannot be opened, and
     * BitmapFactory also gives null for data it cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inStream = null;
        Bitmap bitmap = null;
        try {
            inStream = assetManager.open(assetPath);
            bitmap = BitmapFactory.decodeStream(inStream);
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so a change to the stored flag applies the next
        // time the menu opens.
        MenuItem privacyOption = menu.findItem(R.id.d2vcgukq2xzw);
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean hideOption = preferences.getBoolean(PREF_KEY_HIDE_PRIVACY_OPTIONS, false);
        if (hideOption) {
            privacyOption.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not handled here.
        switch (item.getItemId()) {
            case R.id.Zfuxtp2kwfm0wk8k5: {
                // The link comes from a string resource; a failure such as no app able to view it
                // is caught and ignored.
                Uri uri = Uri.parse(getString(R.string.Obgqe9t9));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            }
            case R.id.d2vcgukq2xzw: {
                try {
                    // Any exception from showing the form is swallowed, so the menu action simply
                    // does nothing.
                    showPrivacyOptions();
                } catch (Exception e) {
                }
                break;
            }
        }
        return true;
    }
}
