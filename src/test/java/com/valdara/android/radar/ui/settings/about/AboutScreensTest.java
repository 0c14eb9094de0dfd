/*
 * Robolectric tests for the about screen and the licence screens, each building its own activity
 * through setup. The first test calls onItemClicked with AboutItem values and reads the recorded
 * next intent. It then taps the hidden accessibility_state view through tap, which idles the main
 * looper after each click. The second test lays out the licences list by hand and clicks its first
 * row. It passes the recorded intent straight into LicenseDisplayActivity to check the text shown.
 */
package com.valdara.android.radar.ui.settings.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.ui.settings.airlock.AirlockTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The about screen opens the terms, privacy policy and licences, and ten taps on its hidden
 * spot open the Airlock test screen; the licences come from R.raw.libraries_licenses and each opens
 * its licence text.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    @Test
    public void aboutRowsOpenTheirPagesAndTenthTapOpensAirlockTest() {
        AboutScreenActivity about = Robolectric.buildActivity(AboutScreenActivity.class).setup().get();

        // Terms of use leaves the app with terms_of_use_link as its data, while licences opens
        // LicensesActivity inside the app.
        about.onItemClicked(new AboutItem(AboutItem.AboutType.TERMS_OF_USE));
        assertEquals(about.getString(R.string.terms_of_use_link),
                shadowOf(about).getNextStartedActivity().getDataString());
        about.onItemClicked(new AboutItem(AboutItem.AboutType.LICENSES));
        assertEquals(LicensesActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        View hidden = about.findViewById(R.id.accessibility_state);
        // Taps 1 through 9, one short of the count that opens the test screen.
        for (int tap = 1; tap < 10; tap++) {
            tap(hidden);
        }
        // The licences intent was already taken from the queue, so null here means the nine taps
        // started nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
        tap(hidden);
        assertEquals(AirlockTestActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    // Butter Knife takes one click a frame, so each tap lets the main looper run.
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void licencesListTheShippedLibrariesAndShowTheirText() {
        LicensesActivity licenses = Robolectric.buildActivity(LicensesActivity.class).setup().get();
        // The licences list reuses the settings_list id.
        RecyclerView list = licenses.findViewById(R.id.settings_list);
        // Measured and laid out at 1080 by 1920 so the adapter binds rows and position 0 has a
        // view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // AndroidX coming first depends on the order in which the licences resource lists its
        // libraries.
        assertTrue(list.getAdapter().getItemCount() > 1);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Android Jetpack (AndroidX)",
                ((TextView) first.findViewById(R.id.settings_item_name)).getText().toString());

        first.findViewById(R.id.layout_to_click).performClick();
        Intent display = shadowOf(licenses).getNextStartedActivity();
        // The row passes the licence file name as an extra, and building the display screen from
        // that same intent makes it load that file.
        assertEquals("license_apache_2_0",
                display.getStringExtra(LicenseDisplayActivity.LICENSE_FILE_NAME_EXTRA));
        LicenseDisplayActivity text = Robolectric.buildActivity(LicenseDisplayActivity.class, display).setup().get();
        assertTrue(((TextView) text.findViewById(R.id.license_contents)).getText().toString()
                .contains("Apache License"));
    }
}
