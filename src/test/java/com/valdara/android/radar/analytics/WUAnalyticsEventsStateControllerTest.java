package com.valdara.android.radar.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The analytics collector on an event bus: updates are held, merged over the event's defaults,
 * and sent once when the app moves to the background (or at once when an update triggers them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WUAnalyticsEventsStateControllerTest {
    private final List<AbstractAnalyticsEvent> sent = new ArrayList<>();
    private EventBus bus;

    @Subscribe
    public void onEvent(AbstractAnalyticsEvent event) {
        sent.add(event);
    }

    @Before
    public void setUp() {
        bus = EventBus.builder().build();
        bus.register(this);
        new WUAnalyticsEventsStateController(bus);
    }

    @Test
    public void heldUpdatesAreMergedOverDefaultsAndFlushedOnceOnBackground() {
        bus.post(new UpdateWUAnalyticsEventState<SettingsAnalyticsEvent>().setEventClass(SettingsAnalyticsEvent.class)
                .setEventUpdateState(new SettingsAnalyticsEvent().setUnits("m")));
        bus.post(new UpdateWUAnalyticsEventState<SettingsAnalyticsEvent>().setEventClass(SettingsAnalyticsEvent.class)
                .setEventUpdateState(new SettingsAnalyticsEvent().setMapStyle("dark")));
        assertTrue(sent.isEmpty());

        bus.post(new ApplicationMovedToBackgroundEvent());
        assertEquals(1, sent.size());
        String settings = sent.get(0).toString();
        assertTrue(settings, settings.contains("units=m") && settings.contains("map style=dark")
                && settings.contains("animation speed=1"));

        bus.post(new ApplicationMovedToBackgroundEvent());
        assertEquals(1, sent.size());
    }

    @Test
    public void aTriggeringUpdateIsSentAtOnceAndNotAgainOnBackground() {
        bus.post(new UpdateWUAnalyticsEventState<SettingsAnalyticsEvent>().setEventClass(SettingsAnalyticsEvent.class)
                .setEventUpdateState(new SettingsAnalyticsEvent().setUnits("m")).setTriggerAnalyticsEvent(true));
        assertEquals(1, sent.size());
        bus.post(new ApplicationMovedToBackgroundEvent());
        assertEquals(1, sent.size());
    }
}
