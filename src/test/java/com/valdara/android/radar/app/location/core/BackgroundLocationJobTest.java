package com.valdara.android.radar.app.location.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.FollowMeGPSLocationEvent;
import com.valdara.android.radar.app.sensorkit.SensorKitManager;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.Settle;
import com.weather.sensorkit.location.api.LocationRequestBuilder;
import com.weather.sensorkit.location.api.core.background.BackgroundUpdates;
import com.weather.sensorkit.location.api.core.background.receivers.NoPlayServicesBackgroundUpdatesReceiver;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;


/**
 * Location jobs as RadarApp joins them: the Airlock defaults turn the sensor kit on, and a background
 * fix, delivered as Android delivers it to the kit's receiver, reaches the app's GpsManager (its
 * follow-me event) and asks for a profile sync.
 * <p>
 * The sensor kit is process-wide (SensorKitManager's ready signal keeps the first kit, the kit's
 * receiver the last), so this runs in a sandbox of its own, as in a fresh process: naming the
 * manager's package among the instrumented ones gives it a class loader that no earlier RadarApp
 * of the suite has used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valdara.android.radar.app.sensorkit")
public class BackgroundLocationJobTest extends ServerScreenTest {

    @Test
    public void backgroundFixReachesGpsManagerAndAsksForSync() {
        final Application app = RuntimeEnvironment.getApplication();
        SensorKitManager.INSTANCE.getOnReady().timeout(10, TimeUnit.SECONDS).toBlocking().first();

        final Location fix = new Location("gps");
        fix.setLatitude(40.5);
        fix.setLongitude(-74.25);
        fix.setTime(System.currentTimeMillis());
        new NoPlayServicesBackgroundUpdatesReceiver().onReceive(app, new Intent().putExtra("location", fix));

        final EventBus bus = RadarApp.get().getEventBus();
        Settle.until(() -> bus.getStickyEvent(FollowMeGPSLocationEvent.class) != null);
        final FollowMeGPSLocationEvent gps = bus.getStickyEvent(FollowMeGPSLocationEvent.class);
        assertEquals(40.5, gps.getLatitude(), 1e-9);
        assertEquals(-74.25, gps.getLongitude(), 1e-9);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> intent.getComponent() != null
                && UpsSyncUpBroadcast.class.getName().equals(intent.getComponent().getClassName())));
    }

    // the Airlock location priority 2 asks the kit for low-power updates: they must not wake the GPS
    @Test
    public void lowPowerUpdatesUseTheNetworkProvider() {
        final Application app = RuntimeEnvironment.getApplication();
        new BackgroundUpdates(app).schedule(new LocationRequestBuilder().lowPower().build());

        final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(1, locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
    }
}
