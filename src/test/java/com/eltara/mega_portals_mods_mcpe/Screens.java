package com.eltara.mega_portals_mods_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts screens as Android does and drives the main looper, for the tests. */
final class Screens {

    private Screens() {
    }

    /** Created, started and resumed; what the main looper holds (the ad loads) has not run yet. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).create().start().resume();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        // No extras are set, so this suits only screens that need none.
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The extras that a category list hands to the detail screen for its item. */
    static Intent itemIntent(Class<? extends Activity> screen, String list, String item, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("ihmosmh", list)
                .putExtra("s79hjv8", "for")
                .putExtra("Eslaelky", item)
                .putExtra("xhh4w1ffyunxauv", name);
    }

    static void idle() {
        // Runs every task due on the main looper, including tasks those tasks post, before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the worker thread's posts have brought the screen to done. */
    static void runUntil(BooleanSupplier done) {
        // A 20000 ms (20 s) limit, so a screen that never reaches done fails with "timed out"
        // instead of hanging the run.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            // Gives the worker thread a chance to post between passes over the looper.
            Thread.yield();
        }
    }

    static boolean visible(Activity activity, int id) {
        // A view id missing from the layout gives null here and a NullPointerException.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so this also checks that
        // one is set.
        assertTrue(activity.findViewById(id).performClick());
    }

    /** The next screen started, checked to be of the given class. */
    static Intent started(Activity activity, Class<?> screen) {
        // Takes the intent off the queue, so a second call sees the next one; null when nothing
        // started, which fails with a NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Picks an answer (BUTTON_POSITIVE: personalized) in the consent form on screen. */
    static void pickConsent(int button) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(button).performClick();
        idle();
    }

    /** The ad consent saved for the screens: true for personalized ads. */
    static boolean personalizedSaved() {
        // Reads as true when nothing was saved, so a check for true proves something only after a
        // pick.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Wdyneyoaflra", Context.MODE_PRIVATE)
                .getBoolean("cprtjulvwq3meh", true);
    }

    /**
     * Leaving the screen (finish) closes it although its loaded interstitial fails each time it is
     * shown, as when the app is no longer in the foreground.
     */
    static void closesWhenTheAdFailsToShow(Activity activity) throws ReflectiveOperationException {
        // getDeclaredField looks only in the activity's own class, not its superclasses.
        Field held = activity.getClass().getDeclaredField("interstitialAd");
        held.setAccessible(true);
        Field callbackField = InterstitialAd.class.getDeclaredField("fullScreenContentCallback");
        callbackField.setAccessible(true);
        // The screen must already hold a loaded ad; the callback it set on that ad is reused so
        // the failure reaches the screen's own handler.
        FullScreenContentCallback callback = (FullScreenContentCallback) callbackField.get(held.get(activity));
        held.set(activity, new InterstitialAd() {
            @Override
            public void show(Activity on) {
                // Reported at once, not posted to the looper.
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        });
        activity.finish();
        assertTrue(activity.getClass().getSimpleName(), activity.isFinishing());
    }
}
