/*
 * Runs searches through the main location feature's switcher and edits them through the editor,
 * then rebuilds every part with start(), so the lists that SavedLocationsDataManager returns must
 * come from the Realm store rather than from memory. Each test checks that one kind of change
 * survives that restart: a new search, a reorder with a favorite, a nickname, or a removal.
 */
package com.valdara.android.radar.app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Saved locations through the parts LocationInfoManagerImpl joins: a location feature's switcher,
 * the saved-locations editor on the same bus, and the data manager that lists the store again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedLocationsTest {

    /**
     * Reassigned by each start(), so after a restart the test talks to the fresh parts.
     */
    private BaseLocationFeatureProvider provider;
    private LocationInfosEditorImpl editor;
    private SavedLocationsDataManager savedLocations;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        // Every part here reads and writes the default Realm, named main.realm.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("main.realm").build());
        start();
    }

    /** What a process start does: new cache, features, editor, and a load from the store. */
    private void start() {
        LocationInfoCache cache = new LocationInfoCache();
        // The bus throws subscriber exceptions instead of swallowing them, so a failing handler
        // fails the test.
        EventBus eventBus = EventBus.builder().throwSubscriberException(true).build();
        provider = new BaseLocationFeatureProvider(RuntimeEnvironment.getApplication(), cache, eventBus);
        editor = new LocationInfosEditorImpl(provider, cache, eventBus);
        savedLocations = new SavedLocationsDataManager(cache, editor);
        // Registers the feature named main, which search() looks up by the same name.
        provider.registerComponents(Collections.singleton("main"));
        // Reads the store into the new cache, as a process start does.
        savedLocations.loadData();
    }

    private void search(String name, double latitude, double longitude) {
        // Setting a SEARCH location as current is what adds it to the saved list, as the tests
        // show.
        provider.getLocationFeature("main").getLocationInfoSwitcher().setCurrentLocationInfo(
                new LocationInfo.Builder().name(name).latitude(latitude).longitude(longitude)
                        .type(LocationInfo.Type.SEARCH).locationType(2).build());
    }

    private static String names(List<LocationInfo> locationInfos) {
        StringBuilder names = new StringBuilder();
        for (LocationInfo locationInfo : locationInfos) {
            names.append(locationInfo.getName()).append(' ');
        }
        // trim drops the space after the last name, and no names give an empty result.
        return names.toString().trim();
    }

    @Test
    public void searchedLocationIsSavedAndListedAfterRestart() {
        search("Springfield", 39.8, -89.6);

        // A second start() drops the in-memory cache, so Springfield must be read back from Realm.
        start();

        List<LocationInfo> recents = savedLocations.getData().getRecents();
        assertEquals("Springfield", names(recents));
        assertTrue(recents.get(0).isPersisted());
        assertEquals(39.8, recents.get(0).getLatitude(), 0);
    }

    @Test
    public void reorderingAndFavoritingPersistPositions() {
        search("Alpha", 10, 10);
        search("Beta", 20, 20);
        search("Gamma", 30, 30);
        // each new search goes in front of the recents
        assertEquals("Gamma Beta Alpha", names(savedLocations.getData().getSavedLocations()));

        // From Gamma Beta Alpha, index 2 is Alpha; moving it to 0 gives Alpha Gamma Beta, so index
        // 2 is then Beta, which is favorited.
        LocationInfo alpha = savedLocations.getData().getSavedLocations().get(2);
        editor.changePosition(alpha.getId(), 0);
        LocationInfo beta = savedLocations.getData().getSavedLocations().get(2);
        editor.markLocationInfoFavorite(beta.getId(), true);

        start();

        // Favorites come first, then recents by position: Beta, then Alpha and Gamma.
        assertEquals("Beta Alpha Gamma", names(savedLocations.getData().getSavedLocations()));
        assertEquals("Beta", names(savedLocations.getData().getFavorites()));
        assertEquals("Alpha Gamma", names(savedLocations.getData().getRecents()));
    }

    @Test
    public void renamedLocationKeepsItsNicknameAfterRestart() {
        search("Springfield", 39.8, -89.6);
        editor.changeLocationInfoNickname(savedLocations.getData().getSavedLocations().get(0).getId(), "Home");

        start();

        assertEquals("Home", savedLocations.getData().getSavedLocations().get(0).getNickname());
    }

    @Test
    public void removedLocationLeavesTheSavedListAfterRestart() {
        search("Alpha", 10, 10);
        search("Beta", 20, 20);
        // Index 0 is Beta, the newest search; after the restart only Alpha is left, and its
        // position is renumbered to 0.
        editor.removeLocationInfo(savedLocations.getData().getSavedLocations().get(0).getId());

        start();

        assertEquals("Alpha", names(savedLocations.getData().getSavedLocations()));
        assertEquals(0, savedLocations.getData().getSavedLocations().get(0).getPosition());
    }
}
