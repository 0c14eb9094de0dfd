/*
 * Shows two sections, favorites and then recents, as one flat list in which each non-empty section
 * may begin with a header row. An empty section takes no rows, not even its header. get, indexOf
 * and size translate between flat positions and section indices, and remove and change edit the
 * lists and report the affected flat range to a single listener. For that reason an item's index
 * is read before the item leaves its list. Lists passed in are kept by reference and changed in
 * place, so they must support add and remove.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

class LocationItemsManager implements LocationItemsListManager {

    private List<LocationListItem> favorites = Collections.emptyList();
    private List<LocationListItem> recents = Collections.emptyList();

    /**
     * Set once from whether a header was given; each section decides its header row from this flag
     * and the list's size.
     */
    private final boolean includeFavoritesHeader;
    private final LocationListHeader favoritesHeader;

    private final boolean includeRecentsHeader;
    private final LocationListHeader recentsHeader;

    private LocationItemsChangedListener locationItemsChangedListener;

    LocationItemsManager(LocationListHeader favoritesHeader, LocationListHeader recentsHeader) {
        this.favoritesHeader = favoritesHeader;
        this.includeFavoritesHeader = favoritesHeader != null;
        this.recentsHeader = recentsHeader;
        this.includeRecentsHeader = recentsHeader != null;
    }

    LocationItemsManager(LocationListHeader favoritesHeader,
            @Nonnull List<LocationListItem> favorites,
            LocationListHeader recentsHeader,
            @Nonnull List<LocationListItem> recents) {
        this.favoritesHeader = favoritesHeader;
        this.includeFavoritesHeader = favoritesHeader != null;
        this.recentsHeader = recentsHeader;
        this.includeRecentsHeader = recentsHeader != null;
        this.favorites = Preconditions.checkNotNull(favorites, "favorites cannot be null");
        this.recents = Preconditions.checkNotNull(recents, "recents cannot be null");
    }

    @Override
    public void setFavorites(List<LocationListItem> newFavorites) {
        this.favorites = Preconditions.checkNotNull(newFavorites, "favorites cannot be null");
    }

    @Override
    public void setRecents(List<LocationListItem> newRecents) {
        this.recents = Preconditions.checkNotNull(newRecents, "recents cannot be null");
    }

    @Override
    public List<LocationListItem> getFavorites() {
        return favorites;
    }

    @Override
    public List<LocationListItem> getRecents() {
        return recents;
    }

    @Override
    public void setLocationItemsChangedListener(LocationItemsChangedListener locationItemsChangedListener) {
        this.locationItemsChangedListener = locationItemsChangedListener;
    }

    /*******************************************************************************************
     * Operation
     *******************************************************************************************/
    @Override
    public AbstractLocationListElement get(int position) {
        // Favorites rows are counted only when favorites is non-empty; with header+[A,B] and
        // header+[C], rows are H,A,B,H,C, so get(4) becomes 4-3=1 in recents, which is C.
        int favSize = favorites.size() > 0 ? listSize(favorites, favoritesHeader != null) : 0;

        if (position < favSize) {
            return listGet(position, favorites, favoritesHeader);
        } else {
            position -= favSize;
            return listGet(position, recents, recentsHeader);
        }
    }

    @Override
    public void remove(AbstractLocationListElement item) {
        // Headers and items found in neither list are ignored; favorites is checked first.
        if (item instanceof LocationListItem) {
            LocationListItem itemToDelete = (LocationListItem) item;
            if (favorites.contains(item)) {
                removeItem(itemToDelete, favorites, includeFavoritesHeader);
            } else if (recents.contains(item)) {
                removeItem(itemToDelete, recents, includeRecentsHeader);
            }
        }
    }

    @Override
    public void remove(int position) {
        // Resolves the row first, so a header position reaches remove(item) as a header and
        // nothing happens.
        remove(get(position));
    }

    @Override
    public int indexOf(LocationListItem item) {
        // An item not found in favorites is located in recents.
        boolean isItemInFavorites = favorites.contains(item);

        int additionalPosition;
        int itemPosition;

        if (isItemInFavorites) {
            additionalPosition = includeFavoritesHeader ? 1 : 0;
            itemPosition = 0 + favorites.indexOf(item);
        } else {
            additionalPosition = includeRecentsHeader ? 1 : 0;
            // Recent items are offset by all favorites rows; with header+[A,B] and a recents
            // header, C at recents index 0 gives 1 + 3 + 0 = 4.
            itemPosition = (favorites.size() > 0 ? listSize(favorites, includeFavoritesHeader) : 0)
                    + recents.indexOf(item);
        }

        return additionalPosition + itemPosition;
    }

    @Override
    public int size() {
        int size = 0;

        // Each non-empty section adds its items plus one for its header when it has one.
        if (favorites.size() > 0) {
            size += listSize(favorites, includeFavoritesHeader);
        }

        if (recents.size() > 0) {
            size += listSize(recents, includeRecentsHeader);
        }

        return size;
    }

    @Override
    public void change(int position) {
        // Header rows cannot be changed.
        AbstractLocationListElement item = get(position);
        if (!(item instanceof LocationListItem)) {
            return;
        }

        LocationListItem locationItem = (LocationListItem) item;
        // The flag is taken to already name the target section: true moves the item from recents
        // to the end of favorites, and false moves it from favorites to the front of recents.
        if (locationItem.isFavorite()) {
            switchRecentToFavorite(position);
        } else {
            switchFavoriteToRecent(position);
        }
    }

    @Override
    public void swap(int fromPosition, int toPosition) {
        Collections.swap(favorites, fromPosition, toPosition);
    }

    /********************************************************************************************
     * Protected methods
     ********************************************************************************************/

    protected void notifyItemsInserted(int startPosition, int itemscount, boolean isFavorite) {
        if (locationItemsChangedListener != null) {
            locationItemsChangedListener.onLocationItemInserted(startPosition, itemscount,
                    isFavorite);
        }
    }

    protected void notifyItemsRemoved(int startPosition, int itemsCount, boolean isFavorite) {
        if (locationItemsChangedListener != null) {
            locationItemsChangedListener.onLocationItemRemoved(startPosition, itemsCount,
                    isFavorite);
        }
    }

    /********************************************************************************************
     * Private methods
     ********************************************************************************************/
    private int listSize(List list, boolean includeHeader) {
        // Adds one row for the header when the section has one.
        int additionalSize = includeHeader ? 1 : 0;
        return additionalSize + list.size();
    }

    private AbstractLocationListElement listGet(int position,
            List<LocationListItem> list,
            LocationListHeader header) {
        if (header != null) {
            // With a header, the header holds local row 0 and items start at row 1.
            return position == 0 ? header : list.get(position - 1);
        } else {
            return list.get(position);
        }
    }

    private void switchFavoriteToRecent(int position) {
        AbstractLocationListElement item = get(position);
        if (!(item instanceof LocationListItem)) {
            return;
        }

        LocationListItem favoriteItem = (LocationListItem) item;
        removeItem(favoriteItem, favorites, includeFavoritesHeader);

        // A section that was empty gets its header back along with the item.
        if (recents.size() == 0) {
            insertFirstItem(favoriteItem, recents, includeRecentsHeader);
        } else {
            insertItemToBegin(favoriteItem, recents);
        }
    }

    private void switchRecentToFavorite(int position) {
        AbstractLocationListElement item = get(position);
        if (!(item instanceof LocationListItem)) {
            return;
        }

        LocationListItem recentItem = (LocationListItem) item;
        removeItem(recentItem, recents, includeRecentsHeader);

        if (favorites.size() == 0) {
            insertFirstItem(recentItem, favorites, includeFavoritesHeader);
        } else {
            // Favorites gain moved items at the end.
            insertItemToEnd(recentItem, favorites, includeFavoritesHeader);
        }
    }

    private void removeItem(LocationListItem item, List<LocationListItem> list,
            boolean includeHeader) {
        int headerRemovingFlag = 1;
        int deletePosition;
        // Removing the only item of a section with a header also removes the header, so the range
        // starts one row earlier and covers 2 rows.
        if (list.size() == headerRemovingFlag && includeHeader) {
            // The index is read before list.remove, because indexOf cannot place the item once it
            // is gone; for header+[A], A at 1 gives a removal of 2 rows from 0.
            deletePosition = indexOf(item) - 1;
            list.remove(item);
            ++headerRemovingFlag;
        } else {
            deletePosition = indexOf(item);
            list.remove(item);
        }

        // Reports the item's current favorite flag, which in change already names the destination
        // section.
        notifyItemsRemoved(deletePosition, headerRemovingFlag, item.isFavorite());
    }

    private void insertItemToBegin(LocationListItem item, List<LocationListItem> list) {
        list.add(0, item);
        // The flat index is read after the insert, so it reflects the new position.
        notifyItemsInserted(indexOf(item), 1, item.isFavorite());
    }

    private void insertItemToEnd(LocationListItem item, List<LocationListItem> list,
            boolean includeHeader) {
        list.add(item);
        notifyItemsInserted(indexOf(item), 1, item.isFavorite());
    }

    private void insertFirstItem(LocationListItem item, List<LocationListItem> list,
            boolean includeHeader) {
        list.add(0, item);
        // With favorites header+[A,B] and empty recents with a header, the item lands at 1+3+0=4,
        // so the header and item are reported as 2 rows from 3.
        int insertingStartPosition = indexOf(item);
        int itemsCountInserting = 1;

        if (includeHeader) {
            --insertingStartPosition;
            ++itemsCountInserting;
        }

        notifyItemsInserted(insertingStartPosition, itemsCountInserting,
                item.isFavorite());
    }

}
