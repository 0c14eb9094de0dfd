package com.valdara.android.radar.data.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.targeting.wfx.Wfx;
import com.valdara.android.radar.data.targeting.wfx.Zc;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.ServerScreenTest;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The data managers as RadarApp's app component builds them (AppDataManagerProvider)
 * fetch for the app location from the stand-in server and hand the result to their listeners;
 * the ad-targeting managers send the GPS fix and the saved places' zip codes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataManagersTest extends ServerScreenTest {

    private final Map<String, Object> delivered = new ConcurrentHashMap<>();

    @Test
    public void managersDeliverTheLocationsDataToTheirListeners() throws InterruptedException {
        final AppComponentsInjector app = ComponentsInjectors.injector(AppComponentsInjector.class);
        final AppDataManagerProvider managers = app.appDataManagerProvider();
        app.unitSettings().setUnits(Units.ENGLISH);
        listen("turbo", managers.getTurboDataManager());
        listen("forecast", managers.getWeatherForecastDataManager());
        listen("sun", managers.getSunForecastDataManager());
        listen("fifteen", managers.getPrecipFifteenMinuteDataManager());
        listen("alerts", managers.getG8AlertsDataManager());
        listen("geocode", managers.getLocationGeoCodeManager());
        listen("ads", managers.getAdsConfigurationDataManager());

        final LocationInfo place = place();
        app.appLocationInfoSwitcher().setCurrentLocationInfo(place);
        managers.getG8AlertsDataManager().updateLocationInfo(place);
        managers.getLocationGeoCodeManager().updateLocationInfo(place());
        // The fifteen-minute outlook and the ads configuration load when a reader asks for them.
        managers.getPrecipFifteenMinuteDataManager().getData();
        managers.getAdsConfigurationDataManager().getData();
        await(() -> delivered.size() == 7);

        assertEquals(delivered.keySet().toString(), 7, delivered.size());
        final TurboLocationModel turbo = (TurboLocationModel) delivered.get("turbo");
        assertEquals(place, turbo.getLocationInfo());
        assertNotNull(turbo.getTurbo().getVt1observation().getTemperature());
        assertTrue(((LocationInfo) delivered.get("geocode")).getName().length() > 0);

        // A units change asks turbo again, in the new units.
        final double fahrenheit = turbo.getTurbo().getVt1observation().getTemperature();
        delivered.remove("turbo");
        app.unitSettings().setUnits(Units.METRIC);
        await(() -> delivered.containsKey("turbo"));
        final double celsius = ((TurboLocationModel) delivered.get("turbo")).getTurbo().getVt1observation().getTemperature();
        assertEquals((fahrenheit - 32) * 5 / 9.0, celsius, 1.5);
    }

    // The sensor kit that takes the fix is process-wide (SensorKitManager keeps the first one): a
    // config of its own gives this test a sandbox of its own, as in a fresh process.
    @Test
    @Config(instrumentedPackages = "com.valdara.android.radar.data.targeting")
    public void gpsFixAndSavedPlacesReachTheTargetingCalls() throws InterruptedException {
        final AppComponentsInjector app = ComponentsInjectors.injector(AppComponentsInjector.class);
        final AppDataManagerProvider managers = app.appDataManagerProvider();
        listen("factual", managers.getAdFactualDataManager());
        listen("wfx", managers.getAdWeatherFxDataManager());
        // Two saved places (the places the user switched to), then the device's fix in Seattle.
        app.appLocationInfoSwitcher().setCurrentLocationInfo(place("Boston", 42.36, -71.06, "02108"));
        app.appLocationInfoSwitcher().setCurrentLocationInfo(place("Chicago", 41.88, -87.63, "60602"));
        // The location-based call goes only with the sale consent, which the privacy kit's US config gives.
        await(() -> PrivacyManagerWrapper.getInjectedWrapper().getPrivacyManagerUnsafe().isAuthorized("sale-apps-1"));
        final Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        app.gpsManager().startRetrievingGpsLocation(); // as RadarApp does on coming to the foreground
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.61);
        fix.setLongitude(-122.33);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        await(() -> delivered.containsKey("factual") && zips((Wfx) delivered.get("wfx")).size() == 2);

        // The stand-in answers from what it got: the fix's nearest place, each known zip sent.
        assertEquals("seattle", managers.getAdFactualDataManager().getData().getProximity().get(0).getGroup());
        assertEquals(Set.of("02108", "60602"), zips(managers.getAdWeatherFxDataManager().getData()));
    }

    private static Set<String> zips(@Nullable Wfx wfx) {
        final Set<String> zips = new HashSet<>();
        if (wfx != null) {
            for (Zc zc : wfx.getWfxtg().getScatterSegs().get(0).getZcs()) {
                zips.add(zc.getZip());
            }
        }
        return zips;
    }

    // The hourly forecast is long to parse on a loaded machine: up to 30 s, in bounded looper steps.
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static LocationInfo place() {
        return new LocationInfo.Builder().name("Point").latitude(40.75).longitude(-73.99)
                .type(LocationInfo.Type.SEARCH).locationType(2).build();
    }

    private static LocationInfo place(String name, double latitude, double longitude, String zip) {
        return new LocationInfo.Builder().name(name).latitude(latitude).longitude(longitude).zipCode(zip)
                .countryCode("US").type(LocationInfo.Type.SEARCH).locationType(2).build();
    }

    private <T> void listen(String name, DataHolder<T> manager) {
        manager.addDataListener(new DataHolder.DefaultDataListener<T>() {
            @Override
            public void onDataChanged(DataHolder<T> holder, @Nullable T data) {
                if (data != null) {
                    delivered.put(name, data);
                }
            }
        });
    }
}
