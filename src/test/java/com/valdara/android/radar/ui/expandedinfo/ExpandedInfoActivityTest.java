/*
 * Sets the app's current location, starts the expanded info screen and polls with waitFor until
 * the conditions tile is bound to turbo data for that location. It then checks the screen against
 * that data and checks that a click in the tile starts the alerts screen. The static helpers find
 * the tile's fragment by its tag and read text from its view.
 */
package com.valdara.android.radar.ui.expandedinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.alerts.AlertsScreenActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The expanded info screen for the app location, with the stand-in server: its title, its three
 * tiles with the conditions tile filled from the location's turbo data, and the alerts it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandedInfoActivityTest extends ServerScreenTest {

    @Test
    public void showsTheLocationsTilesAndOpensItsAlerts() throws InterruptedException {
        AppComponentsInjector app = ComponentsInjectors.injector(AppComponentsInjector.class);
        app.appLocationInfoSwitcher().setCurrentLocationInfo(new LocationInfo.Builder().name("Denver")
                .stateName("CO").latitude(39.74).longitude(-104.99).type(LocationInfo.Type.SEARCH)
                .locationType(2).build());
        ExpandedInfoActivity screen = Robolectric.setupActivity(ExpandedInfoActivity.class);
        // The null checks come first so that getView and the text lookup never run on a missing
        // fragment or view. The latitude check keeps data held for any other location from
        // counting as loaded.
        waitFor(() -> conditions(screen) != null && conditions(screen).getView() != null
                && loaded(app.appDataManagerProvider().getTurboDataManager().getData())
                && !text(conditions(screen), R.id.humidity_value).isEmpty());

        assertEquals("Denver, CO", ((TextView) screen.findViewById(R.id.compact_info_location_name)).getText().toString());
        RecyclerView tiles = screen.findViewById(R.id.expanded_view_tiles_bar);
        assertEquals(3, tiles.getAdapter().getItemCount());
        Float humidity = app.appDataManagerProvider().getTurboDataManager().getData().getTurbo().getVt1observation().getHumidity();
        // A Float goes through %s as its toString, so a humidity of 45.0f is expected as "45.0%".
        assertEquals(String.format(Locale.getDefault(), "%s%%", humidity), text(conditions(screen), R.id.humidity_value));

        conditions(screen).getView().findViewById(R.id.alerts_info_container).performClick();
        // The peek only looks, so polling leaves the started intent queued for the next line to
        // take.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent alerts = shadowOf(screen).getNextStartedActivity();
        // ButterKnife takes clicks again only once the main looper has run after one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlertsScreenActivity.class.getName(), alerts.getComponent().getClassName());
    }

    private static boolean loaded(TurboLocationModel model) {
        // Compares exactly with the literal given to the builder, so any other location's data
        // reads as not loaded.
        return model != null && model.getLocationInfo().getLatitude() == 39.74;
    }

    private static Fragment conditions(ExpandedInfoActivity screen) {
        // The fragment is found by the enum constant's toString as its tag; this gives null until
        // the screen has added it.
        return screen.getSupportFragmentManager().findFragmentByTag(TileType.COMPACT_INFO_ITEM.toString());
    }

    private static String text(Fragment fragment, int id) {
        // Needs the fragment's view to exist; the waitFor condition checks for it before calling
        // this.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
