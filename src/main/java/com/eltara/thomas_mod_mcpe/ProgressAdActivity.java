/*
 * Shows an item's title and a bitmap loaded from the app's assets, then runs a two-stage progress
 * display on a background thread when the start button is tapped. The worker thread only sleeps
 * and counts, and posts each UI change through a handler. When the stages finish, the next button
 * appears; tapping it resets the screen and builds an intent for DetailActivity carrying the same
 * four extras this screen received, then shows an interstitial ad first if one has loaded. The
 * ad's dismiss or failure callback and the no-ad path all meet in proceedToNext, which either
 * launches that intent or finishes, depending on launchNextOnExit.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ProgressAdActivity extends AppCompatActivity {
	private AdManagerInterstitialAd interstitialAd;
	/**
	 * Preferences file read by onPrepareOptionsMenu together with PREF_KEY_HIDE_PRIVACY_OPTIONS.
	 */
	public static final String PREFS_NAME = "qj3h3uc3akrw";
	private int primaryCount = 0;
	private static final String PREF_KEY_HIDE_PRIVACY_OPTIONS = "ihdqgl3z8";

	private void loadInterstitialAd() {
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
		// Clears interstitialAd in both the show-failure and dismiss callbacks, so a later
		// showInterstitialAd or finish will not try to show the same ad twice.
		AdManagerInterstitialAd.load(this, getString(R.string.Zkfafi5ythpl29), adRequest, new AdManagerInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(AdManagerInterstitialAd ad) {
						interstitialAd = ad;
						interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
										interstitialAd = null;
										proceedToNext();
									}

									@Override
									public void onAdDismissedFullScreenContent() {
										interstitialAd = null;
										proceedToNext();
									}

									@Override
									public void onAdShowedFullScreenContent() {
									}
								}
						);
						// The banner is requested after either load outcome, so each interstitial
						// load attempt also triggers one banner request.
						loadBannerAd();
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						interstitialAd = null;
						loadBannerAd();
					}
				}
		);
	}

	private void showInterstitialAd() {
		// Hides the banner before the full-screen ad. Without a loaded ad, control goes straight
		// to proceedToNext.
		bannerAd.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			proceedToNext();
		}
	}

	private void showPrivacyOptions() {
		UserMessagingPlatform.showPrivacyOptionsForm(this, new ConsentForm.OnConsentFormDismissedListener() {
					@Override
					public void onConsentFormDismissed(@Nullable FormError formError) {
					}
				}
		);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the request while an unused ad is still held; after a dismiss clears the field,
		// coming back to this screen loads a fresh one.
		if (interstitialAd == null) {
			loadInterstitialAd();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.a9kdwr7yzv, menu);
		return true;
	}

	/**
	 * Built on the main thread during construction, so posted runnables run on the UI thread,
	 * where the views may be touched.
	 */
	private Handler uiHandler = new Handler();
	private int secondaryCount = 0;
	String itemName;
	private Button nextButton;
	/**
	 * Defaults to false; the next button sets it to true and finish resets it, so proceedToNext
	 * either opens nextIntent or closes the activity.
	 */
	private boolean launchNextOnExit;
	private AdManagerAdView bannerAd;
	private TextView primaryProgressText;
	private TextView titleText;
	String imageMiddle;
	private Button startButton;
	private ProgressBar secondaryProgressBar;
	String imageId;
	private ProgressBar primaryProgressBar;
	private TextView secondaryProgressText;
	String imagePrefix;
	private Intent nextIntent;

	private void proceedToNext() {
		if (launchNextOnExit) {
			startActivity(nextIntent);
		} else {
			finish();
		}
	}

	private void loadBannerAd() {
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
		bannerAd.loadAd(adRequest);
		// The banner stays hidden until onAdLoaded makes it visible; a failed load leaves it
		// hidden.
		bannerAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						bannerAd.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAdFailedToLoad(LoadAdError adError) {
					}
				}
		);
	}

	@Override
	public void finish() {
		bannerAd.setVisibility(View.GONE);
		// Clearing the flag makes the ad's dismiss callback close the screen instead of opening
		// nextIntent. Worked trace: with an ad loaded, finish shows it; on dismiss the field
		// becomes null and proceedToNext calls finish again, which now reaches super.finish.
		launchNextOnExit = false;
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			super.finish();
		}
	}

	/**
	 * Returns null if the asset cannot be opened, and also when BitmapFactory cannot decode the
	 * stream.
	 */
	public static Bitmap loadAssetBitmap(Context ctx, String assetPath) {
		Bitmap bitmap = null;
		AssetManager assetManager = ctx.getResources().getAssets();
		InputStream istr;
		try {
			istr = assetManager.open(assetPath);
			bitmap = BitmapFactory.decodeStream(istr);
			
			istr.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem privacyOption = menu.findItem(R.id.d2vcgukq2xzw);
		// The privacy item stays visible unless the stored flag is true, and a missing flag reads
		// as false.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		boolean hideOption = settings.getBoolean(PREF_KEY_HIDE_PRIVACY_OPTIONS, false);
		if (hideOption) {
			privacyOption.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lnxtx3v6xyytq);
		bannerAd = findViewById(R.id.bannerAdView);
		secondaryProgressText = findViewById(R.id.Efuaumhl);
		titleText = findViewById(R.id.E1myanazitossg2qm);
		imageId = getIntent().getStringExtra("mb7cazc");
		startButton = findViewById(R.id.b5iecdgk5ob86uvu);
		primaryProgressText = findViewById(R.id.Hhkgka0bgbtmozrho);
		imagePrefix = getIntent().getStringExtra("iycw4hfujazytw7y");
		nextButton = findViewById(R.id.pmgsza8selig5yvj);
		ImageView imageView = findViewById(R.id.lrr168nzfubr1t);
		secondaryProgressBar = findViewById(R.id.R64mgmt9pw3);
		itemName = getIntent().getStringExtra("bbs5dq4e5c6l");
		primaryProgressBar = findViewById(R.id.rifvposz5dw);
		// A missing extra is concatenated as the text "null" into the title and the asset path.
		titleText.setText(getString(R.string.O9wsn7osr) + " " + itemName);
		imageMiddle = getIntent().getStringExtra("Yajp9asjha9hb1okl");
		// EN: Load image from "img/yfycnrgu2u1e5[imagePrefix][imageMiddle][imageId].jpg"
		// PT: Carrega a imagem do caminho "img/yfycnrgu2u1e5[imagePrefix][imageMiddle][imageId].jpg"
		imageView.setImageBitmap(loadAssetBitmap(this, "img/yfycnrgu2u1e5" + imagePrefix + imageMiddle + imageId + ".jpg"));
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		nextButton.setVisibility(View.INVISIBLE);
		Runnable downloadTask = new Runnable() {
			@Override
			public void run() {
				// Runs on transferThread, so these sleeps block only that thread and not the UI.
				SystemClock.sleep(812L);

				while (primaryCount < 100) {
					Random rnd = new Random();
					SystemClock.sleep(6);
					// Each primary step waits 6 ms plus 1 to 237 ms, so 7 to 243 ms. Across 100
					// steps that is roughly 0.7 to 24.3 s after the initial 812 ms.
					int delay = rnd.nextInt(237) + 1;
					SystemClock.sleep(delay);
					primaryCount++;
					uiHandler.post(
							new Runnable() {
								public void run() {
									// Reads primaryCount when the runnable runs on the UI thread,
									// not when it was posted.
									primaryProgressBar.setProgress(primaryCount);
									primaryProgressText.setText(String.valueOf(primaryCount) + getString(R.string.cu8uorxboynws5ut) + " " + itemName);
								}
							}
					);
				}

				uiHandler.post(
						new Runnable() {
							public void run() {
								primaryProgressText.setText("100% OK");
								// Resetting the counter to zero lets the stage run again on the
								// next start tap.
								primaryCount = 0;
							}
						}
				);
				SystemClock.sleep(1730);

				uiHandler.post(
						new Runnable() {
							public void run() {
								secondaryProgressBar.setVisibility(View.VISIBLE);
								secondaryProgressText.setVisibility(View.VISIBLE);
							}
						}
				);

				while (secondaryCount < 100) {
					Random rnd = new Random();
					SystemClock.sleep(3);
					// Each secondary step waits 3 ms plus 1 to 195 ms, so 4 to 198 ms.
					int delay = rnd.nextInt(195) + 1;
					SystemClock.sleep(delay);
					secondaryCount++;
					uiHandler.post(
							new Runnable() {
								public void run() {
									secondaryProgressBar.setProgress(secondaryCount);
									secondaryProgressText.setText(String.valueOf(secondaryCount) + getString(R.string.Idj66sm1d) + " " + itemName);
								}
							}
					);
				}

				uiHandler.post(
						new Runnable() {
							public void run() {
								// The next button is shown only once both counters have reached
								// 100.
								nextButton.setVisibility(View.VISIBLE);
								secondaryProgressText.setText("100% OK");
								secondaryCount = 0;
							}
						}
				);
			}
		};
		startButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Disabling the start button until the next button re-enables it keeps two
						// workers from advancing the shared counters at the same time.
						primaryProgressBar.setProgress(0);
						secondaryProgressBar.setProgress(0);
						primaryProgressBar.setVisibility(View.VISIBLE);
						primaryProgressText.setVisibility(View.VISIBLE);
						// EN: Set the start button to a different shape/color to provide feedback
						// PT: Mude a forma/cor do botão de iniciar, para dar um aspecto diferente, avisando ao usuário que o botão funcionou
						startButton.setBackgroundResource(R.drawable.qretqdjp);
						startButton.setEnabled(false);
						nextButton.setVisibility(View.INVISIBLE);
						Thread transferThread = new Thread(downloadTask);
						transferThread.start();
					}
				}
		);
		nextButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Resets the widgets to their pre-start state before leaving, so the
						// screen is ready for another run if the user comes back to it.
						primaryCount = 0;
						secondaryCount = 0;
						primaryProgressText.setText("");
						secondaryProgressText.setText("");
						startButton.setBackgroundResource(R.drawable.wpvchgpv);
						startButton.setEnabled(true);
						nextButton.setVisibility(View.INVISIBLE);
						primaryProgressBar.setVisibility(View.INVISIBLE);
						secondaryProgressBar.setVisibility(View.INVISIBLE);
						primaryProgressText.setVisibility(View.INVISIBLE);
						secondaryProgressText.setVisibility(View.INVISIBLE);
						launchNextOnExit = true;
						// Passes on the same extra keys that onCreate reads, so the next screen
						// receives the same item name and image parts.
						nextIntent = new Intent(ProgressAdActivity.this, DetailActivity.class);
						nextIntent.putExtra("bbs5dq4e5c6l", itemName);
						nextIntent.putExtra("Yajp9asjha9hb1okl", imageMiddle);
						nextIntent.putExtra("mb7cazc", imageId);
						nextIntent.putExtra("iycw4hfujazytw7y", imagePrefix);
						// Ad dismissal or failure, or the lack of a loaded ad, then reaches
						// proceedToNext, which starts nextIntent because launchNextOnExit is now
						// true.
						showInterstitialAd();
					}
				}
		);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.Zfuxtp2kwfm0wk8k5) {
			// Any exception from parsing or starting the view intent is swallowed, leaving the
			// user on this screen.
			Uri uri = Uri.parse(getString(R.string.Obgqe9t9));
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				
			}
		} else {
			if (itemId == R.id.d2vcgukq2xzw) {
				try {
					showPrivacyOptions();
				} catch (Exception e) {
					
				}
			}
		}
		// Returns true for every item, including ids that neither branch handles.
		return true;
	}
}
