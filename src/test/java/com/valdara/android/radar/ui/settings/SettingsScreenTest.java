/*
 * Robolectric tests that drive SettingsScreenActivity through its menu callbacks (onNextMenu,
 * onSwitchSettingsItem, onBackPressed) rather than by tapping its rows. Each test then checks the
 * result where it is stored or where it leads. Sub-screens appear only after the main looper is
 * idled, and RecyclerViews are laid out by hand with layOut so that their view holders exist. Rows
 * that leave the app are checked through the intent Robolectric records as the next started
 * activity, which next fetches.
 */
package com.valdara.android.radar.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.ui.settings.about.AboutScreenActivity;
import com.valdara.android.radar.ui.map.AnimationSpeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen, started directly (behind the expiry check): the rows
 * open their sub-screens, the choices land where the map reads them, and the store, other-apps,
 * feedback and subscription rows leave the app with their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity,
     * already taken through setup, and no test sees another's screen state.
     */
    private final SettingsScreenActivity activity =
            Robolectric.buildActivity(SettingsScreenActivity.class).setup().get();

    @Test
    public void unitsChosenInTheUnitsScreenShowOnTheUnitsRow() {
        activity.onNextMenu(new SettingsItem(SettingsItem.SettingsType.UNITS));
        // The looper is run so that the sub-screen opened by onNextMenu is in place before its
        // list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView units = activity.findViewById(R.id.units_settings);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        layOut(units);
        // The row position is the enum ordinal, so this relies on the units list following the
        // order of the Units enum; METRIC's row is clicked through its units_layout child.
        units.findViewHolderForAdapterPosition(Units.METRIC.ordinal()).itemView
                .findViewById(R.id.units_layout).performClick();

        // The choice is read back through the app component's unitSettings, not from the screen.
        assertEquals(Units.METRIC,
                ComponentsInjectors.injector(AppComponentsInjector.class).unitSettings().getUnits());
        // Back from a sub-screen returns to the main list rather than closing the activity, which
        // shows as settings_list being visible again.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_list).getVisibility());
    }

    @Test
    public void animationChoicesAreStoredForTheMap() {
        activity.onNextMenu(new SettingsItem(SettingsItem.SettingsType.ANIMATION_SPEED));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.animation_speed_radio_fast).performClick();
        // Butter Knife takes one click a frame; running the looper lets the next test click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        // Switch rows are driven by calling the switch callback directly with the new state.
        activity.onSwitchSettingsItem(new SettingsItem(SettingsItem.SettingsType.FUTURE_ANIMATION), false);
        activity.onSwitchSettingsItem(new SettingsItem(SettingsItem.SettingsType.ANIMATION_AUTOPLAY), true);

        RadarPrefs prefs = RadarPrefs.getInstance(activity);
        // Each read uses a default that differs from the expected value (0 for the speed, true for
        // FUTURE_ANIMATION, false for ANIMATION_AUTOPLAY), so no assertion can pass when nothing
        // was stored.
        assertEquals(AnimationSpeed.FAST.valuePast, prefs.getLong(RadarPrefs.Keys.ANIMATION_SPEED, 0));
        assertFalse(prefs.getBoolean(RadarPrefs.Keys.FUTURE_ANIMATION, true));
        assertTrue(prefs.getBoolean(RadarPrefs.Keys.ANIMATION_AUTOPLAY, false));
    }

    @Test
    public void storeFeedbackAndAboutRowsOpenTheirPages() {
        // Rate and manage-subscriptions both carry the open_playmarket data string; other-apps is
        // checked only for ACTION_VIEW, feedback for support_url and about for an explicit
        // component.
        assertEquals(activity.getString(R.string.open_playmarket),
                next(SettingsItem.SettingsType.RATE_OUR_APP).getDataString());
        assertEquals(activity.getString(R.string.open_playmarket),
                next(SettingsItem.SettingsType.MANAGE_MY_SUBSCRIPTIONS).getDataString());
        assertEquals(Intent.ACTION_VIEW, next(SettingsItem.SettingsType.OUR_OTHER_APPS).getAction());
        assertEquals(activity.getString(R.string.support_url),
                next(SettingsItem.SettingsType.SEND_FEEDBACK).getDataString());
        assertEquals(AboutScreenActivity.class.getName(),
                next(SettingsItem.SettingsType.ABOUT).getComponent().getClassName());
    }

    @Test
    public void shareDataRowHasALabel() {
        RecyclerView list = activity.findViewById(R.id.settings_list);
        layOut(list);
        // the last row, under Support, opens the share-data page
        TextView name = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.settings_item_name);
        // Only checks that some text is bound, not its wording.
        assertFalse(TextUtils.isEmpty(name.getText()));
    }

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's recorded queue, so
     * consecutive calls each see their own row's intent, or null if the row started nothing.
     */
    private Intent next(SettingsItem.SettingsType type) {
        activity.onNextMenu(new SettingsItem(type));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fixed 1080 by 1920 pixel EXACTLY specs, so the RecyclerView creates view holders for the
     * rows that fit in that area.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
