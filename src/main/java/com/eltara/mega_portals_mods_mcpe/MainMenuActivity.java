/*
 * Shows a menu of six buttons that each open ModDetailActivity with a different "Eslaelky" extra,
 * and puts an interstitial ad in front of every navigation and of closing the screen. onResume
 * loads the interstitial while a progress layout hides the content, and either load outcome
 * reveals the menu and starts a banner request. A click stores nextIntent and sets
 * launchNextOnFinish, then showInterstitial shows the ad, whose dismissal or show failure calls
 * proceedAfterAd; with no ad ready it calls proceedAfterAd at once. The personalizedAds flag is
 * read from shared preferences and can be changed through the menu's consent form. It decides
 * whether ad requests carry the non-personalized extra.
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

import androidx.annotation.NonNull;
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

public class MainMenuActivity extends AppCompatActivity {

    /**
     * Same literal as SplashActivity.prefsName, so both screens read and write one preferences
     * file.
     */
    public static final String prefsName = "Wdyneyoaflra";
    /**
     * Boolean key for the ad choice, shared with SplashActivity, which writes it at startup.
     */
    private static final String personalizedAdsKey = "cprtjulvwq3meh";

    /**
     * Chooses what proceedAfterAd does: true starts nextIntent, false finishes the screen. Button
     * clicks set it to true and finish() resets it to false.
     */
    private boolean launchNextOnFinish;
    /**
     * Holds the Intent built by the last button clicked. It is read only while launchNextOnFinish
     * is true, which only a click sets, so it is non-null whenever it is used.
     */
    private Intent nextIntent;

    private LinearLayout progressLayout;
    private LinearLayout contentLayout;
    private AdView bannerAdView;

    private boolean personalizedAds;
    /**
     * Null means no ad is ready. It is cleared when the ad shows or fails to show, so each loaded
     * ad is shown at most once, and onResume loads a new one only while it is null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept in a field so the load callback can call show() on the same form.
     */
    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uqq8hvw96ue92);

        progressLayout = findViewById(R.id.Akej6cfomkh);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.c2cbpzvugks6my);

        SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        personalizedAds = settings.getBoolean(personalizedAdsKey, true);

        Button quitButton = findViewById(R.id.Kpy7owsengjw0s);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() is overridden below, so quitting first shows a pending interstitial.
                finish();
            }
        });

        Button packageOneButton = findViewById(R.id.Xzuooqz);
        Button packageTwoButton = findViewById(R.id.u7ytq5ywkf);
        Button packageThreeButton = findViewById(R.id.t2o9fnrbh);
        Button packageFourButton = findViewById(R.id.Xyyl4sntdt68orn2);
        Button packageFiveButton = findViewById(R.id.lswfuth2ar60s);
        Button packageSixButton = findViewById(R.id.P71gvt4xqgo8d9hg);

        packageOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six listeners differ only in the "Eslaelky" value, "1" to "6". For example,
                // the third button sends "2", "for", "3" and the string resource. The flag is set
                // before showInterstitial so that proceedAfterAd opens the detail screen instead
                // of finishing.
                launchNextOnFinish = true;
                nextIntent = new Intent(MainMenuActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "2");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "1");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.p7uo1xle0zzyp));
                showInterstitial();
            }
        });

        packageTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnFinish = true;
                nextIntent = new Intent(MainMenuActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "2");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "2");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.p7uo1xle0zzyp));
                showInterstitial();
            }
        });

        packageThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnFinish = true;
                nextIntent = new Intent(MainMenuActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "2");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "3");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.p7uo1xle0zzyp));
                showInterstitial();
            }
        });

        packageFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnFinish = true;
                nextIntent = new Intent(MainMenuActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "2");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "4");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.p7uo1xle0zzyp));
                showInterstitial();
            }
        });

        packageFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnFinish = true;
                nextIntent = new Intent(MainMenuActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "2");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "5");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.p7uo1xle0zzyp));
                showInterstitial();
            }
        });

        packageSixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnFinish = true;
                nextIntent = new Intent(MainMenuActivity.this, ModDetailActivity.class);
                nextIntent.putExtra("ihmosmh", "2");
                nextIntent.putExtra("s79hjv8", "for");
                nextIntent.putExtra("Eslaelky", "6");
                nextIntent.putExtra("xhh4w1ffyunxauv", getString(R.string.p7uo1xle0zzyp));
                showInterstitial();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a shown ad the field is already null, so returning from the detail screen triggers
        // a fresh load. A loaded ad that has not been shown is kept and not requested again.
        if (interstitialAd == null) {
            progressLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest;

        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The "npa" = "1" network extra asks the AdMob adapter for non-personalized ads.
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        InterstitialAd.load(this, getString(R.string.Vxiekkbresfrpc), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Both load outcomes reveal the content, so the menu does not stay behind
                        // the progress layout.
                        contentLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);

                        interstitialAd = ad;
                        // Registered before any show() call, so every show ends in one of these
                        // callbacks.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        // Cleared so proceedAfterAd does not show the same ad
                                        // again. For example, finish() calls show(), the show
                                        // fails, proceedAfterAd calls finish() again, and with the
                                        // field now null super.finish() runs.
                                        interstitialAd = null;
                                        proceedAfterAd();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // No clearing is needed here because
                                        // onAdShowedFullScreenContent has already set the field to
                                        // null.
                                        proceedAfterAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        interstitialAd = null;
                                    }
                                });

                        // The banner is requested only after the interstitial outcome is known, in
                        // both branches.
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        contentLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);

                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    private void showInterstitial() {
        // The banner is hidden before leaving or showing the full-screen ad. Only the listener in
        // loadBannerAd makes it visible again, after a later load succeeds.
        bannerAdView.setVisibility(View.GONE);

        if (interstitialAd != null) {
            interstitialAd.show(MainMenuActivity.this);
        } else {
            // Without a ready ad the pending action runs immediately.
            proceedAfterAd();
        }
    }

    /**
     * Lets the user change the ad choice from the menu. The new value is saved to preferences and
     * set in personalizedAds, so this screen's next requests use it too.
     */
    private void showConsentForm() {
        URL privacyUrl = null;

        try {
            // A malformed URL leaves privacyUrl null, and null is passed to the builder unchanged.
            privacyUrl = new URL(getString(R.string.Eq0mwsyd));
        } catch (MalformedURLException e) {
            // Do nothing
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown only once it has loaded. load() below starts that
                        // loading.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Do nothing
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED, such as NON_PERSONALIZED or UNKNOWN,
                        // becomes false. Both branches store the same value as the field. The new
                        // flag affects only requests made after this point, not ads already
                        // loaded.
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        if (personalizedAds) {
                            getSharedPreferences(prefsName, MODE_PRIVATE).edit()
                                    .putBoolean(personalizedAdsKey, true).commit();
                        } else {
                            getSharedPreferences(prefsName, MODE_PRIVATE).edit()
                                    .putBoolean(personalizedAdsKey, false).commit();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Do nothing
                    }
                })
                .build();

        consentForm.load();
    }

    private void proceedAfterAd() {
        if (launchNextOnFinish) {
            // This screen is not finished here, so it stays under the detail screen. On return,
            // onResume reloads the ad because the field was cleared.
            startActivity(nextIntent);
        } else {
            finish();
        }
    }


    private void loadBannerAd() {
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

        // The banner request uses the same personalization rule as the interstitial.
        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner becomes visible only after it loads successfully. A failed load
                // leaves it hidden.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Do nothing
            }
        });
    }

    /**
     * Closing the screen shows a pending interstitial first. With launchNextOnFinish false, the
     * ad's dismissal or show failure calls proceedAfterAd(), which calls finish() again. By then
     * the ad callback has cleared interstitialAd, so the second call reaches super.finish().
     */
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        // Reset so that, after the ad, proceedAfterAd finishes the screen instead of opening the
        // last nextIntent.
        launchNextOnFinish = false;

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rcledbnskjhrioe, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Any exception from building or loading the consent form is swallowed, so the menu
            // tap cannot crash the screen.
            case R.id.Slixnasuzep1kdy:
                try {
                    showConsentForm();
                } catch (Exception e) {
                    // Do nothing
                }

                return true;

            case R.id.ivzedhfd1kvgphv0i:
                // The same string resource serves as the privacy URL and as the link opened here
                // with ACTION_VIEW. If startActivity throws, for example because no app handles
                // the link, the exception is ignored.
                Uri website = Uri.parse(getString(R.string.Eq0mwsyd));

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, website));
                } catch (Exception e) {
                    // Do nothing
                }

                return true;
        }

        // Unmatched items are also reported as handled.
        return true;
    }
}
