/*
 * Shows one item's detail screen: a title and an asset image built from four intent extras, a
 * start button that runs two timed progress stages on a background thread, and a continue button
 * that forwards the same extras to ModLoadingActivity. Moving on or leaving passes through an
 * interstitial ad when one is loaded, and shouldOpenNext decides whether openNextOrFinish starts
 * the next screen or finishes. onResume loads the interstitial when none is held, and the banner
 * is requested only after that load succeeds or fails. A consent form from the options menu sets
 * personalizedAds, which both ad loaders read when they build a request.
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

public class ModDetailActivity extends AppCompatActivity {

    /**
     * Name of the preferences file that holds the consent choice; onCreate reads it and the
     * consent form's close callback writes it.
     */
    public static final String PREFS_NAME = "Wdyneyoaflra";
    private static final String PERSONALIZED_ADS_KEY = "cprtjulvwq3meh";

    private TextView titleText;
    private Button startButton;
    private Button continueButton;
    private TextView stageOneText;
    private TextView stageTwoText;
    private ProgressBar stageOneBar;
    private ProgressBar stageTwoBar;

    private ConsentForm consentForm;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private boolean personalizedAds;

    /**
     * Progress values from 0 to 100, written by the loading thread and read by runnables posted to
     * the UI thread, so each posted runnable shows the value at the time it runs rather than when
     * it was posted.
     */
    private int stageOneCount = 0;
    private int stageTwoCount = 0;

    /**
     * Set true by the continue button and false by finish(); openNextOrFinish reads it to choose
     * between starting nextIntent and finishing.
     */
    private boolean shouldOpenNext;
    private Intent nextIntent;

    /**
     * Created during construction on the main thread, so runnables posted from the loading thread
     * run on the UI thread, where views may be touched.
     */
    private Handler uiHandler = new Handler();

    /**
     * Values of the four intent extras; the last three make up the image asset name, and all four
     * are copied into the intent for the next screen.
     */
    String itemName;
    String imageKind;
    String imageVariant;
    String imageTail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.m3kyw8qi7e4xs);

        bannerAd = findViewById(R.id.bannerAdView);
        // The stored consent choice is read here; a change made through the consent form sets it
        // again. It defaults to personalized.
        personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_ADS_KEY, true);

        titleText = findViewById(R.id.omjwg0d3qfwrithsr);
        startButton = findViewById(R.id.Zznc4z9phwvus);
        continueButton = findViewById(R.id.dxo7fofuyu9qq);
        stageOneText = findViewById(R.id.bml4dcxeg);
        stageTwoText = findViewById(R.id.n9za9rawq);
        stageOneBar = findViewById(R.id.q3sn4rey);
        stageTwoBar = findViewById(R.id.xbmsvljftlri);

        // Получаем данные, переданные через интент
        itemName = getIntent().getStringExtra("xhh4w1ffyunxauv");
        imageVariant = getIntent().getStringExtra("s79hjv8");
        imageTail = getIntent().getStringExtra("Eslaelky");
        imageKind = getIntent().getStringExtra("ihmosmh");

        // If the extra is missing, itemName is null and string concatenation prints "null" after
        // the label.
        titleText.setText(getString(R.string.D5kwnyztjcz) + " " + itemName);

        // Инициализируем изображение
        ImageView detailsImage = findViewById(R.id.kab9liji);
        // The asset name is the fixed prefix followed by kind, variant and tail, so kind "a",
        // variant "1" and tail "b" end in "a1b.jpg". If the asset can't be opened, loadAssetBitmap
        // returns null and the view shows no image.
        detailsImage.setImageBitmap(loadAssetBitmap(this, "img/wwuiteiscyb" + imageKind
                + imageVariant + imageTail + ".jpg"));
        detailsImage.setAdjustViewBounds(true);
        detailsImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Kept hidden until the second stage finishes, so the next screen can't be reached before
        // both stages complete.
        continueButton.setVisibility(View.INVISIBLE);

        // Runs on a new thread started by the start button, so it may sleep; every view change
        // goes through uiHandler.
        Runnable loadingRunnable = new Runnable() {
            public void run() {
                // Первый этап, первый процесс
                SystemClock.sleep(830);
                // Each of the 100 steps sleeps 7 ms plus 1 to 330 ms, so stage one takes between
                // 0.8 s and 33.7 s, about 17 s on average, after the 830 ms pause.
                while (stageOneCount < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(7);
                    SystemClock.sleep(rand.nextInt(330) + 1);
                    stageOneCount++;
                    uiHandler.post(new Runnable() {
                        public void run() {
                            stageOneBar.setProgress(stageOneCount);
                            stageOneText.setText(stageOneCount + getString(R.string.Paijdh7lv6mi)
                                    + " " + itemName);
                        }
                    });
                }
                // Posted after the last progress update, so it runs after that update on the UI
                // thread and the text ends at "100% OK" instead of the step-100 text.
                uiHandler.post(new Runnable() {
                    public void run() {
                        stageOneText.setText("100% OK");
                        stageOneCount = 0;
                    }
                });
                // Pause of 1.74 s between the end of stage one and the appearance of stage two.
                SystemClock.sleep(1740);
                // Второй этап, второй процесс
                uiHandler.post(new Runnable() {
                    public void run() {
                        stageTwoBar.setVisibility(View.VISIBLE);
                        stageTwoText.setVisibility(View.VISIBLE);
                    }
                });
                // Each step sleeps 4 ms plus 1 to 172 ms, so the 100 steps take between 0.5 s and
                // 17.6 s, about 9 s on average.
                while (stageTwoCount < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(4);
                    SystemClock.sleep(rand.nextInt(172) + 1);
                    stageTwoCount++;
                    uiHandler.post(new Runnable() {
                        public void run() {
                            stageTwoBar.setProgress(stageTwoCount);
                            stageTwoText.setText(stageTwoCount + getString(R.string.n9qr7w83xpjiqvr0)
                                    + " " + itemName);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    public void run() {
                        // Второй процесс завершен - можно идти дальше
                        continueButton.setVisibility(View.VISIBLE);
                        stageTwoText.setText("100% OK");
                        stageTwoCount = 0;
                    }
                });
            }
        };

        // Disabling the button keeps a second loading thread from starting while one runs; only
        // the continue handler enables it again.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stageOneBar.setProgress(0);
                stageTwoBar.setProgress(0);
                stageOneBar.setVisibility(View.VISIBLE);
                stageOneText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.s2wsrtug9jtbkanad);
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                new Thread(loadingRunnable).start();
            }
        });

        // Returns the screen to its starting state, so the start button is ready again if the user
        // comes back here, then builds the intent with the same four extras and goes through
        // showAdThenContinue.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stageOneCount = 0;
                stageTwoCount = 0;
                stageOneText.setText("");
                stageTwoText.setText("");
                startButton.setBackgroundResource(R.drawable.w6qprbnuonk);
                startButton.setEnabled(true);
                continueButton.setVisibility(View.INVISIBLE);
                stageOneBar.setVisibility(View.INVISIBLE);
                stageTwoBar.setVisibility(View.INVISIBLE);
                stageOneText.setVisibility(View.INVISIBLE);
                stageTwoText.setVisibility(View.INVISIBLE);
                shouldOpenNext = true;
                nextIntent = new Intent(ModDetailActivity.this, ModLoadingActivity.class);
                nextIntent.putExtra("xhh4w1ffyunxauv", itemName);
                nextIntent.putExtra("s79hjv8", imageVariant);
                nextIntent.putExtra("Eslaelky", imageTail);
                nextIntent.putExtra("ihmosmh", imageKind);
                showAdThenContinue();
            }
        });
    }

    /**
     * When the user chose non-personalized ads, the AdMob "npa" = "1" extra is added to the
     * request; otherwise a plain request is built.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;

        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        // The full-screen callback is attached only after a successful load. Success and failure
        // both request the banner, so each interstitial load attempt is followed by one banner
        // request.
        InterstitialAd.load(this, getString(R.string.drsy6cmfyzef), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Dismissing the ad or failing to show it both lead to openNextOrFinish, so
                // whichever action triggered the ad, moving on or finishing, still completes.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        openNextOrFinish();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        openNextOrFinish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad shows, because an interstitial can be shown
                        // only once; onResume loads a new one when the screen returns.
                        interstitialAd = null;
                    }
                });
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                loadBannerAd();
            }
        });
    }

    /**
     * The banner is hidden on both paths, whether or not an interstitial is shown.
     */
    private void showAdThenContinue() {
        bannerAd.setVisibility(View.GONE); // Прячем баннерное объявление
        if (interstitialAd != null) { // Если есть полноэкранное объявление - покажем
            interstitialAd.show(ModDetailActivity.this);
        } else { // Полноэкранное объявление не загружено
            openNextOrFinish();
        }
    }

    /**
     * The true branch starts the next screen and leaves this one on the back stack. The false
     * branch calls the overridden finish(), which shows an interstitial if one is still held.
     */
    private void openNextOrFinish() {
        if (shouldOpenNext) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Uses the same personalized or non-personalized rule as loadInterstitialAd. The banner
     * becomes visible only when a load succeeds; a failure leaves its visibility unchanged.
     */
    private void loadBannerAd() {
        AdRequest adRequest;

        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        bannerAd.loadAd(adRequest);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) { }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only loads when nothing is held, so a loaded but unshown ad is kept across pauses, while
        // one that was shown or failed to show is replaced.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item in this menu is handled by onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.rcledbnskjhrioe, menu);
        return true;
    }

    /**
     * Showing the interstitial here defers the real finish. shouldOpenNext is cleared first, so
     * when the ad is dismissed or fails to show, openNextOrFinish calls finish() again. By then
     * the show or failure callback has nulled interstitialAd, so the second call reaches
     * super.finish().
     */
    @Override
    public void finish() {
        bannerAd.setVisibility(View.GONE); // Прячем баннерное объявление
        // Clearing this means a dismiss callback finishes the screen instead of opening the next
        // one, even if continue was pressed earlier.
        shouldOpenNext = false;
        if (interstitialAd != null) { // Если есть полноэкранное объявление - покажем
            interstitialAd.show(ModDetailActivity.this);
        } else { // Полноэкранное объявление не загружено
            super.finish();
        }
    }

    /**
     * If the string resource is not a valid URL, the exception is ignored and privacyUrl stays
     * null when it is passed to the builder.
     */
    private void showConsentForm() {
        URL privacyUrl = null;

        try {
            privacyUrl = new URL(getString(R.string.Eq0mwsyd));
        } catch (MalformedURLException ignored) {  }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() { }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Every status other than PERSONALIZED, including unknown, is stored as
                        // non-personalized, and this screen's next requests use it too.
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        if (personalizedAds)
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                        else
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) { }
                })
                .build();
        // Loading is asynchronous; the form appears only when onConsentFormLoaded runs and calls
        // show().
        consentForm.load();
    }

    /**
     * Static, so any Context can use it. Returns null when the asset can't be opened, in which
     * case the stack trace is printed, or when BitmapFactory can't decode the stream.
     */
    public static Bitmap loadAssetBitmap (final Context context, final String assetName) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One menu item opens the consent form and the other opens the privacy URL in a viewing
        // app; exceptions from either are caught and ignored.
        final int itemId = item.getItemId();

        if (itemId == R.id.Slixnasuzep1kdy) {
            try { // ошибки здесь перехватываются, чтобы приложение не вылетало
                showConsentForm();
            } catch (Exception e) { }
        } else if (itemId == R.id.ivzedhfd1kvgphv0i) {
            Uri privacyUri = Uri.parse(getString(R.string.Eq0mwsyd));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, privacyUri));
            } catch (Exception e) { }
        }

        // Returns true for every item, including unmatched ones, so no selection is passed to the
        // superclass.
        return true;
    }

}
