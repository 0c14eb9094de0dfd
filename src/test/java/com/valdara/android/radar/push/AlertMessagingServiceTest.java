/*
 * Drives the push path inside Robolectric: it saves Atlanta as a favorite and routes the
 * messaging-event bind to a live AlertMessagingService. It then sends a severe and a heavy-rain
 * payload as c2dm broadcasts and waits for notifications 6 and 8. The severe notification's
 * content intent is then used to launch Home, and the started activities are walked to the alerts
 * screen, checking that the location code is carried through each hop.
 */
package com.valdara.android.radar.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.valdara.android.radar.ui.Settle;
import com.valdara.android.radar.ui.alerts.AlertsScreenActivity;
import com.valdara.android.radar.ui.home.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;

/**
 * A push sent as the device sends it, an ordered c2dm broadcast carrying the payload,
 * posts its product's notification with the payload's title and text; its tap opens Home, which
 * opens the alerts screen. Alerts of a significant-weather product are posted for a saved
 * favorite location.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertMessagingServiceTest {

    @Test
    public void severeAndSignificantWeatherPushesPostTheirNotifications() throws JSONException {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before any push, so the heavy-rain payload at Atlanta's coordinates has a saved
        // favorite to match.
        PushPayloads.favoriteAtlanta();
        // Android's part: it binds the messaging service that the manifest declares for the push.
        Intent messagingEvent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Robolectric binds no service on its own: this maps the MESSAGING_EVENT intent to the
        // service's component and to the binder of a service set up here, so a bind for that
        // intent reaches a live AlertMessagingService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(messagingEvent,
                new ComponentName(app, AlertMessagingService.class),
                Robolectric.setupService(AlertMessagingService.class).onBind(messagingEvent));
        NotificationManager notificationManager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(app, PushPayloads.severe("Tornado Warning", "1"));
        // Settle.until repeats until notification 6 exists, so the test does not rely on the post
        // finishing within the broadcast call.
        Settle.until(() -> shadowOf(notificationManager).getNotification(6) != null);
        push(app, PushPayloads.significant("heavyrain", "Heavy rain from 6 PM", "33.75", "-84.39"));
        Settle.until(() -> shadowOf(notificationManager).getNotification(8) != null);

        Notification severe = shadowOf(notificationManager).getNotification(6);
        assertEquals("Tornado Warning", severe.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Atlanta, GA", severe.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the Intent the PendingIntent was built from, so the extras
        // checked below are the ones a tap would deliver.
        Intent tap = shadowOf(severe.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("severe", tap.getStringExtra(AlertResponseField.PRODUCT.getName()));
        // The code is the payload's lat and lon joined by a comma, not its "location" value 30303.
        assertEquals("33.75,-84.39", tap.getStringExtra(AlertResponseField.LOCATION_CODE.getName()));

        Notification rain = shadowOf(notificationManager).getNotification(8);
        assertEquals("Heavy rain from 6 PM", rain.extras.getString(Notification.EXTRA_TITLE));

        // Creating Home with the tap intent is enough for it to start the alerts screen; the loop
        // below skips any other activity Home starts first.
        Robolectric.buildActivity(HomeActivity.class, tap).create();
        Intent alerts = shadowOf(app).getNextStartedActivity();
        // Stops at the first started AlertsScreenActivity or when no started activity is left, in
        // which case alerts is null.
        while (alerts != null && !alerts.getComponent().getClassName().equals(AlertsScreenActivity.class.getName())) {
            alerts = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("33.75,-84.39", alerts.getStringExtra("EXTRA_ALERTS_LOC_KEY"));
    }

    /**
     * Builds the broadcast as the device delivers a push: each payload key becomes a string extra,
     * because getString returns any JSON value in its string form.
     */
    private static void push(Application app, JSONObject payload) throws JSONException {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
            String key = keys.next();
            push.putExtra(key, payload.getString(key));
        }
        app.sendOrderedBroadcast(push, null);
    }
}
