/*
 * Callers hand each fully built analytics event to an implementation of this.
 */
package com.valdara.android.radar.analytics;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public interface AnalyticsEventPoster {

    void postAnalyticsEvent(AbstractAnalyticsEvent event);
}
