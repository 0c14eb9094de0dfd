/*
 * Lets saved-location rows be reordered by dragging up or down in a RecyclerView; swiping is off.
 * On each move it asks the adapter to move the row, and only if the adapter accepts does it tell
 * the list updater to move the same positions in the list behind it.
 */
package com.valdara.android.radar.ui.locationscreen;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class LocationTouchHelperCallback extends ItemTouchHelper.Callback {

    private LocationItemTouchAdapter adapter;
    private ListLocationUpdater listUpdater;

    LocationTouchHelperCallback(LocationItemTouchAdapter adapter, ListLocationUpdater listUpdater) {
        this.adapter = adapter;
        this.listUpdater = listUpdater;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so the ItemTouchHelper never calls onSwiped and its empty body is
        // never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Returning false leaves the drag unmoved, and the list updater is not called, so it
        // changes only when the adapter has moved the row.
        if (adapter.onItemMove(source.getAdapterPosition(),
                target.getAdapterPosition())) {
            listUpdater.moveLocationListItems(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

    interface LocationItemTouchAdapter {
        boolean onItemMove(int fromPosition, int toPosition);
    }

    interface ListLocationUpdater {
        void moveLocationListItems(int from, int to);
    }
}
