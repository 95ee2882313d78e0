/*
 * Shows a menu of six package buttons behind a loading screen, and puts an interstitial ad in
 * front of both opening a package and leaving the screen. onResume starts loading an interstitial
 * whenever none is held. When that load succeeds or fails, the content replaces the loading view
 * and a banner is requested. A button tap stores a pending intent and sets launchNextOnExit, then
 * showInterstitial either shows the ad or goes straight to proceedAfterAd, which the ad's dismiss
 * and show-failure callbacks also reach. Whether ads are personalized comes from shared
 * preferences, can be changed through the consent form in the options menu, and is applied to
 * later ad requests.
 */
package com.eltara.mega_portals_mods_mcpe;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class MainAdActivity extends AppCompatActivity {
    /**
     * Stays hidden until its first ad loads; showInterstitial and finish hide it again before a
     * full-screen ad.
     */
    private AdView bannerAdView;
    /**
     * Holds the ready-to-show interstitial, or null when none is loaded or it has already been
     * shown; onResume, showInterstitial and finish all branch on this null check.
     */
    private InterstitialAd interstitialAd;
    private ConsentForm consentForm;
    /**
     * Read in onCreate and rewritten by the consent form; each ad request checks it when built, so
     * a change applies only to ads requested afterwards.
     */
    private boolean personalizedAds;
    private static final String PERSONALIZED_KEY = "cprtjulvwq3meh";
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    /**
     * Chooses what proceedAfterAd does after an interstitial: true starts nextIntent, false
     * finishes the activity. Package buttons set it and finish clears it.
     */
    private boolean launchNextOnExit;
    /**
     * Pending navigation built by the last tapped package button; only read when launchNextOnExit
     * is true.
     */
    private Intent nextIntent;
    public static final String PREFS_NAME = "Wdyneyoaflra";







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fcj5kvyztd04);
        loadingLayout = findViewById(R.id.Akej6cfomkh);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.c2cbpzvugks6my);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key reads as true, so ads stay personalized until the consent form records a
        // choice.
        personalizedAds = prefs.getBoolean(PERSONALIZED_KEY, true);
         // Goes through the overridden finish, so a loaded interstitial is shown before the screen
         // closes.
         Button btnBackToGame = findViewById(R.id.Kpy7owsengjw0s);
        btnBackToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The six package buttons below differ only in the Eslaelky extra, which carries their
        // position from 1 to 6.
        Button packageOneButton = findViewById(R.id.Xzuooqz);
        Button packageTwoButton = findViewById(R.id.u7ytq5ywkf);
        Button packageThreeButton = findViewById(R.id.t2o9fnrbh);
        Button packageFourButton = findViewById(R.id.Xyyl4sntdt68orn2);
        Button packageFiveButton = findViewById(R.id.lswfuth2ar60s);
        Button packageSixButton = findViewById(R.id.P71gvt4xqgo8d9hg);

        packageOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before showInterstitial so proceedAfterAd, reached after the ad or at once
                // when none is loaded, opens ModDetailActivity rather than finishing.
                launchNextOnExit = true;
                nextIntent = new Intent(MainAdActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "1");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "1");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.Mc1k4o6ic7kyd));
                showInterstitial();
            }
        });

        packageTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnExit = true;
                nextIntent = new Intent(MainAdActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "1");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "2");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.Mc1k4o6ic7kyd));
                showInterstitial();
            }
        });

        packageThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnExit = true;
                nextIntent = new Intent(MainAdActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "1");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "3");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.Mc1k4o6ic7kyd));
                showInterstitial();
            }
        });

        packageFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnExit = true;
                nextIntent = new Intent(MainAdActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "1");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "4");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.Mc1k4o6ic7kyd));
                showInterstitial();
            }
        });

        packageFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnExit = true;
                nextIntent = new Intent(MainAdActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "1");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "5");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.Mc1k4o6ic7kyd));
                showInterstitial();
            }
        });

        packageSixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnExit = true;
                nextIntent = new Intent(MainAdActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "1");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "6");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.Mc1k4o6ic7kyd));
                showInterstitial();
            }
        });

    }

    /**
     * Common exit after an interstitial, also called directly when no ad is held. Calling the
     * overridden finish here is enough to close the screen, because interstitialAd is already null
     * on every path that reaches this method.
     */
    private void proceedAfterAd() {
        if (launchNextOnExit) {
            // The activity stays open underneath; coming back runs onResume, which loads a new
            // interstitial because the shown one was cleared.
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Builds a request honouring personalizedAds and loads the banner; it is only called from the
     * interstitial load callbacks, so the banner waits until the interstitial attempt has
     * finished.
     */
    private void loadBannerAd() {
        AdRequest request;
        if (personalizedAds) {
            request = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The npa extra passed to the AdMob adapter requests non-personalized ads.
            extras.putString("npa", "1");
            request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        bannerAdView.loadAd(request);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner view becomes visible only once an ad has actually loaded; a load
                // failure leaves it as it is.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });


    }


    /**
     * Requests an interstitial with the ad unit id from resources, using the same personalization
     * rule as the banner. Both load callbacks swap the loading view for the content, so the
     * buttons become usable even when no ad arrives.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        InterstitialAd.load(this, getString(R.string.Myhw4tvdqb7nh), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);

                // The reference is dropped as soon as the ad shows, so a shown ad is not shown
                // twice and later null checks fall through to the paths without an ad.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Cleared before proceedAfterAd so that, when it calls finish, the
                        // overridden finish reaches super.finish instead of trying this ad again.
                        interstitialAd = null;
                        proceedAfterAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // interstitialAd is already null here, cleared when the ad showed.
                        proceedAfterAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialAd = null;
                    }
                });
                loadBannerAd(); // Load banner setelah interstitial siap
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);

                // Leaves the null state, so taps go straight to proceedAfterAd and the next
                // onResume tries loading again.
                interstitialAd = null;
                loadBannerAd(); // Tetap muat banner jika iklan gagal
            }
        });
    }


    /**
     * Used by the package buttons; with no ad loaded, the navigation happens at once through
     * proceedAfterAd.
     */
    private void showInterstitial() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(MainAdActivity.this);
        } else {
            proceedAfterAd();
        }
    }



    /**
     * Builds and loads a consent form offering personalized and non-personalized ads; the form
     * shows itself once loaded, and closing it updates personalizedAds and stores the choice.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // A malformed URL string is swallowed, leaving privacyUrl null.
            privacyUrl = new URL(getString(R.string.Eq0mwsyd));
        } catch (MalformedURLException e) {
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()

                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Shown from this callback because the form has to finish loading first;
                        // the load call at the end of showConsentForm starts that.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {}

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // simpan preferensi di SharedPreferences
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        // commit writes synchronously, so the stored flag is in place before the
                        // next onCreate reads it; ads that are already loaded keep their old
                        // setting.
                        if (personalizedAds) {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(PERSONALIZED_KEY, true)
                                    .commit();
                        } else {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(PERSONALIZED_KEY, false)
                                    .commit();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {}
                }).build();

        consentForm.load();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example from ModDetailActivity after a
        // shown ad cleared the reference; a held ad is kept and reused instead of being reloaded.
        if (interstitialAd == null) {

            // The loading view covers the buttons until one of the load callbacks swaps them back.
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.rcledbnskjhrioe, menu);
        // Return true to display menu
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Exceptions from building or loading the consent form are swallowed, and the item
            // still counts as handled.
            case R.id.Slixnasuzep1kdy:
                try {
                    showConsentForm();
                } catch (Exception e) {
                }
                return true;
            // Opens the same privacy URL resource through ACTION_VIEW; if starting the activity
            // throws, the exception is ignored.
            case R.id.ivzedhfd1kvgphv0i:
                String url = getString(R.string.Eq0mwsyd);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    startActivity(i);
                } catch (Exception e) {
                }
                return true;

        }
        // Any other item id is also reported as handled.
        return true;
    }


    /**
     * Overridden so that leaving the screen shows the loaded interstitial first; the real finish
     * happens later through proceedAfterAd once the ad is dismissed or fails to show, and then
     * interstitialAd is already null, so the second call reaches super.finish.
     */
    @Override
    public void finish() {

        // Hidden before either branch, so the banner stays gone whether the ad shows or the screen
        // closes.
        bannerAdView.setVisibility(View.GONE);
        // Cleared so that proceedAfterAd finishes after this ad instead of starting a nextIntent
        // left over from an earlier package tap.
        launchNextOnExit = false;
        if (interstitialAd != null) {
            interstitialAd.show(MainAdActivity.this);
        } else {
            // Reached when no ad is held, including the second pass through finish after the ad
            // was shown.
            super.finish();
        }
    }


}
