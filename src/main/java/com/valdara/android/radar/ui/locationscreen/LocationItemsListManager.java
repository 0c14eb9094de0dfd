/*
 * Contract for a position-indexed list of location elements built from favorites and recents. It
 * supports swaps, changes and removals, plus a listener told of inserted or removed ranges, each
 * with a flag saying whether the range belongs to the favorites.
 */
package com.valdara.android.radar.ui.locationscreen;

import java.util.List;

import javax.annotation.Nonnull;

interface LocationItemsListManager {

    interface LocationItemsChangedListener {

        void onLocationItemInserted(int position, int count, boolean isFavorite);

        void onLocationItemRemoved(int position, int count, boolean isFavorite);
    }

    int size();

    AbstractLocationListElement get(int position);

    List<LocationListItem> getFavorites();

    List<LocationListItem> getRecents();

    void setFavorites(@Nonnull List<LocationListItem> favorites);

    void setRecents(@Nonnull List<LocationListItem> recents);

    void swap(int fromPosition, int toPosition);

    void change(int position);

    void remove(int position);

    void remove(AbstractLocationListElement locationListItem);

    int indexOf(LocationListItem locationListItem);

    void setLocationItemsChangedListener(LocationItemsChangedListener listener);
}
