/*
 * Checks the alerts screen against the counts that StubServer serves. The test first asks the
 * server directly, through get() and serverAlerts(), how many alerts a point has. It then makes
 * that point the app location, waits until the turbo data manager holds data for it, and only then
 * builds AlertsScreenActivity. It expects either a pager with that many pages or the no-alerts
 * view, and expects the back button to finish the activity.
 */
package com.valdara.android.radar.ui.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.ui.ServerScreenTest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * From the app location: the alerts screen pages through the turbo alerts and the notification
 * alerts that the stand-in server gives for that place, or says there are none; its back button
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsScreenJobTest extends ServerScreenTest {

    /**
     * Sends a plain HTTP GET to the local server and parses the whole body as one JSON object;
     * try-with-resources closes the stream even when parsing throws.
     */
    private static JsonObject get(String path) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** How many alerts the server has for a place: the turbo alerts and the notifications. */
    private static int serverAlerts(double latitude, double longitude) throws IOException {
        // The coordinates are joined by Double's toString, so -149.90 goes out as -149.9 in this
        // query.
        JsonObject turbo = get("/v2/turbo/vt1alerts?geocode=" + latitude + "," + longitude);
        // Each turbo alert is counted by one entry in the issueTime array; a missing vt1alerts
        // object counts as 0.
        int count = turbo.has("vt1alerts") ? turbo.getAsJsonObject("vt1alerts").getAsJsonArray("issueTime").size() : 0;
        // Locale.US with %.2f keeps a dot as the decimal separator: 61.22, -149.90 becomes
        // /v1/geocode/61.22/-149.90/notifications.json under any default locale.
        JsonArray notifications = get(String.format(Locale.US, "/v1/geocode/%.2f/%.2f/notifications.json",
                latitude, longitude)).getAsJsonArray("notifications");
        return count + notifications.size();
    }

    @Test
    public void alertsScreenShowsTheServersAlertsForTheAppLocation() throws Exception {
        double latitude = 61.22;
        double longitude = -149.90;
        int expected = serverAlerts(latitude, longitude);
        AppComponentsInjector app = ComponentsInjectors.injector(AppComponentsInjector.class);
        app.appLocationInfoSwitcher().setCurrentLocationInfo(new LocationInfo.Builder().name("Anchorage")
                .latitude(latitude).longitude(longitude).type(LocationInfo.Type.SEARCH).locationType(2).build());
        // the screen starts once the app's turbo data is this place's
        waitFor(() -> app.turboDataManager().getData() != null
                && "Anchorage".equals(app.turboDataManager().getData().getLocationInfo().getName()));

        // getIntent needs a Context, so an AppCompatActivity is built, but not started, only to
        // supply one.
        AlertsScreenActivity activity = Robolectric.buildActivity(AlertsScreenActivity.class,
                AlertsScreenActivity.getIntent(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class)
                        .get())).setup().get();

        // Waiting for the location name first ensures the screen has bound this place before
        // alerts are counted.
        waitFor(() -> ((TextView) activity.findViewById(R.id.location_name)).getText().toString().contains("Anchorage"));
        ViewPager pager = activity.findViewById(R.id.alerts_view_pager);
        if (expected == 0) {
            waitFor(() -> activity.findViewById(R.id.no_alerts).getVisibility() == View.VISIBLE);
        } else {
            waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == expected);
            assertEquals(View.GONE, activity.findViewById(R.id.no_alerts).getVisibility());
        }
        activity.findViewById(R.id.alerts_back_button).performClick();
        // Runs the work posted by the click so that the finish takes effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
