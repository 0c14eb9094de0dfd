/*
 * Accumulates analytics event state per event class and posts it on the event bus on request or
 * when the app moves to the background. An update arrives as an UpdateWUAnalyticsEventState. The
 * first time a known class is seen, a defaults template is inserted; the update's attributes are
 * then applied to the stored event, which is either posted and dropped or stored again. A
 * background event posts every stored event and empties the map, so each class starts again from
 * its template.
 */
package com.valdara.android.radar.analytics;

import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WUAnalyticsEventsStateController {

    private static final String TAG = WUAnalyticsEventsStateController.class.getSimpleName();

    private final EventBus eventBus;
    /**
     * Holds at most one pending event per class. An entry lives only from a non-triggering update
     * until the next triggering update or background event for that class.
     */
    private final Map<Class<? extends AbstractAnalyticsEvent>, AbstractAnalyticsEvent> eventsState =
            new HashMap<>();

    public WUAnalyticsEventsStateController(final EventBus eventBus) {
        this.eventBus = eventBus;
        this.eventBus.register(this);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateWUAnalyticsEventState(final UpdateWUAnalyticsEventState<?> event) {
        final Class<? extends AbstractAnalyticsEvent> eventClass = event.getEventClass();
        // Updates without a class are logged and ignored, because the class is the map key.
        if (eventClass != null) {
            LogUtils.d(TAG, "onUpdateWUAnalyticsEventState :: event = " + event);
            AbstractAnalyticsEvent analyticsEvent = event.getUpdateEventState();

            // Ensures a template exists before the merge, so the first update for a known class
            // lands on top of the defaults instead of being stored alone.
            preProcessAnalyticsEventUpdate(eventClass);
            // The entry is removed rather than read, so it is put back only on the store branch,
            // and a triggered event leaves no state behind. For example, a Settings update with
            // units "m" and no trigger takes the template, merges units and stores it again; a
            // later trigger posts all six attributes.
            AbstractAnalyticsEvent eventsStateEvent = eventsState.remove(eventClass);
            if (eventsStateEvent != null) {
                // The stored event keeps its identity and takes on the incoming attributes, so the
                // object that is posted or stored is the accumulated one, not the caller's.
                eventsStateEvent.setAttrs(analyticsEvent);
                analyticsEvent = eventsStateEvent;
            }

            if (event.isTriggerAnalyticsEvent()) {
                if (analyticsEvent != null) {
                    LogUtils.d(TAG, "onUpdateWUAnalyticsEventState :: triggering analytics event = " + analyticsEvent);
                    eventBus.post(analyticsEvent);
                } else {
                    LogUtils.w(TAG, "onUpdateWUAnalyticsEventState :: cannot triggering analytics event = " + null);
                }
            } else if (analyticsEvent != null) {
                LogUtils.d(TAG, "onUpdateWUAnalyticsEventState :: saving analytics event [" + eventClass +
                               ", " + analyticsEvent + "] after update");
                // The event is stored under the update's class even when that class has no
                // template; in that case it is the caller's own instance that is kept.
                eventsState.put(eventClass, analyticsEvent);
            } else {
                // Reached only when the update carries no event and there is neither stored state
                // nor a template for the class, so nothing is stored.
                LogUtils.d(TAG, "onUpdateWUAnalyticsEventState :: removed analytics event state for class = " + eventClass);
            }
        } else {
            LogUtils.w(TAG, "onUpdateWUAnalyticsEventState :: event = " + event +
                            "; ignoring update, analytics event class is not set");
        }
    }

    /**
     * Flushes all pending state: each stored event is posted once and the map is then cleared, so
     * a class that was never updated posts nothing.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onAppMovedToBackground(final ApplicationMovedToBackgroundEvent event) {
        LogUtils.d(TAG, "onAppMovedToBackground :: event = " + event);
        final Set<Map.Entry<Class<? extends AbstractAnalyticsEvent>, AbstractAnalyticsEvent>> eventsStateEntries =
                eventsState.entrySet();
        for (final Map.Entry<Class<? extends AbstractAnalyticsEvent>, AbstractAnalyticsEvent> entry : eventsStateEntries) {
            final Class<? extends AbstractAnalyticsEvent> eventClass = entry.getKey();
            final AbstractAnalyticsEvent analyticsEvent = entry.getValue();
            LogUtils.d(TAG, "onAppMovedToBackground :: triggering event; class = " + eventClass + ", event = " + analyticsEvent);
            eventBus.post(analyticsEvent);
        }
        eventsState.clear();
    }

    /**
     * Inserts a template only when the class has no entry yet, so accumulated state is never reset
     * here. Classes outside this list get no template.
     */
    private void preProcessAnalyticsEventUpdate(final Class<? extends AbstractAnalyticsEvent> eventClass) {
        LogUtils.d(TAG, "preProcessAnalyticsEventUpdate :: eventClass = " + eventClass);
        if (!eventsState.containsKey(eventClass)) {
            AbstractAnalyticsEvent initState = null;
            // Onboarding is checked in its own if. Because it matches none of the later checks,
            // the else-if chain leaves its template in place.
            if (OnBoardingAnalyticsEvent.class.equals(eventClass)) {
                initState = OnBoardingAnalyticsEvent.getInitializedWithDefaultsInstance();
            }
            if (SettingsAnalyticsEvent.class.equals(eventClass)) {
                initState = SettingsAnalyticsEvent.getInitializedWithDefaultsInstance();
            } else if (MapSummaryAnalyticsEvent.class.equals(eventClass)) {
                initState = MapSummaryAnalyticsEvent.getInitializedWithDefaultsInstance();
            } else if (MapLayersAnalyticsEvent.class.equals(eventClass)) {
                initState = MapLayersAnalyticsEvent.getInitializedWithDefaultsInstance();
            } else if (LocationAnalyticsEvent.class.equals(eventClass)) {
                initState = LocationAnalyticsEvent.getInitializedWithDefaultsInstance();
            } else if (NotificationsSettingsAnalyticsEvent.class.equals(eventClass)) {
                initState = NotificationsSettingsAnalyticsEvent.getInitializedWithDefaultsInstance();
            } else if (FavoriteLocationAnalyticsEvent.class.equals(eventClass)) {
                initState = FavoriteLocationAnalyticsEvent.getInitializedWithDefaultsInstance();
            } else if (SessionSummaryAnalyticsEvent.class.equals(eventClass)) {
                initState = SessionSummaryAnalyticsEvent.getInitializedWithDefaultsInstance();
            }
            if (initState != null) {
                LogUtils.d(TAG, "preProcessAnalyticsEventUpdate :: eventClass = " + eventClass +
                                ", putting template = " + initState);
                eventsState.put(eventClass, initState);
            }
        }
    }
}
