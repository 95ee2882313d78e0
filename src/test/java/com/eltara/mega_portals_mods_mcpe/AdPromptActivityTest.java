/*
 * Checks AdPromptActivity under Robolectric. Once the main looper runs, the first view hides and
 * the second and the banner show. The close button finishes the screen only after one more looper
 * pass, and it still finishes it when the interstitial fails to show.
 */
package com.eltara.mega_portals_mods_mcpe;

import static com.eltara.mega_portals_mods_mcpe.Screens.click;
import static com.eltara.mega_portals_mods_mcpe.Screens.idle;
import static com.eltara.mega_portals_mods_mcpe.Screens.visible;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPromptActivityTest {

    @Test
    public void contentShowsAfterTheLoadAndCloseClosesAfterTheAd() {
        AdPromptActivity info = Screens.start(AdPromptActivity.class).get();
        assertTrue(visible(info, R.id.Akej6cfomkh));
        assertFalse(visible(info, R.id.c2cbpzvugks6my));

        idle();
        assertFalse(visible(info, R.id.Akej6cfomkh));
        assertTrue(visible(info, R.id.c2cbpzvugks6my));
        assertTrue(visible(info, R.id.bannerAdView));

        // The click alone leaves the screen open; finishing waits for work queued on the main
        // looper, which the next idle() runs.
        click(info, R.id.Kpy7owsengjw0s);
        assertFalse(info.isFinishing());
        idle();
        assertTrue(info.isFinishing());
    }

    @Test
    public void closeClosesTheScreenWhenTheAdFailsToShow() throws ReflectiveOperationException {
        AdPromptActivity info = Screens.start(AdPromptActivity.class).get();
        idle();
        Screens.closesWhenTheAdFailsToShow(info);
    }
}
