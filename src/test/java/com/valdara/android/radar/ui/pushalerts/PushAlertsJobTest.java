/*
 * Works through the app components against a local server. The test clears saved locations, sets
 * Denver as the current location, marks its recent entry a favorite and waits for one push
 * setting. It then opens PushAlertsActivity, lays out the favorites list to get a row, flips the
 * row's switch and reads the push settings back from the Realm store. Each wait polls, because
 * these updates are not visible right after the calls. A second test, under a German locale,
 * checks that the follow-me list is hidden.
 */
package com.valdara.android.radar.ui.pushalerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.data.realm.PushNotificationInfoRealm;
import com.valdara.android.radar.ui.ServerScreenTest;

import java.util.List;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A favorite location's alerts listed on the push alert settings screen, and its switch stored
 * in the push settings (read back from the store).
 */
@RunWith(RobolectricTestRunner.class)
public class PushAlertsJobTest extends ServerScreenTest {

    @Test
    public void favoriteLocationsAlertsSwitchIsStored() throws InterruptedException {
        AppComponentsInjector app = ComponentsInjectors.injector(AppComponentsInjector.class);
        // the store outlives a test in this process
        app.locationManager().deleteAllLocations();
        // With nothing left, a later count of one can only be Denver's entry.
        waitFor(() -> app.pushNotificationManager().getPushNotifications(false).isEmpty());
        app.appLocationInfoSwitcher().setCurrentLocationInfo(new LocationInfo.Builder().name("Denver")
                .latitude(39.74).longitude(-104.99).countryCode("US").type(LocationInfo.Type.SEARCH)
                .locationType(2).build());
        // Setting the current location adds it to the recents, which should hold one entry after
        // the clear.
        waitFor(() -> app.locationManager().getSavedLocationsHolder().getData().getRecents().size() == 1);
        int denver = app.locationManager().getSavedLocationsHolder().getData().getRecents().get(0).getId();
        // Marking the entry a favorite is what creates its push setting, awaited next.
        app.locationInfosEditor().markLocationInfoFavorite(denver, true);
        waitFor(() -> app.pushNotificationManager().getPushNotifications(false).size() == 1);

        PushAlertsActivity activity = Robolectric.buildActivity(PushAlertsActivity.class).setup().get();
        RecyclerView favorites = activity.findViewById(R.id.favorite_locations_alerts);
        // The adapter may be set or filled after setup, so the wait covers both.
        waitFor(() -> favorites.getAdapter() != null && favorites.getAdapter().getItemCount() == 1);
        // A fixed 480 by 2000 measure and layout make the list create a holder for position 0;
        // without a layout the lookup finds none.
        favorites.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        favorites.layout(0, 0, 480, 2000);
        View row = favorites.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.location_title)).getText().toString().contains("Denver"));
        SwitchCompat alerts = row.findViewById(R.id.switch_favorite_location);
        // The starting state is recorded so the check holds whichever default the switch has.
        boolean wasOn = alerts.isChecked();

        // a US user keeps the follow-me settings
        assertEquals(View.VISIBLE, activity.findViewById(R.id.current_location_alerts_list).getVisibility());

        alerts.performClick();

        List<PushNotificationInfo> stored;
        try (Realm realm = Realm.getDefaultInstance()) {
            // Reads straight from the store with the same false flag as the manager calls above;
            // the try closes the Realm instance.
            stored = PushNotificationInfoRealm.retrieveAll(realm, false);
        }
        assertEquals(1, stored.size());
        assertEquals(!wasOn, stored.get(0).isEnabled());
        assertEquals("Denver", stored.get(0).getLocationInfo().getName());
        // The stored entry is the favorite's own, not a follow-me entry.
        assertFalse(stored.get(0).isFollowMe());
    }

    /** Follow-me alerts exist only in the config's real-time alert countries. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void outsideTheRealTimeAlertCountriesFollowMeSettingsAreHidden() {
        // The qualifiers set the German locale for this test only.
        PushAlertsActivity activity = Robolectric.buildActivity(PushAlertsActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.current_location_alerts_list).getVisibility());
    }
}
