// PENDING (outside src/test/java, so not compiled): jobs M8 and M9, the conditions card. It needs
// RadarApp and the app component, which compile only with the whole app cycle. Then move it to
// src/test/java/com/valdara/android/radar/ui/compactinfo/.
package com.valdara.android.radar.ui.compactinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.LocationGeoCodeManager;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.ui.Settle;
import com.valdara.android.radar.ui.alerts.ShowAlertsEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The conditions card on the app's own component, with the stand-in server: a long-pressed point
 * reverse geocoded into the app location (M8), then favouring it and asking for its alerts (M9).
 */
@RunWith(RobolectricTestRunner.class)
public class CompactInfoCardTest {

    private AppComponentsInjector app;
    private CompactInfoWithTitleFragment card;

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void showCard() {
        app = ComponentsInjectors.injector(AppComponentsInjector.class);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        card = CompactInfoWithTitleFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
    }

    @Test
    public void longPressedPointShowsItsPlaceAndConditions() {
        LocationGeoCodeManager geoCode = app.appDataManagerProvider().getLocationGeoCodeManager();
        // Home's part of the long press: the geocoded point becomes the app location.
        geoCode.addDataListener(new DataHolder.DefaultDataListener<LocationInfo>() {
            @Override
            public void onDataChanged(DataHolder<LocationInfo> holder, @Nullable LocationInfo data) {
                app.appLocationInfoSwitcher().setCurrentLocationInfo(data);
            }
        });
        geoCode.updateLocationInfo(new LocationInfo.Builder().type(LocationInfo.Type.SEARCH)
                .locationType(1).latitude(40.71).longitude(-74.01).build());
        TurboDataManager turbo = app.appDataManagerProvider().getTurboDataManager();
        Settle.until(() -> at(turbo.getData(), 40.71) && !text(R.id.compact_info_current_temp).isEmpty());

        LocationInfo point = app.appLocationDataHolder().getData();
        assertEquals(-74.01, point.getLongitude(), 0);
        assertNotNull(point.getName());
        assertEquals(point.getDisplayName(), text(R.id.compact_info_location_name));
        assertEquals(String.format(Locale.getDefault(), "%1$.0f\u00b0",
                turbo.getData().getTurbo().getVt1observation().getTemperature()),
                text(R.id.compact_info_current_temp));
    }

    @Test
    public void cardFavouritesItsLocationAndAsksForItsAlerts() {
        app.appLocationInfoSwitcher().setCurrentLocationInfo(new LocationInfo.Builder().name("Springfield")
                .stateName("IL").latitude(39.8).longitude(-89.6).type(LocationInfo.Type.SEARCH)
                .locationType(2).build());
        Settle.until(() -> "Springfield, IL".equals(text(R.id.compact_info_location_name)));
        AlertRequests alerts = new AlertRequests();
        app.eventBus().register(alerts);

        card.getView().findViewById(R.id.favorite_image_view).performClick();
        card.getView().findViewById(R.id.alerts_info_container).performClick();
        Settle.until(() -> !alerts.sources.isEmpty());
        app.eventBus().unregister(alerts);

        // A favourite gets its push alert settings.
        Settle.until(() -> !app.pushNotificationManager().getPushNotifications(false).isEmpty());
        List<PushNotificationInfo> pushed = app.pushNotificationManager().getPushNotifications(false);
        assertEquals("Springfield", pushed.get(pushed.size() - 1).getLocationInfo().getName());
        assertTrue(pushed.get(pushed.size() - 1).getLocationInfo().isFavorite());
        assertEquals("[CIV]", alerts.sources.toString());
    }

    private static boolean at(@Nullable TurboLocationModel model, double latitude) {
        return model != null && model.getLocationInfo().getLatitude() == latitude;
    }

    private String text(int id) {
        return ((TextView) card.getView().findViewById(id)).getText().toString();
    }

    public static class AlertRequests {
        final List<ShowAlertsEvent.AlertSourceType> sources = new ArrayList<>();

        @Subscribe
        public void onShowAlerts(ShowAlertsEvent event) {
            sources.add(event.getType());
        }
    }
}
