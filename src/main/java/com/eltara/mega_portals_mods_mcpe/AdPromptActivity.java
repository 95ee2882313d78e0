/*
 * Shows a content screen behind a loading view until an interstitial ad load attempt ends, then
 * reveals the content and starts a banner ad. Closing through finish() first shows a loaded
 * interstitial. Its dismissal or show failure calls finish() again, and the ad reference has been
 * cleared by then, so the screen really closes. The personalized-ads flag is read from shared
 * preferences on creation and can be changed through the options-menu consent form, which saves
 * the choice.
 */
package com.eltara.mega_portals_mods_mcpe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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

import java.net.MalformedURLException;
import java.net.URL;

public class AdPromptActivity extends AppCompatActivity {
	/**
	 * ModLoadingActivity uses the same file name and key, so a consent choice saved on either
	 * screen is read by the other when it is next created.
	 */
	public static final String PREFS_NAME = "Wdyneyoaflra";
	private static final String PERSONALIZED_ADS_KEY = "cprtjulvwq3meh";

	private LinearLayout loadingLayout, contentLayout;
	private AdView bannerAdView;
	private InterstitialAd interstitialAd;
	/**
	 * Decides which request form both load methods build; it defaults to true when no choice has
	 * been stored.
	 */
	private boolean personalizedAds;
	private ConsentForm consentForm;

	// 加载插屏广告
	private void loadInterstitial() {
		AdRequest request;
		// A non-personalized request carries an extras bundle with "npa" set to "1" for the AdMob
		// adapter, while a personalized request is a plain request.
		if (personalizedAds) {
			request = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		}

		InterstitialAd.load(this, getString(R.string.Rbftw60tzx),
				request, new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError error) {
						// On either load outcome the content is revealed and the banner starts;
						// after a failure interstitialAd stays null, so finish() closes directly.
						contentLayout.setVisibility(View.VISIBLE);
						loadingLayout.setVisibility(View.GONE);
						interstitialAd = null;
						loadBannerAd();
					}

					@Override
					public void onAdLoaded(InterstitialAd ad) {
						contentLayout.setVisibility(View.VISIBLE);
						loadingLayout.setVisibility(View.GONE);
						interstitialAd = ad;
						// Both dismissal and a failed show call closeActivity, which goes back
						// through finish(); a failed ad is dropped first so it is not shown again.
						interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) { interstitialAd = null; closeActivity(); }

							@Override
							public void onAdDismissedFullScreenContent() { closeActivity(); }

							@Override
							public void onAdShowedFullScreenContent() {
								// Clearing the reference once the ad is shown makes the finish()
								// reached from dismissal call super.finish() instead of showing
								// the ad again.
								interstitialAd = null;
							}
						});
						loadBannerAd();
					}
				});
	}

	// 显示用户consent表单
	private void showConsentForm() {
		URL privacyUrl = null;
		try {
			// If the string is not a valid URL, privacyUrl stays null and is passed to the builder
			// as it is.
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
						// The choice applies to this screen's next requests and is stored for
						// the screens created later.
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

	@Override
	public void onResume() {
		super.onResume();
		// A held ad is kept across resumes; otherwise the loading view hides the content until a
		// load callback swaps them back.
		if (interstitialAd == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadInterstitial();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rcledbnskjhrioe, menu);
		return true;
	}

	// 关闭本Activity
	private void closeActivity() { finish(); }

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

	@Override
	public void finish() {
		// The banner is hidden before the interstitial covers the screen.
		bannerAdView.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			super.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.girdf9jbmfq);

		// 初始化布局与 Banner
		loadingLayout = findViewById(R.id.Akej6cfomkh);
		bannerAdView = findViewById(R.id.bannerAdView);
		contentLayout = findViewById(R.id.c2cbpzvugks6my);
		// Defaults to true when nothing has been stored yet.
		personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
				.getBoolean(PERSONALIZED_ADS_KEY, true);

		Button closeButton = findViewById(R.id.Kpy7owsengjw0s);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { finish(); }
		});
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.Slixnasuzep1kdy:
				// Any exception from building or loading the form is swallowed, so the menu item
				// then does nothing.
				try { showConsentForm(); } catch (Exception e) { }
				break;
			case R.id.ivzedhfd1kvgphv0i:
				Uri privacyUri = Uri.parse(getString(R.string.Eq0mwsyd));
				try {
					// If no app can open the privacy link, the exception is swallowed and the
					// screen stays as it is.
					startActivity(new Intent(Intent.ACTION_VIEW, privacyUri));
				} catch (Exception e) { }
				break;
		}
		return true;
	}
}
