package com.valdara.android.radar.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.twc.radar.R;
import com.valdara.android.radar.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The smart-rating prompt, from Home started directly (behind the expiry check): Home counts
 * its launches (a new version starts again), prompts on the fifth, on the fifteenth only after
 * "no thanks", and the rate button opens the store.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRatingsPromptTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Test
    public void homePromptsOnTheFifthLaunchAndOnTheFifteenthAfterNoThanks() {
        assertNull(launchHomeAt(0));
        assertNull(launchHomeAt(15));

        SmartRatingsStatus.resetRatingSettings(app);
        AlertDialog prompt = launchHomeAt(5);
        assertNotNull(prompt);
        click(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(SmartRatingsStatus.isRatingNoThanks(app));

        prompt = launchHomeAt(15);
        assertNotNull(prompt);
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertTrue(SmartRatingsStatus.isRatingClicked(app));
        assertEquals(app.getString(R.string.open_playmarket),
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Brings the count to one below the launch, starts Home; returns the prompt it shows, if any. */
    private AlertDialog launchHomeAt(int launch) {
        while (SmartRatingsStatus.getLaunchCount(app) < launch - 1) {
            SmartRatingsStatus.incrementLaunchCount(app);
        }
        ShadowDialog.reset();
        home = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertEquals(Math.max(launch, 0), SmartRatingsStatus.getLaunchCount(app));
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown instanceof AlertDialog && shown.isShowing() ? (AlertDialog) shown : null;
    }

    private static void click(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
