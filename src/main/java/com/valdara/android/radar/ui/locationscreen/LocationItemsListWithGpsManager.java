/*
 * Puts a fixed GPS entry at position 0, in front of the list kept by another
 * LocationItemsListManager, and shifts every position by one between the two. Calls that take a
 * position subtract one before passing it to the base manager, while indexOf and size add one.
 * Insert and remove events from the base come back through the wrapper listener registered in the
 * constructor and are passed on one position higher. The favorites and recents lists pass straight
 * through.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.google.common.base.Preconditions;

import java.util.List;

import javax.annotation.Nonnull;

class LocationItemsListWithGpsManager implements LocationItemsListManager {

    private GpsLocationListItem gpsLocationListItem;

    private final LocationItemsListManager baseLocationItemsListManager;

    /**
     * Listener for the outside caller; it may be null, and base events are dropped until one is
     * set.
     */
    private LocationItemsChangedListener locationItemsChangedListener;

    LocationItemsListWithGpsManager(GpsLocationListItem gpsLocationListItem,
            LocationItemsListManager baseListManager) {
        this.gpsLocationListItem = Preconditions.checkNotNull(gpsLocationListItem,
                "gpsLocationListItem cannot be null");
        this.baseLocationItemsListManager = Preconditions.checkNotNull(baseListManager,
                "baseListManager cannot be null");
        // Instance field initializers run before the constructor body, so the wrapper at the
        // bottom of the class already exists when it is registered here.
        baseLocationItemsListManager.setLocationItemsChangedListener(locationItemsChangedListenerWrapper);
    }

    GpsLocationListItem getGpsLocationListItem() {
        return gpsLocationListItem;
    }

    void setGpsLocationListItem(GpsLocationListItem gpsLocationListItem) {
        this.gpsLocationListItem = Preconditions.checkNotNull(gpsLocationListItem,
                "gpsLocationListItem, cannot be null");
    }

    @Override
    public void setFavorites(@Nonnull List<LocationListItem> favorites) {
        Preconditions.checkNotNull(favorites, "favorites, cannot be null");
        baseLocationItemsListManager.setFavorites(favorites);
    }

    @Override
    public void setRecents(@Nonnull List<LocationListItem> recents) {
        Preconditions.checkNotNull(recents, "recents, cannot be null");
        baseLocationItemsListManager.setRecents(recents);
    }

    @Override
    public List<LocationListItem> getFavorites() {
        return baseLocationItemsListManager.getFavorites();
    }

    @Override
    public List<LocationListItem> getRecents() {
        return baseLocationItemsListManager.getRecents();
    }

    @Override
    public AbstractLocationListElement get(int position) {
        // Row 0 is always the GPS item; for example, get(3) returns base.get(2).
        if (position == 0) {
            return gpsLocationListItem;
        }
        return baseLocationItemsListManager.get(--position);
    }

    @Override
    public void remove(AbstractLocationListElement item) {
        // Compares by identity, so the GPS item itself can never be removed through this manager.
        if (gpsLocationListItem == item) {
            return;
        }

        baseLocationItemsListManager.remove(item);
    }

    @Override
    public void remove(int position) {
        // Position 0 is the GPS row and is ignored; other positions are shifted down by one.
        if (position != 0) {
            baseLocationItemsListManager.remove(position - 1);
        }
    }

    @Override
    public int indexOf(LocationListItem item) {
        // Converts the base index to this list's position by counting the GPS row.
        return baseLocationItemsListManager.indexOf(item) + 1;
    }

    @Override
    public int size() {
        return baseLocationItemsListManager.size() + 1;
    }

    @Override
    public void change(int position) {
        // Changing the GPS row at position 0 is a no-op.
        if (position > 0) {
            baseLocationItemsListManager.change(position - 1);
        }
    }

    @Override
    public void swap(int fromPosition, int toPosition) {
        baseLocationItemsListManager.swap(fromPosition - 1, toPosition - 1);
    }

    @Override
    public void setLocationItemsChangedListener(LocationItemsChangedListener locationItemsChangedListener) {
        this.locationItemsChangedListener = locationItemsChangedListener;
    }

    /**
     * Forwards base events with the start position raised by one and leaves the count and the
     * favorite flag unchanged; a base removal at 0 with count 2 is reported as a removal at 1 with
     * count 2.
     */
    private final LocationItemsChangedListener locationItemsChangedListenerWrapper = new LocationItemsChangedListener() {
        @Override
        public void onLocationItemInserted(int position, int itemsCount, boolean isFavorite) {
            if (locationItemsChangedListener != null) {
                locationItemsChangedListener.onLocationItemInserted(position + 1, itemsCount,
                        isFavorite);
            }
        }

        @Override
        public void onLocationItemRemoved(int position, int itemsCount, boolean isFavorite) {
            if (locationItemsChangedListener != null) {
                locationItemsChangedListener.onLocationItemRemoved(position + 1, itemsCount,
                        isFavorite);
            }
        }
    };
}
