/*
 * Checks MainActivity's menu. The first view hides and the second shows once the main looper runs.
 * Each of the four buttons hides the banner at once and opens its screen only after the next
 * idle(). The exit button finishes the screen without waiting.
 */
package com.eltara.mega_portals_mods_mcpe;

import static com.eltara.mega_portals_mods_mcpe.Screens.click;
import static com.eltara.mega_portals_mods_mcpe.Screens.idle;
import static com.eltara.mega_portals_mods_mcpe.Screens.started;
import static com.eltara.mega_portals_mods_mcpe.Screens.visible;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuShowsAfterTheLoadAndEachButtonOpensItsScreenAfterTheAd() {
        ActivityController<MainActivity> controller = Screens.start(MainActivity.class);
        MainActivity main = controller.get();
        assertTrue(visible(main, R.id.Akej6cfomkh));
        assertFalse(visible(main, R.id.c2cbpzvugks6my));

        int[] buttons = {R.id.Rcaydjv, R.id.Dmeudto2aahn1qznb, R.id.v1petejmgt86nqipn, R.id.n51irwd9kusty};
        // Parallel to buttons: screens[i] is the screen buttons[i] must open, so the fourth button
        // opens AdPromptActivity.
        Class<?>[] screens = {MainAdActivity.class, MainMenuActivity.class, MegaPortalsActivity.class,
                AdPromptActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            idle();
            assertFalse(visible(main, R.id.Akej6cfomkh));
            assertTrue(visible(main, R.id.c2cbpzvugks6my));
            assertTrue(visible(main, R.id.bannerAdView));

            click(main, buttons[i]);
            assertFalse(visible(main, R.id.bannerAdView));
            assertNull(shadowOf(main).getNextStartedActivity());
            idle();
            started(main, screens[i]);
            // Imitates returning from the opened screen, so that the next round's idle() must find
            // the banner visible again.
            controller.pause().resume();
        }

        click(main, R.id.ovdicgtjx00);
        assertTrue(main.isFinishing());
    }
}
