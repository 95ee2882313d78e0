/*
 * Checks the privacy and consent menu entries across the screens. The screens in ADMOB_SCREENS
 * open the address from string Eq0mwsyd, while the two StartApp screens use another menu item and
 * string tjfgiaqvlunmwn. The consent test first makes a negative pick from MainActivity's button.
 * Then, for each screen, it picks positive and then negative, checking both the saved preference
 * and the screen's own boolean field, which is found by reflection.
 */
package com.eltara.mega_portals_mods_mcpe;

import static com.eltara.mega_portals_mods_mcpe.Screens.click;
import static com.eltara.mega_portals_mods_mcpe.Screens.idle;
import static com.eltara.mega_portals_mods_mcpe.Screens.itemIntent;
import static com.eltara.mega_portals_mods_mcpe.Screens.personalizedSaved;
import static com.eltara.mega_portals_mods_mcpe.Screens.pickConsent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The privacy policy and the ad consent form, from MainActivity's buttons and every menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Screens whose menu holds the items ivzedhfd1kvgphv0i and Slixnasuzep1kdy;
     * ImageLoadingActivity and ImageResultActivity are checked separately with their own item.
     */
    private static final List<Class<? extends Activity>> ADMOB_SCREENS = List.of(MainActivity.class,
            MainAdActivity.class, MainMenuActivity.class, MegaPortalsActivity.class, AdPromptActivity.class,
            ModDetailActivity.class, ModLoadingActivity.class, ImagePreviewActivity.class);

    /**
     * Gives every screen the same item extras (list "1", item "1"), so one helper starts both the
     * item screens and the rest.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Screens.start(screen, itemIntent(screen, "1", "1", "Collection one")).get();
    }

    /**
     * Takes the next started intent off the queue; it must be a VIEW of the address string parsed
     * as a Uri, and a missing intent fails with NullPointerException.
     */
    private static void assertOpensAddress(Activity activity, int address) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(activity.getString(address)), view.getData());
    }

    /** The screen's own consent flag, which its next ad requests read: true for personalized. */
    private static boolean personalizedInUse(Activity activity) throws IllegalAccessException {
        // Takes the first declared boolean field whose lowercased name contains "personalized".
        // Only the screen's own class is searched, not its superclasses, and a screen without such
        // a field fails the test.
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (field.getType() == boolean.class && field.getName().toLowerCase().contains("personalized")) {
                field.setAccessible(true);
                return field.getBoolean(activity);
            }
        }
        throw new AssertionError("no consent flag in " + activity.getClass().getSimpleName());
    }

    @Test
    public void privacyItemsOpenTheirAddress() {
        MainActivity main = Screens.start(MainActivity.class).get();
        idle();
        click(main, R.id.b3iozzwnni7sz2);
        assertOpensAddress(main, R.string.Eq0mwsyd);

        for (Class<? extends Activity> screen : ADMOB_SCREENS) {
            Activity activity = open(screen);
            shadowOf(activity).clickMenuItem(R.id.ivzedhfd1kvgphv0i);
            assertOpensAddress(activity, R.string.Eq0mwsyd);
        }
        for (Class<? extends Activity> screen : List.of(ImageLoadingActivity.class, ImageResultActivity.class)) {
            Activity activity = open(screen);
            shadowOf(activity).clickMenuItem(R.id.J2hp5yntjnhl9mt);
            assertOpensAddress(activity, R.string.tjfgiaqvlunmwn);
        }
    }

    @Test
    public void consentFormSavesPersonalizedAsTrueAndAnyOtherPickAsFalse() throws IllegalAccessException {
        MainActivity main = Screens.start(MainActivity.class).get();
        idle();
        click(main, R.id.nhiab6q);
        idle();
        // personalizedSaved() reads true when nothing is stored, so making a negative pick first
        // means the later true results show a real change.
        pickConsent(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(personalizedSaved());
        assertFalse(personalizedInUse(main));

        for (Class<? extends Activity> screen : ADMOB_SCREENS) {
            Activity activity = open(screen);
            shadowOf(activity).clickMenuItem(R.id.Slixnasuzep1kdy);
            idle();
            pickConsent(AlertDialog.BUTTON_POSITIVE);
            assertTrue(screen.getSimpleName(), personalizedSaved());
            assertTrue(screen.getSimpleName(), personalizedInUse(activity));

            shadowOf(activity).clickMenuItem(R.id.Slixnasuzep1kdy);
            idle();
            pickConsent(AlertDialog.BUTTON_NEGATIVE);
            assertFalse(screen.getSimpleName(), personalizedSaved());
            assertFalse(screen.getSimpleName(), personalizedInUse(activity));
        }
    }
}
