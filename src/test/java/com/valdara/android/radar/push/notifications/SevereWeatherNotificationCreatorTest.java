/*
 * Parses two severe payloads that differ only in description and severity number and passes them
 * to SevereWeatherNotificationCreator in the order watch, then warning. It then checks the single
 * notification that comes back. The title is formatted with the alert count, while the text and
 * ticker come from the warning, whose severity number 1 is lower than the watch's 3.
 */
package com.valdara.android.radar.push.notifications;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.twc.radar.R;
import com.valdara.android.radar.push.PushPayloads;
import com.valdara.android.radar.push.alertmessageparser.SevereWeatherAlertMessageParser;
import com.valdara.android.radar.push.alertmessages.SevereWeatherAlertMessage;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Several severe alerts make one counted inbox notification that presents the most severe alert
 * (the lowest severity number), whatever the order they came in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SevereWeatherNotificationCreatorTest {

    @Test
    public void presentsTheMostSevereOfSeveralAlerts() throws JSONException {
        Context context = RuntimeEnvironment.getApplication();
        SevereWeatherAlertMessageParser parser = new SevereWeatherAlertMessageParser();
        // The watch comes first, so a pass shows that the creator picks by severity number rather
        // than by position in the list.
        SevereWeatherAlertMessage watch = parser.parse(context, PushPayloads.severe("Flood Watch", "3"));
        SevereWeatherAlertMessage warning = parser.parse(context, PushPayloads.severe("Tornado Warning", "1"));

        Notification notification = new SevereWeatherNotificationCreator(
                R.string.notifications_severe_title, 6, Activity.class)
                .create(Arrays.asList(watch, warning), context, null);

        // The title resource is formatted with the number of alerts passed in, here 2.
        assertEquals(context.getString(R.string.notifications_severe_title, 2),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // The text joins the presentation name and the description with a colon, while the ticker
        // below carries the description alone.
        assertEquals("Atlanta, GA: Tornado Warning", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Tornado Warning", notification.tickerText.toString());
        // number holds the same alert count, 2, that is formatted into the title.
        assertEquals(2, notification.number);
    }
}
