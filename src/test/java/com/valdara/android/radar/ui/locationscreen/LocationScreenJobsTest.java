package com.valdara.android.radar.ui.locationscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.recyclerview.helper.ItemTouchHelperAdapter;
import com.valdara.android.radar.ui.ServerScreenTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * L1 to L3 on the location screen against the stand-in server: a search picked in either return
 * mode, the saved list with each location's weather, and the edit mode's favorite, drag and
 * delete reaching the store.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationScreenJobsTest extends ServerScreenTest {

    /** The store outlives a test in this process: each test starts with no saved location. */
    @Before
    public void clearSavedLocations() throws InterruptedException {
        app().locationManager().deleteAllLocations();
        waitFor(() -> saved() == null || saved().getSavedLocations().isEmpty());
    }

    private static AppComponentsInjector app() {
        return ComponentsInjectors.injector(AppComponentsInjector.class);
    }

    private static SavedLocationsData saved() {
        return app().locationManager().getSavedLocationsHolder().getData();
    }

    private static List<String> names(List<LocationInfo> locationInfos) {
        List<String> names = new ArrayList<>();
        for (LocationInfo locationInfo : locationInfos) {
            names.add(locationInfo.getName());
        }
        return names;
    }

    private static void search(String name, double latitude, double longitude) {
        app().appLocationInfoSwitcher().setCurrentLocationInfo(new LocationInfo.Builder().name(name)
                .latitude(latitude).longitude(longitude).type(LocationInfo.Type.SEARCH).locationType(2).build());
    }

    private static LocationScreenActivity start(int returnMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationScreenActivity.class);
        intent.putExtra("AbstractLocationScreenActivity.RETURN_MODE_KEY", returnMode);
        return Robolectric.buildActivity(LocationScreenActivity.class, intent).setup().get();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static LocationScreenActivity pickSuggestion(int returnMode, String query, int count, int pick)
            throws InterruptedException {
        LocationScreenActivity activity = start(returnMode);
        RecyclerView suggestions = activity.findViewById(R.id.suggestions_list);
        // "Close search" shows only once a search is typed
        assertFalse(activity.findViewById(R.id.close_search_button).isShown());
        ((EditText) activity.findViewById(R.id.search_widget)).setText(query);
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == count);
        // while searching, the suggestions show in place of the saved list
        assertTrue(suggestions.isShown());
        assertTrue(activity.findViewById(R.id.close_search_button).isShown());
        assertFalse(activity.findViewById(R.id.searched_locations_bar).isShown());
        assertFalse(activity.findViewById(R.id.no_suggestions_data_label).isShown());
        row(suggestions, pick).itemView.performClick();
        return activity;
    }

    @Test
    public void pickedSuggestionBecomesTheAppLocationAndARecentLocation() throws InterruptedException {
        // the server lists the three Springfields in its order: Illinois, Missouri, Massachusetts
        LocationScreenActivity activity = pickSuggestion(202, "Spring", 3, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        waitFor(() -> app().appLocationDataHolder().getData() != null
                && Math.abs(app().appLocationDataHolder().getData().getLatitude() - 37.21) < 0.01);
        assertEquals("Springfield", app().appLocationDataHolder().getData().getName());
        waitFor(() -> names(saved().getRecents()).contains("Springfield"));

        // opened again, the screen shows the saved list, and no suggestion
        LocationScreenActivity again = start(202);
        assertTrue(again.findViewById(R.id.searched_locations_bar).isShown());
        assertFalse(again.findViewById(R.id.suggestions_list).isShown());
        assertFalse(again.findViewById(R.id.no_suggestions_data_label).isShown());
    }

    @Test
    public void inReturnModeThePickGoesBackToTheCallerOnly() throws InterruptedException {
        LocationScreenActivity activity = pickSuggestion(201, "Denver", 1, 0);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(LocationScreenView.RESULT_TYPE_NEW_LOCATION,
                result.getIntExtra(LocationScreenView.RESULT_TYPE_KEY, 0));
        LocationInfo picked = Parcels.unwrap(result.getParcelableExtra("LocationScreenView.RESULT_LOCATION_KEY"));
        assertEquals("Denver", picked.getName());
        assertEquals(-104.99, picked.getLongitude(), 0.01);
        LocationInfo current = app().appLocationDataHolder().getData();
        assertTrue(current == null || !"Denver".equals(current.getName()));
    }

    @Test
    public void savedLocationsShowTheirWeatherAndAPickSwitchesToIt() throws InterruptedException {
        search("Denver", 39.74, -104.99);
        search("Dallas", 32.78, -96.80);
        LocationScreenActivity activity = start(202);
        RecyclerView list = activity.findViewById(R.id.searched_locations_bar);
        // the GPS row, the recents header, Dallas, Denver; each row gets its icon from the turbo list call
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && ((AbstractLocationListItem) row(list, 3).itemView.getTag()).getIcon() != 0
                && ((AbstractLocationListItem) row(list, 2).itemView.getTag()).getIcon() != 0);

        row(list, 3).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(LocationScreenView.RESULT_TYPE_NEW_LOCATION,
                shadowOf(activity).getResultIntent().getIntExtra(LocationScreenView.RESULT_TYPE_KEY, 0));
        waitFor(() -> "Denver".equals(app().appLocationDataHolder().getData().getName()));
    }

    @Test
    public void editModeFavoritesReordersAndDeletesInTheStore() throws InterruptedException {
        // Chicago first, so that it is not the app location when it is deleted
        search("Chicago", 41.88, -87.63);
        search("Dallas", 32.78, -96.80);
        search("Denver", 39.74, -104.99);
        LocationScreenActivity activity = start(202);
        RecyclerView list = activity.findViewById(R.id.searched_locations_bar);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        activity.findViewById(R.id.toggle_mode_tappable_area).performClick();
        // Butter Knife takes one click a frame: running the looper lets the next click through
        shadowOf(Looper.getMainLooper()).idle();

        // GPS, header, Denver, Dallas, Chicago: Denver, then Dallas, move up to the favorites
        ((AbstractEditableLocationItemViewHolder) row(list, 2)).favoriteIcon.performClick();
        ((AbstractEditableLocationItemViewHolder) row(list, 3)).favoriteIcon.performClick();
        waitFor(() -> names(saved().getFavorites()).equals(Arrays.asList("Denver", "Dallas")));
        // each favorite gets its push alert settings
        waitFor(() -> app().pushNotificationManager().getPushNotifications(false).size() == 2);

        // Dallas dragged above Denver, as the touch helper hands it to the adapter
        ItemTouchHelperAdapter adapter = (ItemTouchHelperAdapter) list.getAdapter();
        adapter.onItemMove(2, 1);
        adapter.onDrop(2, 1);
        waitFor(() -> names(saved().getFavorites()).equals(Arrays.asList("Dallas", "Denver")));

        // GPS, Dallas, Denver, header, Chicago: Chicago's remove button
        AbstractEditableLocationItemViewHolder chicago = (AbstractEditableLocationItemViewHolder) row(list, 4);
        assertEquals("Chicago", ((AbstractLocationListItem) chicago.itemView.getTag()).getTitle());
        chicago.removeAction.performClick();
        waitFor(() -> saved().getRecents().isEmpty());
        assertEquals(Arrays.asList("Dallas", "Denver"), names(saved().getSavedLocations()));
    }

    /** The system cuts the location request short (empty answer): the screen stays open. */
    @Test
    public void anInterruptedLocationRequestKeepsTheScreen() {
        LocationScreenActivity activity = start(202);
        activity.onRequestPermissionsResult(LocationScreenView.REQUEST_CODE_LOCATION_PERMISSION, new String[0], new int[0]);
        assertFalse(activity.isFinishing());
    }
}
