package com.valdara.android.radar.ui.home;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.GpsLocationDataManager;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.weather.sensorkit.sensors.events.LocationEvent;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My location from Home, started directly behind the expiry check: the toolbar's gps item asks for
 * the location permission; once it is granted, the fix that the device's GPS gives (the host's
 * location manager, reached through the sensor kit) centres the map on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class MyLocationTest extends ServerScreenTest {

    @Test
    public void gpsItemAsksForThePermissionAndCentresTheMapOnTheFix() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home finishes behind the expiry check before its window is shown: give its views the
        // screen's size, as the window would, so the map gets ready.
        View root = home.getWindow().getDecorView();
        DisplayMetrics display = home.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, display.widthPixels, display.heightPixels);
        AtomicReference<MapboxMap> map = new AtomicReference<>();
        ((MapView) find(home.findViewById(R.id.mapview_container))).getMapAsync(map::set);
        waitFor(() -> map.get() != null);

        shadowOf(home).clickMenuItem(R.id.gps);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, asked);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(asked);
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.61);
        fix.setLongitude(-122.33);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        waitFor(() -> Math.abs(map.get().getCameraPosition().target.getLatitude() - 47.61) < 0.01);
        LatLng target = map.get().getCameraPosition().target;
        assertEquals(-122.33, target.getLongitude(), 0.01);
    }

    private static View find(View view) {
        if (view instanceof MapView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // A background fix stops the process-wide sensor kit's tracking, so this runs in a sandbox of
    // its own (a package named among the instrumented ones), as in a fresh process.
    @Test
    @Config(instrumentedPackages = "com.valdara.android.radar.annotations")
    public void aFixThatCouldNotBeNamedOfflineIsNamedOnTheNextFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        GpsLocationDataManager gps = (GpsLocationDataManager)
                ComponentsInjectors.injector(AppComponentsInjector.class).gpsManager();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.61);
        fix.setLongitude(-122.33);
        fix.setTime(System.currentTimeMillis());

        // the first fix comes while the device is offline, so it can't be named
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        gps.onLocationReceived(new LocationEvent(fix));
        shadowOf(connectivity).setActiveNetworkInfo(online);

        gps.onLocationReceived(new LocationEvent(fix));
        waitFor(() -> gps.getGpsLocationHolder().getData() != null);
    }
}
