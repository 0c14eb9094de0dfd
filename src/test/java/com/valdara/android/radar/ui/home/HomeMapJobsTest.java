package com.valdara.android.radar.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.settings.CurrentAppLayerGroupSettings;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.featureinfo.hurricane.HurricaneInfoFragment;
import com.valdara.android.radar.ui.layers.overlay.DefaultWeatherPointsFeatureStyler;
import com.valdara.android.radar.ui.map.MapStyleUtils.MapStyle;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The map's jobs from Home, started directly behind the expiry check: the menu opens the map
 * style screen, a style tapped there is kept, and the map takes it when Home comes back; the
 * tropical storm group lists the stand-in server's storm, and a tap zooms the map to it; a tap on
 * the storm's current position on the map opens its details, one on a past position reads as recorded,
 * a tap on open sea nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class HomeMapJobsTest extends ServerScreenTest {

    private final MapboxMap[] map = new MapboxMap[1];

    private ActivityController<HomeActivity> startHome() throws InterruptedException {
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        findMapView(controller.get().getWindow().getDecorView()).getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0] != null && map[0].getStyle() != null);
        return controller;
    }

    @Test
    public void aStyleChosenFromTheHomeMenuRestylesTheMap() throws InterruptedException {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        assertEquals(MapStyle.LIGHT.resolveMapStyleUrl(), styleUrl(map[0]));

        shadowOf(home).clickMenuItem(R.id.map_styles);
        Intent next = shadowOf(home).getNextStartedActivity();
        while (!MapStyleSettingsScreenActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        MapStyleSettingsScreenActivity styles =
                Robolectric.buildActivity(MapStyleSettingsScreenActivity.class, next).setup().get();
        RecyclerView list = styles.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(MapStyle.DARK.ordinal()).itemView.performClick();
        try {
            // The screen recreates itself in the new theme; Robolectric's controller finds no
            // window for the recreated screen and throws. The choice is stored by then.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        } catch (NullPointerException recreateInRobolectric) {
            // the host's step, not the job's
        }

        controller.pause().resume();
        waitFor(() -> map[0].getStyle() != null
                && MapStyle.DARK.resolveMapStyleUrl().equals(styleUrl(map[0])));
    }

    @Test
    public void weatherPointLabelsHaveTheThemesStrokeColourAsHalo() {
        // The light map's labels are dark text on a white halo.
        DefaultWeatherPointsFeatureStyler styler = new DefaultWeatherPointsFeatureStyler(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MATERIAL_LIGHT));
        assertEquals(0xFFFFFFFF, styler.getTextStrokeColor());
    }

    @Test
    public void aTappedStormFromTheListZoomsTheMapToIt() throws Exception {
        inTropicalStorms(this::tapTheStorm);
    }

    @Test
    public void aTapOnTheStormOpensItsDetailsAndATapOnTheSeaNothing() throws Exception {
        inTropicalStorms(this::tapOnTheMap);
    }

    private void inTropicalStorms(Steps steps) throws Exception {
        CurrentAppLayerGroupSettings groups = ComponentsInjectors.injector(AppComponentsInjector.class)
                .appSettingsHolder().getCurrentAppLayerGroupSettings();
        LayerGroupType before = groups.getSelectedLayerGroup();
        groups.setSelectedLayerGroup(LayerGroupType.TROPICAL_STORMS);
        try {
            steps.run();
        } finally {
            // The app's settings outlive this test in the shared JVM.
            groups.setSelectedLayerGroup(before);
        }
    }

    private interface Steps {
        void run() throws Exception;
    }

    private void tapOnTheMap() throws Exception {
        HomeActivity home = startHome().get();
        MapView view = findMapView(home.getWindow().getDecorView());
        // Open sea far south of any storm.
        moveTo(-30, -20);
        tap(view, new PointF(view.getWidth() / 2f, view.getHeight() / 2f));
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.compact_info_container));

        // The storm's current position, as the stand-in's feature server gives it for the layer's time.
        long step = TimeUnit.HOURS.toMillis(6);
        JSONArray features = new JSONObject(new String(new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT
                + "/v2/vector-api/tiles/9066/" + System.currentTimeMillis() / step * step + "/1/0/0")
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("features");
        JSONObject storm = null;
        JSONObject past = null;
        for (int i = 0; i < features.length(); i++) {
            JSONObject properties = features.getJSONObject(i).getJSONObject("properties");
            storm = "CurrentPosition".equals(properties.optString("stormFeatureType")) ? properties : storm;
            past = "HistoryPosition".equals(properties.optString("stormFeatureType")) ? properties : past;
        }
        moveTo(storm.getDouble("lat"), storm.getDouble("lng"));
        // The storm list shows once the storm is drawn on screen, and the map makes room for it.
        RecyclerView storms = home.findViewById(R.id.tropical_tracks_recycler_view);
        waitFor(() -> storms.getAdapter().getItemCount() > 0 && storms.getHeight() > 0);
        tap(view, map[0].getProjection().toScreenLocation(new LatLng(storm.getDouble("lat"), storm.getDouble("lng"))));
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.compact_info_container)
                instanceof HurricaneInfoFragment && home.findViewById(R.id.hurricane_info_title) != null);
        assertEquals(storm.getString("storm_name"), text(home, R.id.hurricane_info_title));
        assertEquals(storm.getString("storm_type_cd").toUpperCase(Locale.ROOT), text(home, R.id.hurricane_category_value));
        assertEquals(storm.getString("max_sustained_wind"), text(home, R.id.hurricane_winds_value));
        assertTrue(text(home, R.id.hurricane_info_timestamp_label)
                .startsWith(home.getString(R.string.hurricane_info_feature_type_current)));
        // The latest past position (none in a storm's first six hours) reads as recorded. The map
        // takes a moment to settle around the open panel, so the tap is repeated until one lands.
        LatLng at = past == null ? null : new LatLng(past.getDouble("lat"), past.getDouble("lng"));
        waitFor(() -> at == null
                || tapped(home, view, at).startsWith(home.getString(R.string.hurricane_info_feature_type_recorded)));
    }

    private void moveTo(double latitude, double longitude) {
        map[0].moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(6).build()));
    }

    private static void tap(MapView view, PointF at) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private String tapped(HomeActivity home, MapView view, LatLng at) {
        tap(view, map[0].getProjection().toScreenLocation(at));
        return text(home, R.id.hurricane_info_timestamp_label);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void tapTheStorm() throws InterruptedException {
        RecyclerView storms = startHome().get().findViewById(R.id.tropical_tracks_recycler_view);
        // The list holds the storms on screen: look at the Atlantic from afar.
        map[0].moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(new LatLng(20, -50)).zoom(1).build()));
        waitFor(() -> storms.getVisibility() == View.VISIBLE && storms.getAdapter().getItemCount() > 0);
        storms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        storms.layout(0, 0, 1080, 200);
        double zoom = map[0].getCameraPosition().zoom;

        storms.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> map[0].getCameraPosition().zoom != zoom);
        LatLng target = map[0].getCameraPosition().target;
        // The stand-in's storm lives over the Atlantic west of Africa.
        assertTrue(target.toString(), target.getLatitude() > 5 && target.getLongitude() < -20);
    }

    private static String styleUrl(MapboxMap map) {
        return ReflectionHelpers.getField(map.getStyle(), "uri");
    }

    private static MapView findMapView(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = findMapView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
