/*
 * Drives the three category lists, MainAdActivity, MainMenuActivity and MegaPortalsActivity.
 * checkList walks every entry of ITEMS in order. A click starts nothing until the main looper
 * runs, then opens ModDetailActivity with four extras: the list number, the fixed "for", the
 * item's 1-based position and the text of the list's name string. After the last item the close
 * button finishes the list and starts no other screen. The second test checks that each list still
 * finishes when its interstitial fails to show.
 */
package com.eltara.mega_portals_mods_mcpe;

import static com.eltara.mega_portals_mods_mcpe.Screens.click;
import static com.eltara.mega_portals_mods_mcpe.Screens.idle;
import static com.eltara.mega_portals_mods_mcpe.Screens.started;
import static com.eltara.mega_portals_mods_mcpe.Screens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    /**
     * Order matters: an entry's position counted from 1 becomes the item extra, so ITEMS[0] sends
     * "1" and ITEMS[5] sends "6".
     */
    private static final int[] ITEMS = {R.id.Xzuooqz, R.id.u7ytq5ywkf, R.id.t2o9fnrbh,
            R.id.Xyyl4sntdt68orn2, R.id.lswfuth2ar60s, R.id.P71gvt4xqgo8d9hg};

    @Test
    public void eachItemOpensTheDetailAndBackClosesTheListAfterTheAd() {
        checkList(MainAdActivity.class, "1", R.string.Mc1k4o6ic7kyd);
        checkList(MainMenuActivity.class, "2", R.string.p7uo1xle0zzyp);
        checkList(MegaPortalsActivity.class, "3", R.string.norj2dyi7dtjvtz);
    }

    @Test
    public void backClosesEachListWhenItsAdFailsToShow() throws ReflectiveOperationException {
        for (Class<? extends Activity> screen : List.of(MainAdActivity.class, MainMenuActivity.class,
                MegaPortalsActivity.class)) {
            Activity activity = Screens.start(screen).get();
            idle();
            Screens.closesWhenTheAdFailsToShow(activity);
        }
    }

    /**
     * list is the list extra the detail must receive, and name the string resource whose text it
     * must receive as the name extra.
     */
    private static void checkList(Class<? extends Activity> screen, String list, int name) {
        ActivityController<? extends Activity> controller = Screens.start(screen);
        Activity activity = controller.get();
        assertTrue(visible(activity, R.id.Akej6cfomkh));
        assertFalse(visible(activity, R.id.c2cbpzvugks6my));

        for (int i = 0; i < ITEMS.length; i++) {
            idle();
            assertFalse(visible(activity, R.id.Akej6cfomkh));
            assertTrue(visible(activity, R.id.c2cbpzvugks6my));
            assertTrue(visible(activity, R.id.bannerAdView));

            click(activity, ITEMS[i]);
            assertNull(shadowOf(activity).getNextStartedActivity());
            idle();
            Intent detail = started(activity, ModDetailActivity.class);
            assertEquals(list, detail.getStringExtra("ihmosmh"));
            assertEquals("for", detail.getStringExtra("s79hjv8"));
            assertEquals(String.valueOf(i + 1), detail.getStringExtra("Eslaelky"));
            assertEquals(activity.getString(name), detail.getStringExtra("xhh4w1ffyunxauv"));
            // Imitates coming back from the detail; idle() at the top of the next round then runs
            // whatever the pause and resume left on the main looper.
            controller.pause().resume();
        }

        // Back after the last detail: the ad shows, then the list closes without reopening it.
        idle();
        click(activity, R.id.Kpy7owsengjw0s);
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
