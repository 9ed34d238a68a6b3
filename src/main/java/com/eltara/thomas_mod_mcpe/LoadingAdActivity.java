/*
 * Shows an item's asset image and title, then, when Start is pressed, runs two simulated progress
 * bars on a background thread that paces each step with random sleeps and posts view updates
 * through a main-thread Handler. When both bars reach 100 the Continue button appears, and
 * pressing it resets the screen and builds an intent carrying the four received extras. That
 * intent is started only after any loaded interstitial ad is dismissed or fails to show. Ads load
 * in onResume: the interstitial first, then the banner once that load succeeds or fails. A
 * one-time rating dialog and an options menu with a link and a privacy form complete the screen.
 */
package com.eltara.thomas_mod_mcpe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

@SuppressWarnings("deprecation")
public class LoadingAdActivity extends AppCompatActivity {
	/**
	 * The four intent extras are read in onCreate, used to build the title and asset path, and
	 * forwarded unchanged to the next screen.
	 */
	String imageName;
	String imageGroup;
	String itemName;
	String imageCategory;

    /**
     * Built during field initialisation on the activity's main thread, so runnables posted from
     * the progress thread run on the UI thread.
     */
    private Handler uiHandler = new Handler();
	private AdManagerAdView bannerAd;
	/**
	 * Non-null only between a successful load and the ad being dismissed or failing to show;
	 * finish, showInterstitialAd and onResume all branch on it.
	 */
	private AdManagerInterstitialAd interstitialAd;
	/**
	 * Set by Continue and cleared by finish; openNextScreen reads it to choose between starting
	 * nextIntent and closing.
	 */
	private boolean launchNext;
	private Intent nextIntent;
	/**
	 * Written by the progress thread and reset to 0 on the UI thread; each loop stops once its
	 * counter reaches 100.
	 */
	private int primaryCounter = 0;
	private int secondaryCounter = 0;
	
	private Button startButton;
	private Button continueButton;
	private ProgressBar primaryProgressBar;
	private ProgressBar secondaryProgressBar;
	private TextView titleText;
	private TextView primaryProgressText;
	private TextView secondaryProgressText;
	
	public static  final String PREFS_NAME_RATE = "mpnsdk6wy8w";
	/**
	 * Marks that the rating dialog was already offered.
	 */
	private static final String RATED_KEY = "k0rjsdmy4f";
	public static  final String PREFS_NAME_MENU = "qj3h3uc3akrw";
	/**
	 * When true in the menu preference file, the privacy menu item is hidden.
	 */
	private static final String HIDE_ITEM_KEY = "ihdqgl3z8";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rexoqy8jc68k);

		// Initialize UI components
		bannerAd = findViewById(R.id.bannerAdView);
		secondaryProgressText = findViewById(R.id.Efuaumhl);
		titleText = findViewById(R.id.E1myanazitossg2qm);
		imageName = getIntent().getStringExtra("mb7cazc");
		startButton = findViewById(R.id.fu4birtj0kszltrg);
		primaryProgressText = findViewById(R.id.Hhkgka0bgbtmozrho);
		imageCategory = getIntent().getStringExtra("iycw4hfujazytw7y");
		continueButton = findViewById(R.id.pmgsza8selig5yvj);
		ImageView imageView = findViewById(R.id.lrr168nzfubr1t);
		secondaryProgressBar = findViewById(R.id.R64mgmt9pw3);
		itemName = getIntent().getStringExtra("bbs5dq4e5c6l");
		primaryProgressBar = findViewById(R.id.rifvposz5dw);
		// Set title using resource string + item name
		titleText.setText(getString(R.string.l2klfqtrbais) + " " + itemName);
		
		// The asset path joins a fixed prefix with category, group and name in that order, plus
		// .jpg; if the file can't be opened, loadAssetBitmap returns null and the view gets no
		// bitmap.
		imageGroup = getIntent().getStringExtra("Yajp9asjha9hb1okl");
		// Load image from assets
		imageView.setImageBitmap(loadAssetBitmap(LoadingAdActivity.this,
			"img/yfycnrgu2u1e5" + imageCategory + imageGroup + imageName + ".jpg"));
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Continue stays hidden until the second bar completes, so the next screen can't be
		// reached before both runs finish.
		continueButton.setVisibility(View.INVISIBLE);

		// Thread to simulate progress
		final Runnable runnable = new Runnable() {
			public void run() {
				// This runs off the UI thread, so sleeping doesn't block the screen; every view
				// change goes through uiHandler.
				SystemClock.sleep(707);
				// Primary progress update loop
				while (primaryCounter < 100) {
					Random rand = new Random();
					SystemClock.sleep(7);
                    			// nextInt(385) yields 0 to 384, so each step waits 8 to 392 ms and
                    			// 100 steps take about 0.8 to 39.2 s.
                    			SystemClock.sleep(rand.nextInt(385)+1);
					primaryCounter++;
					// The posted runnable reads primaryCounter when it runs, not when it was
					// posted, so the shown number may already be ahead.
					uiHandler.post(new Runnable() {
						public void run() {
							primaryProgressBar.setProgress(primaryCounter);
							primaryProgressText.setText(
								String.valueOf(primaryCounter) + 
								getString(R.string.rxb3kliz) + " " + 
								itemName);
                        				}
                    			});
                		}
                
				// Complete primary progress
				uiHandler.post(new Runnable() {
					public void run() {
						primaryProgressText.setText("100% OK");
						// Posts run in order, so this reset follows every pending progress update
						// and lets the loop run again on the next Start.
						primaryCounter = 0;
					}
				});
				
				// Prepare secondary progress
				SystemClock.sleep(1688);
				uiHandler.post(new Runnable() {
					public void run() {
						secondaryProgressBar.setVisibility(View.VISIBLE);
						secondaryProgressText.setVisibility(View.VISIBLE);
					}
               			 });

				// Secondary progress update loop
				while (secondaryCounter < 100) {
					Random rand = new Random();
					SystemClock.sleep(4);
                    			// Each step waits 5 to 208 ms, so this run lasts about 0.5 to 20.8
                    			// s for 100 steps.
                    			SystemClock.sleep(rand.nextInt(204)+1);
					secondaryCounter++;
					uiHandler.post(new Runnable() {
						public void run() {
							secondaryProgressBar.setProgress(secondaryCounter);
                            				secondaryProgressText.setText(
								String.valueOf(secondaryCounter) + 
								getString(R.string.xokcxyq38) + " " + 
								itemName);
                        				}
                    			});
                		}

				// Complete secondary progress
				uiHandler.post(new Runnable() {
					public void run() {
						continueButton.setVisibility(View.VISIBLE);
						secondaryProgressText.setText("100% OK");
						secondaryCounter = 0;
					}
				});
			}
		};

        // Taken once at creation in epoch seconds for the rating check below.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;

		// Start button listener
		startButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Start is disabled before the thread starts and re-enabled only by Continue, so a
				// second tap can't launch a parallel run.
				primaryProgressBar.setProgress(0);
				secondaryProgressBar.setProgress(0);
				primaryProgressBar.setVisibility(View.VISIBLE);
				primaryProgressText.setVisibility(View.VISIBLE);
				startButton.setBackgroundResource(R.drawable.qretqdjp);
				startButton.setEnabled(false);
				continueButton.setVisibility(View.INVISIBLE);
				
				// Start progress thread
				new Thread(runnable).start();
			}
		} );

		// Check if it's time to show rating dialog
		if (currentTimeSeconds > Long.parseLong(getString(R.string.Kgkrszsw0v)) && 
			!getSharedPreferences(PREFS_NAME_RATE, MODE_PRIVATE).getBoolean(RATED_KEY, false)) {
			// Reached only when the current time exceeds the threshold parsed from a string
			// resource and the rated flag is unset.
			try {
				// Show rating dialog
				final AlertDialog.Builder ratingDialog = new AlertDialog.Builder(this);
				final LayoutInflater inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
				final View layout = inflater.inflate(R.layout.pfazvofssdxbiw, null);
				final RatingBar ratingBar = layout.findViewById(R.id.zawqghuivyefn7j);
				// Not cancelable, so the dialog closes only through its positive button.
				ratingDialog.setCancelable(false);
				ratingDialog.setPositiveButton(getString(R.string.Gnzss5jkzmstd), 
					new DialogInterface.OnClickListener() {
						// Ratings of 4 or more open the store listing; lower ratings only show a
						// toast.
						public void onClick(DialogInterface dialog, int which) {						if (ratingBar.getRating() >= 4) {
								// The market scheme needs a store app; without one,
								// ActivityNotFoundException falls back to the web listing for the
								// same package.
								try {
									// Try to open Play Store
									startActivity(new Intent(Intent.ACTION_VIEW, 
										Uri.parse("market://details?id=" + 
										getApplicationContext().getPackageName())));
								} catch (ActivityNotFoundException e) {
									// Fallback to web browser
									startActivity(new Intent(Intent.ACTION_VIEW, 
										Uri.parse("http://play.google.com/store/apps" +
										"/details?id=" + 
										getApplicationContext().getPackageName())));
								}
							} else {
								Toast.makeText(LoadingAdActivity.this, 
									getString(R.string.auagkkfp), 
									Toast.LENGTH_LONG).show();
							}
						}
					});
					ratingDialog.setMessage(getString(R.string.pofgfv6i));
					ratingDialog.setTitle(getString(R.string.epdlfwgsi));
					ratingDialog.setView(layout);
					ratingDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Written whether or not the dialog showed, so it is offered at most once until
				// app data is cleared.
				getSharedPreferences(PREFS_NAME_RATE, MODE_PRIVATE).edit().putBoolean(
				RATED_KEY, true).commit();
            	
		}

		// Continue button listener
		continueButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				primaryCounter = 0;
				secondaryCounter = 0;
				primaryProgressText.setText("");
				secondaryProgressText.setText("");
				startButton.setBackgroundResource(R.drawable.wpvchgpv);
				startButton.setEnabled(true);
				continueButton.setVisibility(View.INVISIBLE);
				primaryProgressBar.setVisibility(View.INVISIBLE);
				secondaryProgressBar.setVisibility(View.INVISIBLE);
				primaryProgressText.setVisibility(View.INVISIBLE);
				secondaryProgressText.setVisibility(View.INVISIBLE);
				// launchNext and nextIntent must be set before showInterstitialAd, because
				// openNextScreen reads both, either at once or from the ad's dismiss callback.
				launchNext = true;
				nextIntent = new Intent(LoadingAdActivity.this, 
					InstallProgressActivity.class);
				// The same four extras are forwarded under the same keys so InstallProgressActivity
				// receives the same item and image values.
				nextIntent.putExtra("bbs5dq4e5c6l", itemName);
				nextIntent.putExtra("Yajp9asjha9hb1okl", imageGroup);
				nextIntent.putExtra("mb7cazc", imageName);
				nextIntent.putExtra("iycw4hfujazytw7y", imageCategory);
				showInterstitialAd();
			}
		} );
	}
	
	/**
	 * Returns null if opening the asset fails, logging the IOException, or if BitmapFactory can't
	 * decode the stream.
	 */
	public static Bitmap loadAssetBitmap(Context context, String filePath) {
		AssetManager assetManager = context.getResources().getAssets();
		Bitmap bitmap = null;
		try {
			InputStream is = assetManager.open(filePath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Called only from the interstitial load callbacks, so the banner request follows the
	 * interstitial result; a failed banner load leaves its visibility unchanged.
	 */
	private void loadBannerAd() {
		// Create and load banner ad
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				bannerAd.setVisibility(View.VISIBLE);
			}
			@Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
		});
	}
	
	private void loadInterstitialAd() {
		// Create and load interstitial ad
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
		// The unit id comes from a string resource, and the content callback is attached in the
		// same callback that stores the ad, before any show call can reach it.
		AdManagerInterstitialAd.load(this,
			getString(R.string.Zkfafi5ythpl29), 
			adRequest, new AdManagerInterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(AdManagerInterstitialAd ad) {
					interstitialAd = ad;
					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							interstitialAd = null;
							openNextScreen();
						}
						@Override
						public void onAdShowedFullScreenContent() {}
						@Override
						public void onAdDismissedFullScreenContent() {
							interstitialAd = null;
							openNextScreen();
						}
					});
					loadBannerAd();
				}

				@Override
				public void onAdFailedToLoad(LoadAdError adError) {
					// With the field null, Continue opens the next screen directly and finish
					// closes normally.
					interstitialAd = null;
					loadBannerAd();
				}
			});
	}
	
	@Override
	public void finish() {
		bannerAd.setVisibility(View.GONE);
		launchNext = false;
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			super.finish();
		}
	}
	
	/**
	 * The banner is hidden first, then either the ad's callbacks or this method call
	 * openNextScreen.
	 */
	private void showInterstitialAd() {
		bannerAd.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			openNextScreen();
		}
	}
	
	/**
	 * launchNext is true only after Continue is pressed, which opens InstallProgressActivity;
	 * otherwise the activity closes.
	 */
	private void openNextScreen() {
		if (launchNext) {
			startActivity(nextIntent);
		} else {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.a9kdwr7yzv, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Otherwise the item keeps the visibility set by the menu resource.
		MenuItem privacyMenuItem = menu.findItem(R.id.d2vcgukq2xzw);
		if (getSharedPreferences(PREFS_NAME_MENU, MODE_PRIVATE).getBoolean(
			HIDE_ITEM_KEY, false)) {
			privacyMenuItem.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

    private void showPrivacyOptions() {
        // Any FormError passed on dismissal is ignored, so a form error has no visible effect.
        UserMessagingPlatform.showPrivacyOptionsForm(this, 
            new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(FormError formError) {}
    		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Exceptions from either action are caught and dropped, and every item, handled or not,
		// returns true.
		switch (menuItem.getItemId()) {
			case R.id.Zfuxtp2kwfm0wk8k5:
				Uri link = Uri.parse(getString(R.string.Obgqe9t9));
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, link));
				} catch (Exception e) {}
				break;
			case R.id.d2vcgukq2xzw:
					try{
                        showPrivacyOptions();
					} catch (Exception e) {}
                    break;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, and requests an interstitial only when none
		// is held, such as after one was shown and cleared.
		if (interstitialAd == null) {
			loadInterstitialAd();
		}
	}
}
