/*
 * Runs the app from its launcher intent and prints what each screen shows. open starts whichever
 * class an intent names and prints it at once. The splash's consent dialog is printed and its
 * positive button clicked. The screen the splash then started is opened, printed, and printed
 * again after the main looper runs.
 */
package com.eltara.mega_portals_mods_mcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start example, not a test (its name is outside the test run's pattern): starts
 * the app's launcher activity as Android would, under Robolectric, picks personalized ads in the
 * consent form, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher activity from the manifest; open loads that class
        // by name with Class.forName.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.idle();

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        Button personalized = form.getButton(AlertDialog.BUTTON_POSITIVE);
        System.out.println("== dialog: " + shadowOf(form).getTitle() + " ==\n  " + shadowOf(form).getMessage()
                + "\n  [" + personalized.getText() + "] [" + form.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        System.out.println("-- picks " + personalized.getText());
        personalized.performClick();
        Screens.idle();

        // getNextStartedActivity removes the intent; if the splash started nothing, the null fails
        // in open with NullPointerException.
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("-- once the ads have loaded:");
        Screens.idle();
        print(main);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Screens.start(screen, intent).get();
        System.out.println("== " + screen.getSimpleName() + " ==");
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        // A finishing screen is still printed, marked first.
        if (activity.isFinishing()) {
            System.out.println("  (finishing)");
        }
        print(activity.findViewById(android.R.id.content));
    }

    /** Prints each visible text, button and banner, in layout order. */
    private static void print(View view) {
        // A hidden view hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button is tested before TextView because Button extends TextView, and AdView before
        // ViewGroup because an AdView is a ViewGroup.
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof AdView) {
            System.out.println("  (banner ad)");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
