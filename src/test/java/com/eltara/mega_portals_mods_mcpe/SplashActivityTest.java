package com.eltara.mega_portals_mods_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static boolean savedPersonalized() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("Wdyneyoaflra", Context.MODE_PRIVATE)
                .getBoolean("cprtjulvwq3meh", true);
    }

    private static void assertOpensMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static void pick(int button) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsTheConsentFormAndSavesThePick() {
        SplashActivity splash = start();
        assertNull(shadowOf(splash).getNextStartedActivity());

        pick(AlertDialog.BUTTON_POSITIVE);

        assertTrue(savedPersonalized());
        assertOpensMain(splash);
    }

    @Test
    public void recordedConsentIsSavedWithoutTheForm() {
        start();
        pick(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(savedPersonalized());

        RuntimeEnvironment.getApplication()
                .getSharedPreferences("Wdyneyoaflra", Context.MODE_PRIVATE).edit().clear().commit();
        ShadowAlertDialog.reset();
        SplashActivity splash = start();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(savedPersonalized());
        assertOpensMain(splash);
    }
}
