/*
 * Severe-alert form of the inbox creator. Alerts are sorted by their severity number, lowest
 * first, and the ticker is set to the description of the first alert in the collection given to
 * addContent.
 */
package com.valdara.android.radar.push.notifications;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;
import com.valdara.android.radar.push.alertmessages.SevereWeatherAlertMessage;

import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class SevereWeatherNotificationCreator extends InBoxNotificationCreator<SevereWeatherAlertMessage> {

    public SevereWeatherNotificationCreator(int tickerTextRes,
                                            int notificationId,
                                            Class<? extends Activity> contentActivityCls) {
        super(tickerTextRes, notificationId, contentActivityCls);
    }

    @Override
    protected Collection <? extends SevereWeatherAlertMessage> sortList(Collection<? extends SevereWeatherAlertMessage> alertList) {
        // Returns a new immutable sorted list. Alerts with equal severity numbers keep their input
        // order, because the copy is sorted stably.
        return Ordering.natural().onResultOf(new AlertToInteger()).immutableSortedCopy(alertList);
    }

    @Override
    protected void addContent(NotificationCompat.Builder notifBuilder,Collection<? extends SevereWeatherAlertMessage> alerts, Context context, SevereWeatherAlertMessage primaryAlert) {
        super.addContent(notifBuilder, alerts, context, primaryAlert);
        // alerts must be non-empty, since next() on an empty iterator throws. This runs after the
        // super call, so it replaces any ticker set there.
        notifBuilder.setTicker(alerts.iterator().next().getDescription());
    }
    /**
     * Gives the sort key, which is the alert's severity number.
     */
    private static final class AlertToInteger implements Function<SevereWeatherAlertMessage, Integer> {

        @Override
        @CheckForNull
        public Integer apply(@Nullable SevereWeatherAlertMessage input) {
            return input == null ? Integer.MAX_VALUE : input.getSeverityNum();
        }
    }

}
