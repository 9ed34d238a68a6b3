/*
 * Shows an item's preview image from app assets and runs a timed progress bar, then reveals a
 * title and a button that closes the screen. The image path and the item name come from four
 * intent string extras. A background thread raises a shared progress counter on random delays and
 * posts each value to the main thread through uiHandler. The banner reloads on every resume and is
 * hidden in finish; the options menu matches the main screen's.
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

public class DetailActivity extends AppCompatActivity{
    /**
     * imageCode, imageMiddle and imageId are joined in that order into the asset path. A missing
     * extra becomes the text "null" through string concatenation.
     */
    String imageCode;
    private AdManagerAdView bannerAd;
    String imageMiddle;
    String imageId;
    String itemName;
    private ProgressBar progressBar;
    /**
     * Written by the worker thread. Each posted runnable reads it when it runs on the main thread,
     * not when it was posted, so the value shown can be ahead of the step that posted it.
     */
    private int progress = 0;
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, which is
     * the main thread, so posted runnables may touch views.
     */
    private Handler uiHandler = new Handler();
    private TextView progressText, titleView;
    private static final String PREF_PRIVACY_OPTIONS_HIDDEN_KEY = "ihdqgl3z8";
    public static final String PREFS_NAME = "qj3h3uc3akrw";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ashci2m5o);

        bannerAd = findViewById(R.id.bannerAdView);

        titleView = findViewById(R.id.Saw4wg5l4o);
        imageId = getIntent().getStringExtra("mb7cazc");
        progressText = findViewById(R.id.Hhkgka0bgbtmozrho);
        imageCode = getIntent().getStringExtra("iycw4hfujazytw7y");

        ImageView imageView = findViewById(R.id.lrr168nzfubr1t);
        itemName = getIntent().getStringExtra("bbs5dq4e5c6l");
        progressBar = findViewById(R.id.rifvposz5dw);
        // The item name sits between two string resources; a missing name shows as "null".
        titleView.setText(getString(R.string.T7knbgyven7v8ui) + " " + itemName + " " + getString(R.string.Ayvjhrg));
        imageMiddle = getIntent().getStringExtra("Yajp9asjha9hb1okl");
        // For example, the extras "a", "b" and "3" give "img/yfycnrgu2u1e5ab3.jpg". If the file is
        // missing or cannot be decoded, loadAssetBitmap returns null and the view shows no image.
        imageView.setImageBitmap(
                loadAssetBitmap(this,
                        "img/yfycnrgu2u1e5" + imageCode + imageMiddle + imageId + ".jpg"
                ));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Button nextButton = findViewById(R.id.Xqjmwdrvrhcuqadll);
        // The title and button stay hidden until the worker finishes; only the progress widgets
        // are visible meanwhile.
        titleView.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        // Runs off the main thread so its sleeps don't freeze the UI. After an 838 ms wait, each
        // of the 100 steps sleeps 6 ms plus 1 to 182 ms (nextInt(182) gives 0 to 181). That makes
        // each step 7 to 188 ms, about 97.5 ms on average, so the bar takes roughly 10.6 s in
        // total.
        Runnable r = new Runnable() {

            @Override
            public void run() {

                SystemClock.sleep(838); //Этим замедляем заполнение полосы
                while (progress < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(6);
                    SystemClock.sleep(rand.nextInt(182) + 1);
                    progress += 1;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress); //Здесь двигаем основную полосу
                            // The text is the number, a string resource, a space and the item
                            // name.
                            progressText.setText(progress + getString(R.string.H2lnw0p9mmr4) + " " + itemName);
                        }
                    });
                }
                // Posted after all the step updates on the same handler, so it runs last. It
                // resets progress to 0 and reveals the title and button.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        progress = 0;
                        titleView.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        Thread th = new Thread(r);
        th.start();
        // Clickable only once it is visible, after the worker's final post. It clears the progress
        // widgets and then finishes, which also hides the banner.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                progressText.setText("");
                finish();
            }
        });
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

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
        // The banner is requested on every resume, including the first.
        loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a9kdwr7yzv, menu);
        return true;
    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // Only a successful load makes the banner visible; failures change nothing.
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

    @Override
    public void finish() {
        // The banner is hidden before the superclass finishes the activity, on every call to
        // finish.
        bannerAd.setVisibility(View.GONE);
        super.finish();
    }

    /**
     * Opens the given path relative to the app's assets and decodes it. The result is null if
     * opening throws IOException or if BitmapFactory cannot decode the stream. The method is
     * static, so it works with any Context.
     */
    public static Bitmap loadAssetBitmap(Context context, String file) {
        AssetManager assetManager = context
                .getResources().getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(file);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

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
        // Hides the privacy item when the shared flag in PREFS_NAME is true, using the same key
        // and store as MainActivity.
        MenuItem privacyOptionsBtn = menu.findItem(R.id.d2vcgukq2xzw);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean hidePrivacyOptions = prefs.getBoolean(PREF_PRIVACY_OPTIONS_HIDDEN_KEY, false);

        if (hidePrivacyOptions) {
            privacyOptionsBtn.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
