/*
 * Checks SplashActivity's consent step. On a fresh start it shows the form and opens MainActivity,
 * finishing itself, only after a pick. After a restart with the app's preferences cleared, it
 * shows no form and saves the earlier pick again.
 */
package com.eltara.mega_portals_mods_mcpe;

import static com.eltara.mega_portals_mods_mcpe.Screens.idle;
import static com.eltara.mega_portals_mods_mcpe.Screens.personalizedSaved;
import static com.eltara.mega_portals_mods_mcpe.Screens.pickConsent;
import static com.eltara.mega_portals_mods_mcpe.Screens.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity startSplash() {
        SplashActivity splash = Screens.start(SplashActivity.class).get();
        idle();
        return splash;
    }

    private static void assertOpensMain(SplashActivity splash) {
        started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartShowsTheConsentFormAndSavesThePick() {
        SplashActivity splash = startSplash();
        assertNull(shadowOf(splash).getNextStartedActivity());

        pickConsent(AlertDialog.BUTTON_POSITIVE);

        assertTrue(personalizedSaved());
        assertOpensMain(splash);
    }

    @Test
    public void recordedConsentIsSavedWithoutTheForm() {
        startSplash();
        pickConsent(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(personalizedSaved());

        // Clearing this file puts personalizedSaved() back to its default true, so reading false
        // afterwards shows the second start wrote the earlier pick back without a form.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("Wdyneyoaflra", Context.MODE_PRIVATE).edit().clear().commit();
        // Resetting forgets the first form, so a null from getLatestAlertDialog() proves the
        // second start showed none.
        ShadowAlertDialog.reset();
        SplashActivity splash = startSplash();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(personalizedSaved());
        assertOpensMain(splash);
    }
}
