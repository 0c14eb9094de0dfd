/*
 * Builds the editable saved-locations adapter over a LocationItemsListWithGpsManager holding three
 * favorites and one recent, inside a real RecyclerView in a bare Activity, then calls
 * DragAndDropItemTouchHelperCallback directly instead of sending touches. Rows run GPS (0), A, B
 * and C (1 to 3), the recents header (4) and D (5). The adapter's move and removal listeners write
 * readable lines into reported, and favorites() reads the order back from the item manager, so
 * each test checks both the callback's result and what the listeners were told. The list is laid
 * out again after each move so row() finds holders at their new positions.
 */
package com.valdara.android.radar.ui.locationscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdara.android.radar.recyclerview.helper.DragAndDropItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The edit list's drag rules, with the adapter and the touch callback set up as
 * EditableSavedLocationsFragment sets them up: only favorites move and swipe, a drag reports the
 * dragged location with where it started and ended, a swipe removes the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedLocationsDragTest {

    private RecyclerView list;
    private LocationItemsListWithGpsManager items;
    private DragAndDropItemTouchHelperCallback callback;
    /**
     * Lines such as "moved A 1->3" or "removed B at 2", in the order the listeners fired.
     */
    private final List<String> reported = new ArrayList<>();

    private static LocationListItem location(String name, int id, boolean favorite) {
        // The id fills three arguments and the name two, with empty strings elsewhere; these tests
        // read only the title and the favorite flag.
        return new LocationListItem(name, id, name, "", "", "", id, id, favorite);
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // the shape EditableSavedLocationsPresenter gives the list: GPS row, favorites, header, recents
        items = new LocationItemsListWithGpsManager(new GpsLocationListItem("Current", false),
                new LocationItemsManager(null, new LocationListHeader("Recent")));
        // Wrapped in ArrayList because Arrays.asList alone is fixed-size and cannot be reordered
        // or shrunk.
        items.setFavorites(new ArrayList<>(Arrays.asList(
                location("A", 1, true), location("B", 2, true), location("C", 3, true))));
        items.setRecents(new ArrayList<>(Arrays.asList(location("D", 4, false))));
        EditableSavedLocationsAnimatedLinearAdapter adapter = new EditableSavedLocationsAnimatedLinearAdapter(
                list, new SavedLocationItemsAnimationManager(list), items, holder -> { });
        adapter.setOnItemPositionChangedListener((element, from, to) ->
                reported.add("moved " + element.getTitle() + " " + from + "->" + to));
        adapter.setOnItemRemovedListener((position, element) ->
                reported.add("removed " + element.getTitle() + " at " + position));
        list.setAdapter(adapter);
        callback = new DragAndDropItemTouchHelperCallback(adapter, 1);
        // Rows of these view types get no movement flags, which leaves only favorite rows to drag
        // or swipe.
        callback.setExcludedItemViewTypes(Arrays.asList(EditableSavedLocationsAnimatedLinearAdapter.TYPE_HEADER,
                EditableSavedLocationsAnimatedLinearAdapter.TYPE_RECENT, EditableSavedLocationsAnimatedLinearAdapter.TYPE_GPS));
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private RecyclerView.ViewHolder row(int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private String favorites() {
        StringBuilder names = new StringBuilder();
        // Concatenated titles in stored order, e.g. "ABC" before any move.
        for (LocationListItem item : items.getFavorites()) {
            names.append(item.getTitle());
        }
        return names.toString();
    }

    @Test
    public void onlyFavoritesMoveAndSwipe() {
        // A favorite may drag up or down and swipe toward either side.
        int vertical = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
        assertEquals(vertical, callback.getMovementFlags(list, row(1)));
        assertEquals(0, callback.getMovementFlags(list, row(0)));   // GPS
        assertEquals(0, callback.getMovementFlags(list, row(4)));   // recents header
        assertEquals(0, callback.getMovementFlags(list, row(5)));   // recent

        // With drag turned off, a favorite keeps only its swipe directions.
        callback.setDragAndDropEnable(false);
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END),
                callback.getMovementFlags(list, row(1)));
    }

    @Test
    public void dragReportsTheDraggedLocationFromStartToDrop() {
        // The same holder is passed at every step as the dragged row, as the touch helper does
        // during one drag.
        RecyclerView.ViewHolder a = row(1);
        callback.onMove(list, a, row(2));
        // Relaid out so row(3) returns the holder now at position 3, which is C after A moved down
        // one.
        layout();
        callback.onMove(list, a, row(3));
        layout();
        // a drop onto the recents header is refused and changes nothing
        assertFalse(callback.onMove(list, a, row(4)));
        // Ending the drag gives one report, from the start position 1 to the last position 3, not
        // one per step.
        callback.clearView(list, a);

        assertEquals("BCA", favorites());
        assertEquals(Arrays.asList("moved A 1->3"), reported);
    }

    @Test
    public void swipeRemovesTheRow() {
        // Swiping B, the favorite at adapter position 2, removes it and reports that position.
        callback.onSwiped(row(2), ItemTouchHelper.START);

        assertEquals("AC", favorites());
        assertEquals(Arrays.asList("removed B at 2"), reported);
    }
}
