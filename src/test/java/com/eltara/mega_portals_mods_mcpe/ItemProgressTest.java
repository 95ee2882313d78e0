/*
 * Runs the item flow ModDetailActivity, then ModLoadingActivity, then ImagePreviewActivity.
 * runStagesAndContinue opens a screen with the extras for list "2", item "3", and checks the
 * title, the 160×90 image and the banner. It then clicks the start button and calls runUntil,
 * which repeats idle() until the continue button appears. Continue starts the next screen, with
 * the same four extras, only after one more idle(). The preview runs without a click, and each
 * screen finishes only once queued work runs, also when its interstitial fails to show.
 */
package com.eltara.mega_portals_mods_mcpe;

import static com.eltara.mega_portals_mods_mcpe.Screens.click;
import static com.eltara.mega_portals_mods_mcpe.Screens.idle;
import static com.eltara.mega_portals_mods_mcpe.Screens.itemIntent;
import static com.eltara.mega_portals_mods_mcpe.Screens.runUntil;
import static com.eltara.mega_portals_mods_mcpe.Screens.started;
import static com.eltara.mega_portals_mods_mcpe.Screens.text;
import static com.eltara.mega_portals_mods_mcpe.Screens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The item's screens: detail and loading (two stages on start), then the preview. */
@RunWith(RobolectricTestRunner.class)
public class ItemProgressTest {

    @Test
    public void detailRunsBothStagesThenContinueOpensTheLoadingScreen() {
        runStagesAndContinue(ModDetailActivity.class, R.id.Zznc4z9phwvus, "Details: Collection two",
                ModLoadingActivity.class);
    }

    @Test
    public void loadingRunsBothStagesThenContinueOpensThePreview() {
        runStagesAndContinue(ModLoadingActivity.class, R.id.mjuzbzdwx11c89, "Loading: Collection two",
                ImagePreviewActivity.class);
    }

    @Test
    public void previewRunsByItselfThenContinueClosesItAfterTheAd() {
        // Both the ready text Pylbp0fa and the button Kpy7owsengjw0s start hidden and appear when
        // the progress reaches "100% OK", with no click needed.
        Activity preview = Screens.start(ImagePreviewActivity.class,
                itemIntent(ImagePreviewActivity.class, "3", "6", "Collection three")).get();
        assertFalse(visible(preview, R.id.Pylbp0fa));
        assertFalse(visible(preview, R.id.Kpy7owsengjw0s));

        runUntil(() -> visible(preview, R.id.Kpy7owsengjw0s));
        assertEquals("100% OK", text(preview, R.id.bml4dcxeg));
        assertTrue(visible(preview, R.id.Pylbp0fa));
        assertEquals("Preview of Collection three is ready", text(preview, R.id.Pylbp0fa));
        assertItemImage(preview);

        click(preview, R.id.Kpy7owsengjw0s);
        assertFalse(preview.isFinishing());
        idle();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void backAfterContinueClosesTheScreenInsteadOfReopeningTheNextOne() {
        // Each controller comes back with the next screen already started and taken off the
        // shadow's queue by started(), so any intent found later would be a reopen.
        for (ActivityController<? extends Activity> controller : new ActivityController<?>[] {
                runStagesAndContinue(ModDetailActivity.class, R.id.Zznc4z9phwvus, "Details: Collection two",
                        ModLoadingActivity.class),
                runStagesAndContinue(ModLoadingActivity.class, R.id.mjuzbzdwx11c89, "Loading: Collection two",
                        ImagePreviewActivity.class)}) {
            // Pause and resume imitate coming back from the next screen before leaving this one.
            Activity activity = controller.pause().resume().get();
            idle();
            // Android's back press ends in finish(); Robolectric's own back press skips the override.
            activity.finish();
            assertFalse(activity.isFinishing());
            idle();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void eachItemScreenClosesWhenItsAdFailsToShow() throws ReflectiveOperationException {
        for (Class<? extends Activity> screen : List.of(ModDetailActivity.class, ModLoadingActivity.class,
                ImagePreviewActivity.class)) {
            Activity activity = Screens.start(screen, itemIntent(screen, "1", "2", "Collection one")).get();
            idle();
            Screens.closesWhenTheAdFailsToShow(activity);
        }
    }

    /**
     * Returns the controller so the caller can keep driving the same screen after Continue.
     */
    private static ActivityController<? extends Activity> runStagesAndContinue(
            Class<? extends Activity> screen, int startButton, String title, Class<? extends Activity> next) {
        ActivityController<? extends Activity> controller =
                Screens.start(screen, itemIntent(screen, "2", "3", "Collection two"));
        Activity activity = controller.get();
        idle();
        assertEquals(title, text(activity, R.id.omjwg0d3qfwrithsr));
        assertItemImage(activity);
        assertTrue(visible(activity, R.id.bannerAdView));
        assertFalse(visible(activity, R.id.dxo7fofuyu9qq));

        click(activity, startButton);
        // The start button stays disabled while the stages run; the continue click re-enables it.
        assertFalse(activity.findViewById(startButton).isEnabled());
        // Each round runs the main looper and yields; the test fails after 20 seconds if the
        // continue button never appears.
        runUntil(() -> visible(activity, R.id.dxo7fofuyu9qq));
        assertEquals("100% OK", text(activity, R.id.bml4dcxeg));
        assertEquals("100% OK", text(activity, R.id.n9za9rawq));

        // The continue click re-enables the start button at once but starts the next screen only
        // when idle() runs the queued work.
        click(activity, R.id.dxo7fofuyu9qq);
        assertTrue(activity.findViewById(startButton).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        Intent opened = started(activity, next);
        assertEquals("2", opened.getStringExtra("ihmosmh"));
        assertEquals("for", opened.getStringExtra("s79hjv8"));
        assertEquals("3", opened.getStringExtra("Eslaelky"));
        assertEquals("Collection two", opened.getStringExtra("xhh4w1ffyunxauv"));
        return controller;
    }

    /** The picture decoded from the item's asset, img/wwuiteiscyb{list}for{item}.jpg. */
    private static void assertItemImage(Activity activity) {
        // Both casts assume the image view holds a BitmapDrawable; any other drawable fails the
        // test with ClassCastException.
        Bitmap image = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.kab9liji)).getDrawable()).getBitmap();
        assertEquals(160, image.getWidth());
        assertEquals(90, image.getHeight());
    }
}
