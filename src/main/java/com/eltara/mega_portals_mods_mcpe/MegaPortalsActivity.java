/*
 * Gates navigation behind an interstitial ad. Each time the screen resumes with no interstitial
 * waiting, it shows a loading layout and requests one. When that request succeeds or fails, it
 * reveals the content and requests a banner. Each of six buttons stores a pending intent to
 * ModDetailActivity and tries to show the interstitial, starting the intent once the ad is
 * dismissed or fails to show. The back button and finish() show the ad before closing. A
 * personalized-ads flag, read from shared preferences at creation and changeable through a consent
 * form in the options menu, decides how both ad requests are built.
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

public class MegaPortalsActivity extends AppCompatActivity
{
	/**
	 * Preferences file holding the consent choice under PERSONALIZED_KEY; onCreate reads it and
	 * onConsentFormClosed writes it.
	 */
	public static final String PREFS_NAME = "Wdyneyoaflra";
	private static final String PERSONALIZED_KEY = "cprtjulvwq3meh";
	private AdView bannerAdView;
	/**
	 * A loaded interstitial that has not been shown yet. It is null while loading, after a failed
	 * load, and once the ad has shown or failed to show, which is what onResume, showInterstitial
	 * and finish() test.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * True when the next ad completion should start launchIntent. The package buttons set it and
	 * finish() clears it, so after a back press onInterstitialDone closes the screen instead.
	 */
	private boolean launchPending;
	private Intent launchIntent;
	private LinearLayout loadingLayout;
	private LinearLayout contentLayout;
	private ConsentForm consentForm;
	private boolean adsPersonalized;

	/**
	 * Both load outcomes swap the loading layout for the content and start the banner, so the
	 * screen leaves the loading layout as soon as either callback runs.
	 */
	private void loadInterstitial()
	{
		AdRequest adRequest;
		if (adsPersonalized)
		{
			adRequest = new  AdRequest.Builder().build();
		}
		else
		{
			// Request non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new  AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		InterstitialAd.load(this, getString(R.string.hhfrneuirz9nl), adRequest, new InterstitialAdLoadCallback()
		{
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError)
			{
				contentLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				// With no ad kept, a later button tap or back press acts at once instead of
				// showing anything.
				interstitialAd = null;
				loadBanner();
			}

			@Override
			public void onAdLoaded(InterstitialAd ad)
			{
				contentLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				interstitialAd = ad;
				// Every way out of a shown ad ends in onInterstitialDone. On a successful show the
				// reference is dropped, so onResume loads a fresh ad when the user comes back.
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
				{
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError)
					{
						interstitialAd = null;
						onInterstitialDone();
					}

					@Override
					public void onAdDismissedFullScreenContent()
					{
						onInterstitialDone();
					}

					@Override
					public void onAdShowedFullScreenContent()
					{
						interstitialAd = null;
					}
				});
				loadBanner();
			}
		});
	}

	/**
	 * Hides the banner before the full-screen ad. With no ad ready, the pending action runs at
	 * once; a tap after a failed load goes straight to ModDetailActivity.
	 */
	private void showInterstitial()
	{
		bannerAdView.setVisibility(View.GONE);
		if (interstitialAd != null)
			interstitialAd.show(this);
		else
			onInterstitialDone();
	}
	
	private void showConsentForm()
	{
		// If the resource string is not a valid URL, the exception is swallowed and the builder
		// receives null.
		URL url = null;
		try
		{
			url = new URL(getString(R.string.Eq0mwsyd));
		}
		catch (MalformedURLException e)
		{}
		// show() is only called from onConsentFormLoaded, after load() has fetched the form, and
		// consentForm is assigned before load() is called.
		consentForm = new ConsentForm.Builder(this, url).withPersonalizedAdsOption().withNonPersonalizedAdsOption().withListener(new ConsentFormListener()
		{
			@Override
			public void onConsentFormLoaded()
			{
				consentForm.show();
			}
			
			@Override
			public void onConsentFormOpened()
			{}
			
			@Override
			public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
			{
				// Any status other than PERSONALIZED, including unknown, is stored as false.
				// commit() writes synchronously. This screen's next requests use it too.
				adsPersonalized = consentStatus.equals(ConsentStatus.PERSONALIZED);
				if (adsPersonalized)
					getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
				else
					getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
			}
			
			@Override
			public void onConsentFormError(String errorDescription)
			{}
		}).build();
		consentForm.load();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// A new interstitial is requested only when none is waiting. Returning from
		// ModDetailActivity after an ad was shown reloads one, while a resume with an unshown ad
		// keeps the content visible.
		if (interstitialAd == null)
		{
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadInterstitial();
		}
	}
			  
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.rcledbnskjhrioe, menu);
		return true;
	}
	
	/**
	 * Runs after the ad is dismissed or fails to show, or directly when no ad is loaded. With a
	 * pending launch it opens the detail screen and leaves this activity on the back stack;
	 * otherwise it closes through the overridden finish().
	 */
	private void onInterstitialDone()
	{
		if (launchPending)
			startActivity(launchIntent);
		else
			finish();
	}
	
	/**
	 * Builds its request by the same consent rule as loadInterstitial. The banner is made visible
	 * only when a load succeeds, and a failed load leaves its visibility unchanged.
	 */
	private void loadBanner()
	{
		AdRequest adRequest;
		if (adsPersonalized)
		{
			adRequest = new  AdRequest.Builder().build();
		}
		else
		{
			// Request non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new  AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		bannerAdView.loadAd(adRequest);
		bannerAdView.setAdListener(new AdListener()
		{
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError)
			{}
			
			@Override
			public void onAdLoaded()
			{
				bannerAdView.setVisibility(View.VISIBLE);
			}
		});
	  }
					  
	/**
	 * Back navigation passes through here. If an interstitial is loaded, it is shown instead of
	 * finishing. On dismissal, onInterstitialDone sees launchPending false and calls finish()
	 * again, which now reaches super.finish() because the reference was cleared when the ad
	 * showed or failed to show.
	 */
	@Override
	public void finish()
	{
		bannerAdView.setVisibility(View.GONE);
		// Clearing the flag makes the ad's dismissal close the screen rather than open a detail
		// screen chosen by an earlier tap.
		launchPending = false;
		if (interstitialAd !=null)
			interstitialAd.show(this);
		else
			super.finish();
	}
			  
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lkakzwe7);
		
		loadingLayout = findViewById(R.id.Akej6cfomkh);
		bannerAdView = findViewById(R.id.bannerAdView);
		contentLayout = findViewById(R.id.c2cbpzvugks6my);
		// Defaults to personalized when no choice has been stored. A consent choice made later
		// sets it again in onConsentFormClosed.
		adsPersonalized = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_KEY, true);
		
		// Goes through the overridden finish(), so a loaded interstitial is shown before the
		// screen closes.
		Button back = findViewById(R.id.Kpy7owsengjw0s);
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				finish();
			}
		});
		Button packageOneButton = findViewById(R.id.Xzuooqz);
		Button packageTwoButton = findViewById(R.id.u7ytq5ywkf);
		Button packageThreeButton = findViewById(R.id.t2o9fnrbh);
		Button packageFourButton = findViewById(R.id.Xyyl4sntdt68orn2);
		Button packageFiveButton = findViewById(R.id.lswfuth2ar60s);
		Button packageSixButton = findViewById(R.id.P71gvt4xqgo8d9hg);

		
		// All six buttons build the same intent and differ only in the "Eslaelky" extra, "1" for
		// the first button up to "6" for the sixth. For example, the third sends "3" alongside the
		// fixed "3" and "for" extras and the string resource. The intent starts later, in
		// onInterstitialDone.
		packageOneButton.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v) {
						  launchPending = true;
						  launchIntent = new Intent(MegaPortalsActivity.this, ModDetailActivity.class);
						launchIntent.putExtra("ihmosmh", "3");
						launchIntent.putExtra("s79hjv8", "for");
						launchIntent.putExtra("Eslaelky", "1");
						launchIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.norj2dyi7dtjvtz));

						showInterstitial();

					  }});
		packageTwoButton.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v) {
						  launchPending = true;
						  launchIntent = new Intent(MegaPortalsActivity.this, ModDetailActivity.class);
						launchIntent.putExtra("ihmosmh", "3");
						launchIntent.putExtra("s79hjv8", "for");
						launchIntent.putExtra("Eslaelky", "2");
						launchIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.norj2dyi7dtjvtz));

						showInterstitial();

					  }});
		packageThreeButton.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v) {
						  launchPending = true;
						  launchIntent = new Intent(MegaPortalsActivity.this, ModDetailActivity.class);
						launchIntent.putExtra("ihmosmh", "3");
						launchIntent.putExtra("s79hjv8", "for");
						launchIntent.putExtra("Eslaelky", "3");
						launchIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.norj2dyi7dtjvtz));

						showInterstitial();

					  }});
		packageFourButton.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v) {
						  launchPending = true;
						  launchIntent = new Intent(MegaPortalsActivity.this, ModDetailActivity.class);
						launchIntent.putExtra("ihmosmh", "3");
						launchIntent.putExtra("s79hjv8", "for");
						launchIntent.putExtra("Eslaelky", "4");
						launchIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.norj2dyi7dtjvtz));

						showInterstitial();

					  }});
		packageFiveButton.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v) {
						  launchPending = true;
						  launchIntent = new Intent(MegaPortalsActivity.this, ModDetailActivity.class);
						launchIntent.putExtra("ihmosmh", "3");
						launchIntent.putExtra("s79hjv8", "for");
						launchIntent.putExtra("Eslaelky", "5");
						launchIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.norj2dyi7dtjvtz));

						showInterstitial();

					  }});
		packageSixButton.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v) {
						  launchPending = true;
						  launchIntent = new Intent(MegaPortalsActivity.this, ModDetailActivity.class);
						launchIntent.putExtra("ihmosmh", "3");
						launchIntent.putExtra("s79hjv8", "for");
						launchIntent.putExtra("Eslaelky", "6");
						launchIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.norj2dyi7dtjvtz));

						showInterstitial();

					  }});
	}
	 			
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// An item id matching neither case skips the switch, and the method still returns true,
		// marking the selection as handled.
		switch (item.getItemId()) {

			// Exceptions from building or loading the consent form are swallowed, so on failure
			// the item does nothing.
			case R.id.Slixnasuzep1kdy:
				try
				{
					showConsentForm();
				}
				catch (Exception e)
				{ }
				break;

			// Opens the same string resource that the consent form uses as its URL in a viewing
			// activity. Exceptions from startActivity, such as no activity able to handle it, are
			// swallowed.
			case R.id.ivzedhfd1kvgphv0i:
				Uri uri = Uri.parse(getString(R.string.Eq0mwsyd));
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
				catch (Exception e)
				{ }
				break;
		}

		return true;
	}
}
