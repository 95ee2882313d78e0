/*
 * Shows an item's title and an image from assets that is named from intent extras. The start
 * button runs a worker thread that advances two randomly timed progress bars and posts each step
 * to the UI thread through a Handler. When the second bar is done, a continue button appears.
 * Continue builds an intent to ImagePreviewActivity with the same extras and shows a loaded
 * interstitial first, whose dismissal or failure launches it. finish() clears the launch flag, so
 * the same ad callbacks close the screen instead. Ad requests follow the stored personalized-ads
 * choice.
 */
package com.eltara.mega_portals_mods_mcpe;

import android.content.Context;
import android.content.Intent;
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

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class ModLoadingActivity extends AppCompatActivity {
	public static final String PREFS_NAME = "Wdyneyoaflra";
	private static final String PERSONALIZED_ADS_KEY = "cprtjulvwq3meh";

	private TextView statusText, titleText, loadingText;
	private Button startButton, continueButton;
	private String itemName;
	private String imagePrefix, imageSuffix, imageMiddle;
	private ProgressBar progressBar, secondProgressBar;
	/**
	 * The worker thread increments this field, and the posted runnables read it; it is reset to 0
	 * at the end of each phase and by the continue button.
	 */
	private int firstProgress = 0;
	/**
	 * Created during construction with no Looper argument, it binds to the constructing thread's
	 * Looper, so posted runnables run on the UI thread.
	 */
	private Handler uiHandler = new Handler();
	private int secondProgress = 0;
	private AdView bannerAdView;
	private boolean personalizedAds;
	private ConsentForm consentForm;
	private InterstitialAd interstitialAd;
	/**
	 * Set true only by the continue button and false by finish(); openNextOrFinish() uses it to
	 * choose between launching nextIntent and closing.
	 */
	private boolean shouldLaunchNext;
	private Intent nextIntent;

	// 加载插屏广告
	private void loadInterstitial() {
		AdRequest request;
		if (personalizedAds) {
			request = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		}

		InterstitialAd.load(this, getString(R.string.Ohsbutkla4),
				request, new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				// With no ad held, showAdThenNext() goes straight to openNextOrFinish().
				interstitialAd = null;
				loadBannerAd();
			}

			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) { interstitialAd = null; openNextOrFinish(); }
					@Override
					public void onAdDismissedFullScreenContent() { openNextOrFinish(); }
					@Override
					public void onAdShowedFullScreenContent() { interstitialAd = null; }
				});
				loadBannerAd();
			}
		});
	}

	// 显示广告后跳转
	private void showAdThenNext() {
		// The banner is hidden before the interstitial covers the screen.
		bannerAdView.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			openNextOrFinish();
		}
	}

	// 显示用户consent表单
	private void showConsentForm() {
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(getString(R.string.Eq0mwsyd));
		} catch (MalformedURLException e) { }

		consentForm = new ConsentForm.Builder(this, privacyUrl)
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() { consentForm.show(); }
					@Override
					public void onConsentFormError(String message) { }
					@Override
					public void onConsentFormOpened() { }
					@Override
					public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
						// The choice applies to this screen's next requests and is saved for the
						// screens created later.
						personalizedAds = status.equals(ConsentStatus.PERSONALIZED);
						if (personalizedAds) {
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
									.edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
						} else {
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
									.edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
						}
					}
				}).build();
		consentForm.load();
	}

	public void onResume() {
		super.onResume();
		// Unlike AdPromptActivity, no loading view is shown, so the screen stays usable while the
		// load runs.
		if (interstitialAd == null) {
			loadInterstitial();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rcledbnskjhrioe, menu);
		return true;
	}

	private void openNextOrFinish() {
		if (shouldLaunchNext) {
			// The next screen is started without finishing this one, so it stays on the back
			// stack.
			startActivity(nextIntent);
		} else {
			finish();
		}
	}

	private void loadBannerAd() {
		AdRequest request;
		if (personalizedAds) {
			request = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		}
		bannerAdView.loadAd(request);
		bannerAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() { bannerAdView.setVisibility(View.VISIBLE); }
			@Override
			public void onAdFailedToLoad(LoadAdError error) { }
		});
	}

	/**
	 * If an interstitial is loaded, it is shown instead of closing; its dismiss or failure callback
	 * calls finish() again, and by then interstitialAd is null, so super.finish() runs.
	 */
	public void finish() {
		bannerAdView.setVisibility(View.GONE);
		// Clearing the flag makes the ad's dismiss or failure callback close this screen rather
		// than launch the next one, even if continue was pressed earlier.
		shouldLaunchNext = false;
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			super.finish();
		}
	}

	/**
	 * Returns null when the asset cannot be opened; the IOException is only printed.
	 */
	public static Bitmap loadAssetBitmap(Context context, String name) {
		AssetManager am = context.getResources().getAssets();
		Bitmap bmp = null;
		try {
			InputStream is = am.open(name);
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) { e.printStackTrace(); }
		return bmp;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.Slixnasuzep1kdy:
				try { showConsentForm(); } catch (Exception e) { }
				break;
			case R.id.ivzedhfd1kvgphv0i:
				Uri privacyUri = Uri.parse(getString(R.string.Eq0mwsyd));
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, privacyUri));
				} catch (Exception e) { }
				break;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n4fynkv1fu);

		// 初始化 Banner
		bannerAdView = findViewById(R.id.bannerAdView);
		personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
				.getBoolean(PERSONALIZED_ADS_KEY, true);

		statusText = findViewById(R.id.n9za9rawq);
		titleText = findViewById(R.id.omjwg0d3qfwrithsr);
		imageSuffix = getIntent().getStringExtra("Eslaelky");
		startButton = findViewById(R.id.mjuzbzdwx11c89);
		loadingText = findViewById(R.id.bml4dcxeg);
		imagePrefix = getIntent().getStringExtra("ihmosmh");
		continueButton = findViewById(R.id.dxo7fofuyu9qq);
		ImageView packImage = findViewById(R.id.kab9liji);
		secondProgressBar = findViewById(R.id.xbmsvljftlri);
		itemName = getIntent().getStringExtra("xhh4w1ffyunxauv");
		progressBar = findViewById(R.id.q3sn4rey);
		titleText.setText(getString(R.string.okecel1vkp) + " " + itemName);
		imageMiddle = getIntent().getStringExtra("s79hjv8");
		// The asset name joins the three extras in prefix, middle, suffix order, for example
		// "img/wwuiteiscyb" + "1" + "2" + "3" + ".jpg".
		packImage.setImageBitmap(loadAssetBitmap(this,
				"img/wwuiteiscyb" + imagePrefix + imageMiddle + imageSuffix + ".jpg"
		));
		packImage.setAdjustViewBounds(true);
		packImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Hidden until the worker thread finishes the second phase.
		continueButton.setVisibility(View.INVISIBLE);

		final Runnable progressRunnable = new Runnable() {
			public void run() {
				// 第一阶段进度条逐步更新
				SystemClock.sleep(812);
				while (firstProgress < 100) {
					Random rnd = new Random();
					SystemClock.sleep(6);
					// Each step sleeps 6 ms plus 1 to 157 ms, so 100 steps take between 0.7 s (100
					// × 7 ms) and 16.3 s (100 × 163 ms).
					SystemClock.sleep(rnd.nextInt(157) + 1);
					firstProgress++;
					// The posted runnable reads firstProgress when it runs on the UI thread, not
					// the value it had when posted.
					uiHandler.post(new Runnable() {
						public void run() {
							progressBar.setProgress(firstProgress);
							loadingText.setText(String.valueOf(firstProgress)
									+ getString(R.string.Tldveebrb6lna) + " " + itemName);
						}
					});
				}
				// 第一阶段完成
				uiHandler.post(new Runnable() {
					public void run() {
						loadingText.setText("100% OK");
						// The reset lets the loop run again the next time start is pressed.
						firstProgress = 0;
					}
				});
				// 第二阶段等待
				SystemClock.sleep(1730);
				// 显示第二阶段
				uiHandler.post(new Runnable() {
					public void run() {
						secondProgressBar.setVisibility(View.VISIBLE);
						statusText.setVisibility(View.VISIBLE);
					}
				});
				// 第二阶段进度更新
				while (secondProgress < 100) {
					Random rnd = new Random();
					SystemClock.sleep(3);
					SystemClock.sleep(rnd.nextInt(135) + 1);
					secondProgress++;
					uiHandler.post(new Runnable() {
						public void run() {
							secondProgressBar.setProgress(secondProgress);
							statusText.setText(String.valueOf(secondProgress)
									+ getString(R.string.mauydjwyadkaht7m) + " " + itemName);
						}
					});
				}
				// 第二阶段完成
				uiHandler.post(new Runnable() {
					public void run() {
						// Continue appears only here, after the second counter reaches 100.
						continueButton.setVisibility(View.VISIBLE);
						statusText.setText("100% OK");
						secondProgress = 0;
					}
				});
			}
		};

		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both bars are zeroed before the worker starts. Start stays disabled until
				// continue re-enables it, so it cannot be pressed while a run is in progress.
				progressBar.setProgress(0);
				secondProgressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
				startButton.setBackgroundResource(R.drawable.s2wsrtug9jtbkanad);
				startButton.setEnabled(false);
				continueButton.setVisibility(View.INVISIBLE);
				new Thread(progressRunnable).start();
			}
		});

		continueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Continue puts every widget back in its initial state before it moves on, so
				// coming back to this screen shows it ready for a new run.
				firstProgress = 0;
				secondProgress = 0;
				loadingText.setText("");
				statusText.setText("");
				startButton.setBackgroundResource(R.drawable.w6qprbnuonk);
				startButton.setEnabled(true);
				continueButton.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				secondProgressBar.setVisibility(View.INVISIBLE);
				loadingText.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
				shouldLaunchNext = true;
				// The four extras are passed on under the same keys they were read from in
				// onCreate.
				nextIntent = new Intent(ModLoadingActivity.this, ImagePreviewActivity.class);
				nextIntent.putExtra("xhh4w1ffyunxauv", itemName);
				nextIntent.putExtra("s79hjv8", imageMiddle);
				nextIntent.putExtra("Eslaelky", imageSuffix);
				nextIntent.putExtra("ihmosmh", imagePrefix);
				// If no interstitial is loaded, this goes straight to openNextOrFinish(), which
				// launches nextIntent because the flag was just set.
				showAdThenNext();
			}
		});
	}
}
