/*
 * Test helpers shared by the push tests. favoriteAtlanta sets up app state through the real app
 * component, while severe and significant build the JSON payloads that the parsers and the
 * messaging service read. The payload builders touch no state and can be called in any order.
 * favoriteAtlanta replaces the saved locations, so it must run before any push that should match a
 * favorite.
 */
package com.valdara.android.radar.push;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.ui.Settle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push payloads as the messaging service receives them: every value a string; and the saved
 * favorite location that alerts are sent for.
 */
public final class PushPayloads {

    private PushPayloads() {}

    /**
     * Saves Atlanta as the app's only favorite location, through the app component as the
     * location screens do, and waits until the push settings hold it.
     */
    public static LocationInfo favoriteAtlanta() {
        AppComponentsInjector app = ComponentsInjectors.injector(AppComponentsInjector.class);
        // Deleting every saved location first makes the later size checks exact: Atlanta becomes
        // the only recent and the only push entry.
        app.locationManager().deleteAllLocations();
        // Waits for the push list to follow the deletion before adding, so the size of 1 checked
        // below can only be Atlanta's entry.
        Settle.until(() -> app.pushNotificationManager().getPushNotifications(false).isEmpty());
        app.appLocationInfoSwitcher().setCurrentLocationInfo(new LocationInfo.Builder().name("Atlanta")
                .latitude(33.75).longitude(-84.39).countryCode("US").type(LocationInfo.Type.SEARCH)
                .locationType(2).build());
        Settle.until(() -> app.locationManager().getSavedLocationsHolder().getData().getRecents().size() == 1);
        // The id comes from the saved copy, because the LocationInfo built above was given none.
        LocationInfo atlanta = app.locationManager().getSavedLocationsHolder().getData().getRecents().get(0);
        app.locationInfosEditor().markLocationInfoFavorite(atlanta.getId(), true);
        Settle.until(() -> app.pushNotificationManager().getPushNotifications(false).size() == 1);
        // Returns the location as the push settings hold it, so callers compare against the same
        // entry that pushes are matched to.
        return app.pushNotificationManager().getPushNotifications(false).get(0).getLocationInfo();
    }

    /**
     * Fills every field the severe parser requires; expirationTime is in epoch seconds, which the
     * parser test shows come back as 1_600_000_000_000 milliseconds.
     */
    public static JSONObject severe(String description, String severityNum) throws JSONException {
        JSONObject json = new JSONObject()
                .put("product", "severe").put("severityNum", severityNum)
                .put("etnPhenom", "TO").put("significance", "W")
                .put("expirationTime", "1600000000").put("gmtOffset", "-5")
                .put("countryCode", "US").put("city", "Atlanta").put("state", "GA")
                .put("country", "United States").put("eventId", "e1")
                .put("presentationName", "Atlanta, GA").put("locType", "1")
                .put("location", "30303").put("officeId", "FFC").put("etn", "12")
                .put("lat", "33.75").put("lon", "-84.39");
        // Only the description and severityNum vary between calls; every other field keeps the
        // Atlanta values above.
        return json.put("description", description);
    }

    public static JSONObject significant(String product, String text, String lat, String lon)
            throws JSONException {
        // Only the five keys the significant parser reads; lat and lon are passed as strings, so
        // tests can send out-of-range values such as "90.5".
        return new JSONObject().put("product", product).put("localizedText", text)
                .put("expireTime", "1600000000").put("latitude", lat).put("longitude", lon);
    }
}
