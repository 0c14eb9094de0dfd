package com.valdara.android.radar.analytics;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.twc.radar.R;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.home.HomeActivity;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Analytics through the app as RadarApp joins it: Play on Home's player reaches the analytics
 * collector on the app's bus and is sent at once; updates held there are merged over the event's
 * defaults and sent once, when the app goes to the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class WUAnalyticsEventsStateControllerTest extends ServerScreenTest {
    private final List<AbstractAnalyticsEvent> sent = new ArrayList<>();

    @Subscribe
    public void onEvent(AbstractAnalyticsEvent event) {
        sent.add(event);
    }

    @Test
    public void playIsSentAtOnceAndHeldUpdatesOnceWhenTheAppGoesToTheBackground() throws InterruptedException {
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // once the map is laid out and ready, it holds the radar layer that Play counts for
        Fragment map = home.get().getSupportFragmentManager().findFragmentById(R.id.mapview_container);
        waitFor(() -> ReflectionHelpers.<Boolean>getField(map, "isMapReady"));
        EventBus bus = RadarApp.get().getEventBus();
        bus.register(this);

        home.get().findViewById(R.id.play_btn).performClick();
        assertEquals(1, sent.size());
        assertTrue(sent.toString(), sent.get(0) instanceof MapSummaryAnalyticsEvent);

        // updates to hold (the screens' own posts all ask to be sent at once)
        bus.post(new UpdateWUAnalyticsEventState<SettingsAnalyticsEvent>().setEventClass(SettingsAnalyticsEvent.class)
                .setEventUpdateState(new SettingsAnalyticsEvent().setUnits("m")));
        bus.post(new UpdateWUAnalyticsEventState<SettingsAnalyticsEvent>().setEventClass(SettingsAnalyticsEvent.class)
                .setEventUpdateState(new SettingsAnalyticsEvent().setMapStyle("dark")));
        assertEquals(1, sent.size());

        // Home shows its sunset banner 300 ms after it opens: leave after that
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(sent.toString(), 2, sent.size());
        String settings = sent.get(1).toString();
        assertTrue(settings, settings.contains("units=m") && settings.contains("map style=dark")
                && settings.contains("animation speed=1"));

        // the app comes back with another screen and leaves again: nothing is left to send
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(sent.toString(), 2, sent.size());
    }

    @Test
    public void aPlayedMapSummaryDoesNotReportAPause() {
        EventBus bus = RadarApp.get().getEventBus();
        bus.register(this);
        // what the map presenter posts when Play is tapped
        bus.post(new UpdateWUAnalyticsEventState<MapSummaryAnalyticsEvent>().setEventClass(MapSummaryAnalyticsEvent.class)
                .setEventUpdateState(new MapSummaryAnalyticsEvent().setRadarPlayed()).setTriggerAnalyticsEvent(true));
        assertEquals(1, sent.size());
        assertFalse(sent.toString(), sent.get(0).toString().contains("Radar paused"));
    }
}
