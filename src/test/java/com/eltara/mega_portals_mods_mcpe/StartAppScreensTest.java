/*
 * Tests ImageLoadingActivity and ImageResultActivity. The loading screen runs its progress after a
 * click; continue then starts the result screen at once, passing the four image extras on
 * unchanged. The result screen runs by itself, and its button finishes it without waiting for the
 * looper. The second test answers the consent dialog from each screen's menu, once per answer, and
 * checks two preference files.
 */
package com.eltara.mega_portals_mods_mcpe;

import static com.eltara.mega_portals_mods_mcpe.Screens.click;
import static com.eltara.mega_portals_mods_mcpe.Screens.runUntil;
import static com.eltara.mega_portals_mods_mcpe.Screens.started;
import static com.eltara.mega_portals_mods_mcpe.Screens.text;
import static com.eltara.mega_portals_mods_mcpe.Screens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The StartApp screens, which nothing in the app opens: started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class StartAppScreensTest {

    /**
     * Of the four extras, only the first, "Sample", appears in the screens' texts; the others are
     * only checked to be passed on.
     */
    private static Intent imageIntent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("yi8bz7ued", "Sample")
                .putExtra("Sqizje3", "a")
                .putExtra("iup4hp2rlhbtamlw", "b")
                .putExtra("ckaxu3ag7p", "c");
    }

    @Test
    public void imageFlowRunsItsPhasesThenTheResultAndBackClosesIt() {
        ImageLoadingActivity loading = Screens.start(ImageLoadingActivity.class,
                imageIntent(ImageLoadingActivity.class)).get();
        assertEquals("Image: Sample", text(loading, R.id.fqxvqtxrtuqy3yxgm));
        assertNotNull(loading.findViewById(R.id.Gx6mzzvlk0fked).getBackground());
        assertFalse(visible(loading, R.id.Afuiqijydlmqebp));

        click(loading, R.id.Ijv1aljmsdir);
        assertFalse(loading.findViewById(R.id.Ijv1aljmsdir).isEnabled());
        runUntil(() -> visible(loading, R.id.Afuiqijydlmqebp));
        assertEquals("100% OK", text(loading, R.id.rpf7m3vtokty4m));
        assertEquals("100% OK", text(loading, R.id.wwpwqhezkox));

        // Unlike the AdMob screens, continue starts the next screen without needing an idle()
        // first.
        click(loading, R.id.Afuiqijydlmqebp);
        Intent next = started(loading, ImageResultActivity.class);
        assertEquals("Sample", next.getStringExtra("yi8bz7ued"));
        assertEquals("a", next.getStringExtra("Sqizje3"));
        assertEquals("b", next.getStringExtra("iup4hp2rlhbtamlw"));
        assertEquals("c", next.getStringExtra("ckaxu3ag7p"));

        // Robolectric only records the start, so the recorded intent is fed to a new controller to
        // bring up the result screen.
        ImageResultActivity result = Screens.start(ImageResultActivity.class, next).get();
        assertFalse(visible(result, R.id.Ik0bvpd2v));
        runUntil(() -> visible(result, R.id.cw8dbvyll2fm8));
        assertEquals("100% OK", text(result, R.id.rpf7m3vtokty4m));
        assertTrue(visible(result, R.id.Ik0bvpd2v));
        assertEquals("Result for Sample is done", text(result, R.id.Ik0bvpd2v));

        // The finish happens inside the click; no idle() is needed here.
        click(result, R.id.cw8dbvyll2fm8);
        assertTrue(result.isFinishing());
    }

    @Test
    public void consentDialogRecordsAcceptAsTrueAndDeclineAsFalse() {
        Context app = RuntimeEnvironment.getApplication();
        // The answer is read back from com.startapp.sdk, while Jgkadakxiff must hold the Lte5m1xq
        // flag once any answer is picked.
        SharedPreferences recorded = app.getSharedPreferences("com.startapp.sdk", Context.MODE_PRIVATE);
        SharedPreferences shown = app.getSharedPreferences("Jgkadakxiff", Context.MODE_PRIVATE);
        for (Class<? extends Activity> screen : List.of(ImageLoadingActivity.class, ImageResultActivity.class)) {
            Activity activity = Screens.start(screen, imageIntent(screen)).get();
            for (int answer : new int[] {R.id.a9mp7vgbol1v5, R.id.jzblpfckugt}) {
                // Clearing the file before each round means a true read afterwards proves that
                // this round's answer set the flag.
                shown.edit().clear().commit();
                shadowOf(activity).clickMenuItem(R.id.Uzb43ny);
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());

                // a9mp7vgbol1v5 is taken as accept and jzblpfckugt as decline, per the check
                // below.
                dialog.findViewById(answer).performClick();

                assertFalse(dialog.isShowing());
                boolean accepted = answer == R.id.a9mp7vgbol1v5;
                // The default is the opposite of the expected value, so a missing "pas" key fails:
                // accept expects true with default false.
                assertEquals(accepted, recorded.getBoolean("pas", !accepted));
                assertTrue(shown.getBoolean("Lte5m1xq", false));
            }
        }
    }
}
