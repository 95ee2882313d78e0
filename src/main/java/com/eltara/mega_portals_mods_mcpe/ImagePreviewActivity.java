/*
 * Shows a bundled asset image chosen from intent extras and runs a timed count from 0 to 100 on a
 * background thread before it reveals a title and a continue button. Ads run alongside. onResume
 * loads an interstitial when none is held, and either outcome of that load starts the banner load.
 * Closing goes through the overridden finish, which shows a held interstitial first and lets the
 * ad callbacks finish again. The personalizedAds flag is read from shared preferences in onCreate
 * and rewritten by the consent form, and it decides whether both ad requests ask for
 * non-personalized ads.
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

public class ImagePreviewActivity extends AppCompatActivity
{
	/**
	 * Shared between the worker thread that increments it and the handler-posted runnables that
	 * read it on the main thread.
	 */
	private int progress = 0;
	/**
	 * Built during activity construction on the main thread, so runnables the worker posts here
	 * run where views may be touched.
	 */
	private Handler handler = new Handler();
	private ProgressBar progressBar;
	private TextView progressText;
	private AdView adView;
	private TextView titleText;
	private InterstitialAd interstitialAd;
	private static final String CONSENT_KEY = "cprtjulvwq3meh";
	private ConsentForm consentForm;
	public static final String PREFS_NAME = "Wdyneyoaflra";
	/**
	 * True means personalized requests; onCreate defaults it to true when nothing is stored.
	 */
	private boolean personalizedAds;
	/**
	 * These three are filled from intent extras in onCreate and joined in prefix, middle, suffix
	 * order to form the asset file name.
	 */
	public String imagePrefix;
	public String imageMiddle;
	public String imageSuffix;
	public String itemName;
	/**
	 * Picks the request type from personalizedAds and loads the interstitial asynchronously. The
	 * banner is loaded only inside this callback, on success or failure, so it waits for the
	 * interstitial attempt to end.
	 */
	private void loadInterstitialAd()
	{
		AdRequest adRequest;
		if(personalizedAds)
		{
			adRequest = new AdRequest.Builder().build();
		}else
		{
			Bundle extras = new Bundle();
			// The npa extra set to 1 asks AdMob for non-personalized ads.
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		InterstitialAd.load(
			this,
			getString(R.string.Ohsbutkla4),
			adRequest,
			new InterstitialAdLoadCallback()
			{
				@Override
				public void onAdLoaded(InterstitialAd ad)

				{
					interstitialAd = ad;
					interstitialAd
						.setFullScreenContentCallback(
							new FullScreenContentCallback()
							{
								@Override
								public void
									onAdShowedFullScreenContent()
								{
									interstitialAd = null;
								}

								@Override
								public void
									onAdFailedToShowFullScreenContent(
										AdError adError)
								{
									interstitialAd = null;
									// Without this the screen would stay open, because finish()
									// handed closing over to the ad.
									closeAfterAd();
								}

								@Override
								public void
									onAdDismissedFullScreenContent()
								{
									closeAfterAd();
								}
							});
							loadBannerAd();
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError)
				{
					
					interstitialAd = null;
					loadBannerAd();

				}
			});
	}
	/**
	 * Loads the consent form asynchronously and shows it from the loaded callback. A malformed
	 * privacy URL leaves privacyUrl null, and form errors are ignored.
	 */
	private void showConsentForm()
	{
		URL privacyUrl = null;
		try
		{
			privacyUrl = new URL(getString(R.string.Eq0mwsyd));
		}
		catch(MalformedURLException e)
{
}
		consentForm = new ConsentForm.Builder(ImagePreviewActivity.this, privacyUrl)
			.withPersonalizedAdsOption()
			.withNonPersonalizedAdsOption()
			.withListener(new ConsentFormListener()
				{
					@Override
					public void onConsentFormLoaded()
					{
						consentForm.show();
					}

					@Override
					public void onConsentFormOpened()
					{
					}

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
					{
						// Any status other than PERSONALIZED, including UNKNOWN, is stored as
						// false, and this screen's next requests use it too.
						personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
						if(personalizedAds)
						{
							// commit() writes synchronously; MainActivity reads the same file and
							// key as its default.
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(CONSENT_KEY, true).commit();
						}else
						{
							getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(CONSENT_KEY, false).commit();
						}
						
					}

					@Override
					public void onConsentFormError(String errorDescription)
					{
					}
					
				}).build();
		consentForm.load();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on first start and on each return to this screen; an ad that is held but not yet
		// shown is kept rather than reloaded.
		if(interstitialAd == null)
		{
			loadInterstitialAd();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.rcledbnskjhrioe, menu);
		return true;
	}
	private void closeAfterAd()
	{
		finish();
	}
	private void loadBannerAd()
	{
		AdRequest adRequest;
		if(personalizedAds)
		{
			adRequest = new AdRequest.Builder().build();
		}else
		{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		// Only a successful banner load makes the view visible; a failed load leaves it as it was.
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					adView.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAdFailedToLoad(LoadAdError adError)
				{
				}
			});
	}
	/**
	 * Overridden so closing first shows the interstitial; the ad callbacks call back into
	 * finish(), which then reaches super.finish() because the ad field was cleared on show or failure.
	 */
	@Override
	public void finish()
	{
		// Runs on every call, including the second pass made from the ad callbacks.
		adView.setVisibility(View.GONE);
		if(interstitialAd != null)
		{
			interstitialAd.show(ImagePreviewActivity.this);
		}else
		{
			super.finish();
		}
	}
	/**
	 * Opens filePath under the app's assets and decodes it. Returns null when the file cannot be
	 * opened, and BitmapFactory also yields null for data it cannot decode, which leaves the
	 * ImageView empty.
	 */
	public static Bitmap loadAssetBitmap(Context context, String filePath)
	{
		AssetManager assetManager = context.getResources().getAssets();
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try
		{
			inputStream = assetManager.open(filePath);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pze0a4felevq);
		adView = findViewById(R.id.bannerAdView);
		// A missing key gives true, so ads stay personalized until the consent form stores a
		// choice.
		personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(CONSENT_KEY, true);
		titleText = findViewById(R.id.Pylbp0fa);
		imageSuffix = getIntent().getStringExtra("Eslaelky");
		progressText = findViewById(R.id.bml4dcxeg);
		imagePrefix = getIntent().getStringExtra("ihmosmh");
		ImageView imageView = findViewById(R.id.kab9liji);
		itemName = getIntent().getStringExtra("xhh4w1ffyunxauv");
		progressBar = findViewById(R.id.q3sn4rey);
		// A missing item-name extra shows as the text null, per Java string concatenation.
		titleText.setText(getString(R.string.lbnp8uipqyqwnue) + " " + itemName + " " + getString(R.string.Om1oxsberc));
		imageMiddle = getIntent().getStringExtra("s79hjv8");
		// With prefix a, middle b and suffix c, the asset name ends in abc.jpg; any missing extra
		// adds the text null instead.
		imageView.setImageBitmap(loadAssetBitmap(this, "img/wwuiteiscyb" + imagePrefix + imageMiddle + imageSuffix + ".jpg"));
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final Button continueButton = findViewById(R.id.Kpy7owsengjw0s);
		// The title and button stay hidden until the worker posts its final 100% update.
		titleText.setVisibility(View.INVISIBLE);
		continueButton.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		Runnable updateProgress = new Runnable()
		{
			public void run()
			{
				// Runs off the main thread, so the sleeps do not block the UI. Each of the 100
				// steps sleeps 6 ms plus 1 to 152 ms, which is 7 to 158 ms. After the initial 838
				// ms wait the whole count takes about 1.5 to 16.6 seconds.
				SystemClock.sleep(838);
				while(progress < 100)
				{
					Random random = new Random();
					SystemClock.sleep(6);
					SystemClock.sleep(random.nextInt(152) + 1);
					progress++;
					// Views are touched only inside posted runnables. The label reads progress
					// when the runnable runs, so it may show a later value than the one just
					// incremented.
					handler.post(new Runnable()
						{
							public void run()
							{
								progressBar.setProgress(progress);
								progressText.setText(String.valueOf(progress) + getString(R.string.p7nvf3fzfe)+ " " + itemName);
							}
						});


				}
				handler.post(new Runnable()
					{
						public void run()
						{
							progressText.setText("100% OK");
							progress = 0;
							titleText.setVisibility(View.VISIBLE);
							continueButton.setVisibility(View.VISIBLE);
						}
					});

			}
		};
		new Thread(updateProgress).start();
		continueButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Hides the progress views, then goes through the overridden finish, so a
					// loaded interstitial is shown before the screen closes.
					progressBar.setVisibility(View.INVISIBLE);
					progressText.setVisibility(View.INVISIBLE);
					progressText.setText("");
					
					finish();
				}
				
				
			});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Unmatched items also reach return true, so every selection is reported as handled.
		switch(item.getItemId())
		{
			case R.id.Slixnasuzep1kdy:
				
				try
				{
					
					// Any exception from building or loading the consent form is swallowed.
					showConsentForm();
				}
				catch(Exception e)
{
}
				break;
			case R.id.ivzedhfd1kvgphv0i:
				Uri privacyPolicyUrl = Uri.parse(getString(R.string.Eq0mwsyd));
				try
				{
					// An exception such as ActivityNotFoundException, when no app can open the
					// URL, is ignored.
					startActivity(new Intent(Intent.ACTION_VIEW, privacyPolicyUrl));
				}
				catch(Exception e)
{
}
				break;
		}
		return true;
	}
}
