/*
 * Carries one analytics state update over the event bus to the state controller. The event class
 * is the key the state is kept under, and the event instance holds the attributes to merge in. The
 * trigger flag asks the controller to post the merged event right away instead of keeping it.
 * Setters return the same instance so they can be chained.
 */
package com.valdara.android.radar.analytics;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class UpdateWUAnalyticsEventState<T extends AbstractAnalyticsEvent> {

    private T updateEventState;
    private Class<T> eventClass;
    /**
     * When false, the controller keeps the merged state for a later post instead of sending it
     * now.
     */
    private boolean triggerAnalyticsEvent;

    public UpdateWUAnalyticsEventState setEventUpdateState(final T updateEventState) {
        this.updateEventState = updateEventState;
        return this;
    }

    public UpdateWUAnalyticsEventState<T> setEventClass(final Class<T> eventClass) {
        this.eventClass = eventClass;
        return this;
    }

    public UpdateWUAnalyticsEventState<T> setTriggerAnalyticsEvent(final boolean triggerAnalyticsEvent) {
        this.triggerAnalyticsEvent = triggerAnalyticsEvent;
        return this;
    }

    public AbstractAnalyticsEvent getUpdateEventState() {
        return updateEventState;
    }

    public Class<T> getEventClass() {
        return eventClass;
    }

    public boolean isTriggerAnalyticsEvent() {
        return triggerAnalyticsEvent;
    }

    /**
     * Two updates are equal only when the flag, the class and the event all match; a null field
     * equals only another null.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateWUAnalyticsEventState)) {
            return false;
        }

        final UpdateWUAnalyticsEventState that = (UpdateWUAnalyticsEventState) o;

        if (triggerAnalyticsEvent != that.triggerAnalyticsEvent) {
            return false;
        }
        if (eventClass != null ? !eventClass.equals(that.eventClass) : that.eventClass != null) {
            return false;
        }
        return !(updateEventState != null ?
                !updateEventState.equals(that.updateEventState) :
                that.updateEventState != null);
    }

    @Override
    public int hashCode() {
        // Folds the three fields together with the 31 multiplier, consistent with equals. For
        // example, trigger true with both references null gives 1, then 31, then 961.
        int result = (triggerAnalyticsEvent ? 1 : 0);
        result = 31 * result + (eventClass != null ? eventClass.hashCode() : 0);
        result = 31 * result + (updateEventState != null ? updateEventState.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UpdateWUAnalyticsEventState{" +
               "triggerAnalyticsEvent=" + triggerAnalyticsEvent +
               ", eventClass=" + eventClass +
               ", updateEventState=" + updateEventState +
               '}';
    }
}
