/*
 * Writes push entries through PushNotificationInfosEditorImpl and reads them back with
 * PushNotificationInfoRealm from the default Realm. A favorite's entry is built against a config
 * that blacklists kp and lists us and kp for government alerts, so a US favorite gets its types
 * and a KP one gets none. A follow-me entry is kept apart from the favorites, and updating or
 * removing a favorite touches only that entry.
 */
package com.valdara.android.radar.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.realm.PushNotificationInfoRealm;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Push settings as PushNotificationManagerImpl keeps them: one entry a favorite, written and read
 * through the editor and the Realm model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSettingsStorageTest {

    /**
     * kp is both blacklisted and listed for government alerts, so the test shows that the
     * blacklist wins.
     */
    private final PushNotificationConfig config = new Gson().fromJson(
            "{\"blackListedCountries\":[\"kp\"],\"countriesWithGovernmentIssuedAlerts\":[\"us\",\"kp\"]}",
            PushNotificationConfig.class);
    private final PushNotificationInfosEditorImpl editor = new PushNotificationInfosEditorImpl();

    @Before
    public void setUp() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("main.realm").build());
    }

    /**
     * The id also serves as latitude and longitude, so each favorite sits at its own point.
     */
    private static LocationInfo favorite(int id, String countryCode) {
        return new LocationInfo.Builder().id(id).name("Place " + id).countryCode(countryCode)
                .latitude(id).longitude(id).type(LocationInfo.Type.SEARCH).locationType(2)
                .favorite(true).build();
    }

    /**
     * followMe picks either the follow-me entries or the favorite ones; the Realm instance is
     * closed when the method returns.
     */
    private static List<PushNotificationInfo> stored(boolean followMe) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return PushNotificationInfoRealm.retrieveAll(realm, followMe);
        }
    }

    @Test
    public void favoriteGetsOneStoredEntryWithTheTypesItsCountryAllows() {
        LocationInfo us = favorite(7, "US");
        LocationInfo blocked = favorite(8, "KP");
        editor.updatePushNotificationInfo(PushNotificationInfo.pushNotificationInfoForFavoriteLocation(us, config));
        editor.updatePushNotificationInfo(PushNotificationInfo.pushNotificationInfoForFavoriteLocation(blocked, config));

        List<PushNotificationInfo> entries = stored(false);
        assertEquals(2, entries.size());
        // The test expects entries back in the order they were written.
        PushNotificationInfo usEntry = entries.get(0);
        assertEquals(us, usEntry.getLocationInfo());
        assertTrue(usEntry.isEnabled());
        assertTrue(usEntry.isNotificationTypeEnabled(PushNotificationInfo.NotificationType.SEVERE_WEATHER));
        // KP is blacklisted, so its entry has no type enabled.
        assertFalse(entries.get(1).isAtLeastOneNotificationTypeEnabled());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(PushNotificationInfoRealm.isPushLocationAvailable(realm, us));
        }
    }

    @Test
    public void changedEntryIsUpdatedInPlaceAndRemovedEntryIsGone() {
        editor.updatePushNotificationInfo(PushNotificationInfo.pushNotificationInfoForFavoriteLocation(favorite(3, "us"), config));
        // The follow-me entry is stored apart, so stored(false) still returns only the favorite.
        editor.updatePushNotificationInfo(PushNotificationInfo.pushNotificationInfoForFollowMeGPSLocation(40.7, -74.0));

        PushNotificationInfo entry = stored(false).get(0);
        entry.disableNotificationTypes(PushNotificationInfo.NotificationType.SEVERE_WEATHER);
        entry.enableNotificationTypes(PushNotificationInfo.NotificationType.LIGHTNING);
        // Writing the changed entry back replaces the stored favorite rather than adding a second
        // one.
        editor.updatePushNotificationInfo(entry);

        List<PushNotificationInfo> favorites = stored(false);
        assertEquals(1, favorites.size());
        assertEquals(entry, favorites.get(0));
        assertEquals(1, stored(true).size());

        // Removing the favorite leaves the follow-me entry in place.
        editor.removePushNotificationInfo(entry);
        assertTrue(stored(false).isEmpty());
        assertEquals(1, stored(true).size());
    }
}
