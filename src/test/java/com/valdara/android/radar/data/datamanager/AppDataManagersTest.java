package com.valdara.android.radar.data.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.ui.ServerScreenTest;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Issue 12: the data managers as RadarApp's app component builds them (AppDataManagerProvider)
 * fetch for the app location from the stand-in server and hand the result to their listeners.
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
