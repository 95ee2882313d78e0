/*
 * Settles the ad personalization choice at startup and saves it under the preferences file and key
 * that MainMenuActivity reads. It then initializes Mobile Ads, opens MainActivity and finishes.
 * requestConsentInfo asks the consent library for the status of the publisher ID. Outside the EEA
 * personalized ads are saved without asking; inside the EEA or at an unknown location, a stored
 * choice is reused and an UNKNOWN status shows the consent form. Both consent error callbacks save
 * non-personalized.
 */
package com.eltara.mega_portals_mods_mcpe;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends AppCompatActivity {

    public static final String prefsName = "Wdyneyoaflra";
    private static final String personalizedAdsKey = "cprtjulvwq3meh";

    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cvbecl3soi3daod);

        requestConsentInfo();
    }

    /**
     * commit() writes the choice synchronously, before ads are initialized. MainActivity starts
     * only in the initialization-complete callback, and finish() removes this screen from the back
     * stack.
     */
    private void saveConsentAndStart(boolean isPersonalized) {
        getSharedPreferences(prefsName, MODE_PRIVATE).edit()
                .putBoolean(personalizedAdsKey, isPersonalized).commit();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Intent mainActivityIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainActivityIntent);
                finish();
            }
        });
    }

    private void requestConsentInfo() {
        final String publisherId = getString(R.string.qdwvi6g);
        // The consent API takes an array, so the single ID is wrapped in a one-element array.
        String[] publisherIds = {publisherId};

        ConsentInformation.getInstance(SplashActivity.this)
                .requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // True when the request location is in the EEA or could not be determined.
                        // In that case the stored status is honoured.
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    // User has already provided consent and wants to proceed with this
                                    saveConsentAndStart(true);
                                    break;

                                case NON_PERSONALIZED:
                                    // User has already provided consent and wants to proceed with this
                                    saveConsentAndStart(false);
                                    break;

                                case UNKNOWN:
                                    // User has never previously provided consent
                                    showConsentForm();
                                    break;

                                default:
                                    break;
                            }
                        } else {
                            // Outside the EEA, personalized ads are saved without showing the
                            // form.
                            saveConsentAndStart(true);
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // If the consent status cannot be fetched, non-personalized is used.
                        saveConsentAndStart(false);
                    }
                });
    }

    private void showConsentForm() {
        URL privacyUrl = null;

        try {
            privacyUrl = new URL(getString(R.string.Eq0mwsyd));
        } catch (MalformedURLException e) {
            // Do nothing
        }

        consentForm = new ConsentForm.Builder(SplashActivity.this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form that fails to load still lets the app continue, with
                        // non-personalized ads.
                        saveConsentAndStart(false);
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Do nothing
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED is saved as non-personalized. The
                        // userPrefersAdFree argument is not read.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            // User chose personalized ads; proceed to the main Activity
                            saveConsentAndStart(true);
                        } else {
                            // User chose non-personalized ads; proceed to the main Activity
                            saveConsentAndStart(false);
                        }
                    }
                })
                .build();

        // Loading is asynchronous. The form appears in onConsentFormLoaded, and its close or error
        // callback then continues startup.
        consentForm.load();
    }
}
