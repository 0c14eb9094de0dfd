package com.valdara.android.radar.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.legends.LegendParser;
import com.valdara.android.radar.ui.map.MapScreenFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's screen, started directly behind the expiry check: Home shows its map
 * fragment with the pangea map and the compact legend of the selected layer group (the radar
 * palette while a radar layer is on), and the legend follows the radar layer switched off and on
 * as the sub-layer list does it. The check stays in force: Home opens the sunset screen and
 * finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ServerScreenTest {

    @Test
    public void homeShowsTheMapAndTheSelectedGroupsLegend() {
        // Robolectric runs a posted frame callback at once, and MapboxView asks for the next frame
        // from each frame: without a frame delay, setup()'s idle never ends.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        run(() -> home.findViewById(R.id.rain_legend) != null
                && home.findViewById(R.id.rain_legend).getVisibility() == View.VISIBLE);

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.mapview_container)
                instanceof MapScreenFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rain_legend).getVisibility());
        // The list keeps the layer it was given and switches that one at each tap, with a pause
        // between taps.
        LayerSettingsManager layers = ComponentsInjectors.injector(AppComponentsInjector.class).layerSettingsManager();
        SubLayers radar = null;
        for (SubLayerGroup group : layers.getLayerGroupById(LayerGroupType.RADAR.getId()).getSubLayerGroup()) {
            for (SubLayers layer : group.getLayers()) {
                if (layer.isLayerEnabled()
                        && (layer.getLayerType() == LayerType.RADAR || layer.getLayerType() == LayerType.HD_RADAR)) {
                    radar = layer;
                }
            }
        }
        for (boolean on : new boolean[]{false, true, false, true}) {
            radar.setLayerEnabled(on);
            layers.updateSubLayerSetting(radar);
            assertEquals(on ? View.VISIBLE : View.GONE, home.findViewById(R.id.rain_legend).getVisibility());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SunsetMessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /**
     * Runs the main looper's tasks one by one for at most ten seconds of looper time (the map's
     * frames keep it busy).
     */
    private static void run(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 10_000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            shadowOf(getMainLooper()).runOneTask();
        }
    }

    /** The full legend's word labels (the legend file's "LOW", "HIGH") keep the file's order. */
    @Test
    public void fullLegendWordLabelsKeepTheLegendsOrder() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(context.getString(R.string.legend_value_low), context.getString(R.string.legend_value_high)),
                LegendParser.getValues(context, Arrays.asList("LOW", "HIGH")));
    }
}
