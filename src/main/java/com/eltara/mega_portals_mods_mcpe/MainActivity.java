/*
 * Runs the entry menu. The menu layout stays hidden behind a loading layout until an interstitial
 * load attempt ends. Each of four navigation buttons then stores a target Intent and shows the
 * interstitial before launching it. onResume starts a fresh load whenever no ad is held, and each
 * load outcome also starts the banner load. The privacy and consent buttons, and the matching
 * options menu items, open the privacy URL or the consent form. The form saves its choice to the
 * same preferences file and key that ImagePreviewActivity reads.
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

public class MainActivity extends AppCompatActivity
{
	/**
	 * Set by each menu button just before showInterstitialThenStart, and launched after the ad is
	 * dismissed or fails to show, or straight away when no ad is loaded.
	 */
	private Intent pendingIntent;
	/**
	 * Held from a successful load until it shows and null otherwise; null also makes onResume load
	 * a new one.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * These two swap during an interstitial load, so the buttons become pressable only once a load
	 * attempt has ended.
	 */
	private LinearLayout menuLayout;
	private LinearLayout loadingLayout;
	private AdView adView;
	public static final String PREFS_NAME = "Wdyneyoaflra";
	private static final String CONSENT_KEY = "cprtjulvwq3meh";
	private ConsentForm consentForm;
	private boolean personalizedAds;
	/**
	 * On success or failure the loading layout is swapped for the menu and the banner load starts,
	 * so the menu waits on the request but appears whether or not it succeeds.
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
			// The npa extra set to 1 requests non-personalized ads.
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		InterstitialAd.load(
			this,
			getString(R.string.Bjtzmyrfx2gzqk),
			adRequest,
			new InterstitialAdLoadCallback()
			{
				@Override
				public void onAdLoaded(InterstitialAd ad)
				{
					menuLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
					interstitialAd = ad;
					interstitialAd.setFullScreenContentCallback(
						new FullScreenContentCallback()
						{
							@Override
							public void onAdShowedFullScreenContent()
							{
                                // Clearing here means a later button press launches directly
                                // instead of reshowing this ad, and the next onResume loads a new
                                // one.
                                interstitialAd = null;
                                
							}
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError)
							{
                                    interstitialAd = null;
                                    // Launches the chosen screen even though the ad could not
                                    // show, so the button press is not lost.
                                    startPendingActivity();
							}
							@Override
							public void onAdDismissedFullScreenContent()
							{
                                // The target screen opens only after the user closes the ad.
                                startPendingActivity();
                                
                } });
                loadBannerAd();                
				}
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError)
				{
                            menuLayout.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
							interstitialAd = null;
                            loadBannerAd();
                        }
			});
	}
	/**
	 * Leaves MainActivity open; it only delays launching pendingIntent until after the ad.
	 */
	private void showInterstitialThenStart()
	{
		// Hidden before either branch; it becomes visible again only after a later banner load
		// succeeds.
		adView.setVisibility(View.GONE);
        if(interstitialAd != null)
        {
            interstitialAd.show(this);
        }else
        {
               startPendingActivity();
        }
	}
	/**
	 * Loads the form asynchronously and shows it in the loaded callback. A malformed privacy URL
	 * leaves privacyUrl null, and form errors are ignored.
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
		consentForm = new ConsentForm.Builder(MainActivity.this, privacyUrl)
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
            	// Only PERSONALIZED is stored as true; this screen's next requests use it too.
            	personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
            	if(personalizedAds)
            	{
                // commit() writes synchronously, and the stored value becomes the default that
                // both activities read in onCreate.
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
		// After a launched screen returns, the ad used before was cleared when it showed, so the
		// menu hides again behind the loading layout until a new attempt ends.
		if(interstitialAd == null)
		{
			loadingLayout.setVisibility(View.VISIBLE);
			menuLayout.setVisibility(View.GONE);
			loadInterstitialAd();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.rcledbnskjhrioe, menu);
		return true;
	}
	private void startPendingActivity()
	{
		// Every caller is reached after a navigation button press, which sets pendingIntent first.
		startActivity(pendingIntent);
		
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
		// Only a successful banner load makes the view visible; a failure leaves its visibility
		// unchanged.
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
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setTheme comes before setContentView so the inflated layout uses this theme.
		setTheme(R.style.Ejszcyiiykwm1guk);
		setContentView(R.layout.activity_main);
		loadingLayout = findViewById(R.id.Akej6cfomkh);
		adView = findViewById(R.id.bannerAdView);
		menuLayout = findViewById(R.id.c2cbpzvugks6my);
		// Defaults to true when nothing is stored, so requests stay personalized until the consent
		// form saves a choice.
		personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(CONSENT_KEY, true);
		Button privacyButton = findViewById(R.id.b3iozzwnni7sz2);
        Button manageConsentButton = findViewById(R.id.nhiab6q);
        Button exitButton = findViewById(R.id.ovdicgtjx00);
        privacyButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Uri privacyPolicyUrl = Uri.parse(getString(R.string.Eq0mwsyd)); 
                    try
                    {
                        // Failures such as no app being able to open the URL are swallowed.
                        startActivity(new Intent(Intent.ACTION_VIEW, privacyPolicyUrl));
                    }
                    catch(Exception e)
{
}
                } });
        manageConsentButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                    // Exceptions while building or loading the form are swallowed.
                    showConsentForm();
                    }
                    catch(Exception e)
{
}
                }
                
                });
        exitButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Exit calls the plain finish, so no interstitial is involved.
                    finish();
                }
                
                });        		
		Button mainAdButton = findViewById(R.id.Rcaydjv);
		Button mainMenuButton = findViewById(R.id.Dmeudto2aahn1qznb);
		Button megaPortalsButton = findViewById(R.id.v1petejmgt86nqipn);
		Button adPromptButton = findViewById(R.id.n51irwd9kusty);
		mainAdButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Each navigation button follows the same two steps: store the target, then
					// let showInterstitialThenStart decide whether an ad comes first. With an ad
					// held, this shows the ad and MainAdActivity starts when it is dismissed. With
					// none held, it starts at once.
					pendingIntent = new Intent(MainActivity.this, MainAdActivity.class);
					showInterstitialThenStart();
				}
			});
		mainMenuButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					pendingIntent = new Intent(MainActivity.this, MainMenuActivity.class);
					showInterstitialThenStart();
				}
			});
		megaPortalsButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					pendingIntent = new Intent(MainActivity.this, MegaPortalsActivity.class);
					showInterstitialThenStart();
				}
			});
		adPromptButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					pendingIntent = new Intent(MainActivity.this, AdPromptActivity.class);
					showInterstitialThenStart();
				}
			});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Both items repeat the consent and privacy button actions, and every selection, matched
		// or not, returns true.
		switch(item.getItemId())
		{
            case R.id.Slixnasuzep1kdy:
                try
                {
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
