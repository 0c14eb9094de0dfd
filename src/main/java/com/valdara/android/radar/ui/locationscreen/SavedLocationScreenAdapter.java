/*
 * RecyclerView adapter for the saved-locations list, drawing a header row plus favorite and recent
 * location rows from a LocationItemsListManager. The row type is derived per position from the
 * manager's element and picks the layout and holder in onCreateViewHolder. Every click from a
 * holder comes back through one shared listener that filters out bad positions and headers. A
 * click on the favorite icon asks the manager to change the item. The adapter registers itself on
 * the manager, so the manager's insert and remove callbacks become RecyclerView notifications.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.recyclerview.animation.AbstractAnimatedLinearAdapter;
import com.valdara.android.radar.recyclerview.animation.IItemsAnimationManager;

/**
 * Class SavedLocationScreenAdapter.
 */
class SavedLocationScreenAdapter
        extends AbstractAnimatedLinearAdapter<AbstractItemViewHolder>
        implements LocationItemsListManager.LocationItemsChangedListener {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder builds a recent row for any
     * other value.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_RECENT = 2;
    private static final int TYPE_FAVORITE = 3;

    /**
     * The constant TAG.
     */
    private static final String TAG =
            SavedLocationScreenAdapter.class.getSimpleName();

    /**
     * Kept so the list can scroll to newly inserted items.
     */
    private final RecyclerView recyclerView;

    // locations items list helper
    private LocationItemsListManager locationItemsListManager;

    /**
     * May stay null, in which case clicks on anything other than the favorite icon are ignored.
     */
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Optional; when it is null, the favorite change still happens, just without notice.
     */
    private OnItemFavoriteListener onItemFavoriteListener;

    private final AbstractLocationItemViewHolder.OnItemClickListener
            onItemClickListener =
            (viewHolder, view, position) -> {
                // Adapter positions can be -1 (NO_POSITION) while a row is being removed or
                // rebound, and the list may have shrunk since the click, so out-of-range positions
                // are logged and dropped.
                if (position < 0 || position >= locationItemsListManager.size()) {
                    LogUtils.e(TAG,
                            "onItemClick :: skipping wrong value of position, position = "
                                    + position
                    );
                    return;
                }

                if (viewHolder.getItemViewType() == TYPE_HEADER) {
                    // skip click on header
                    return;
                }

                // Only header rows are excluded, so every other holder is treated as an editable
                // row.
                performOnItemClick(
                        (AbstractEditableLocationItemViewHolder) viewHolder,
                        view,
                        position
                );

            };

    public SavedLocationScreenAdapter(final RecyclerView recyclerView,
                                      final IItemsAnimationManager animationManager,
                                      final LocationItemsListManager listItems) {
        super(recyclerView, animationManager);
        this.recyclerView = recyclerView;
        // Init locations items list helper
        this.locationItemsListManager = listItems;
        // Registers this adapter so the manager's insert and remove callbacks reach it.
        this.locationItemsListManager.setLocationItemsChangedListener(this);
    }

    /**
     * Sets on item selected listener.
     *
     * @param onItemSelectedListener the on item selected listener
     */
    void setOnItemSelectedListener(
            final OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Sets on item favorite listener.
     *
     * @param onItemFavoriteListener the on item favorite listener
     */
    void setOnItemFavoriteListener(
            final OnItemFavoriteListener onItemFavoriteListener) {
        this.onItemFavoriteListener = onItemFavoriteListener;
    }

    /**
     * Swaps in a new manager, subscribes to it and redraws every row, since old positions no
     * longer match.
     */
    void setLocationListItems(
            final LocationItemsListManager locationListItems) {
        this.locationItemsListManager = locationListItems;
        this.locationItemsListManager.setLocationItemsChangedListener(this);
        notifyDataSetChanged();
    }

    @Override
    public AbstractItemViewHolder onCreateViewHolder(final ViewGroup viewGroup,
                                                     final int viewType) {
        final LayoutInflater inflater =
                LayoutInflater.from(viewGroup.getContext());
        AbstractItemViewHolder result = null;
        View view;

        // Favorite and recent rows share one layout and differ only in holder class; touch
        // listeners are cleared on both, so clicks are their only input.
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.editable_location_header, viewGroup, false);
            result = new EditableHeaderAnimatedViewHolder(view);
        } else if (viewType == TYPE_FAVORITE) {
            view = inflater.inflate(R.layout.editable_location_item, viewGroup, false);

            final FavoriteEditableLocationItemViewHolder viewHolder =
                    new FavoriteEditableLocationItemViewHolder(view);
            viewHolder.setOnItemClickListener(onItemClickListener);
            viewHolder.setOnItemTouchListener(null);
            result = viewHolder;
        } else {
            view = inflater.inflate(R.layout.editable_location_item, viewGroup, false);

            final RecentEditableLocationItemViewHolder viewHolder =
                    new RecentEditableLocationItemViewHolder(view);
            viewHolder.setOnItemClickListener(onItemClickListener);
            viewHolder.setOnItemTouchListener(null);
            result = viewHolder;
        }

        return result;
    }

    @Override
    public void onBindViewHolder(final AbstractItemViewHolder holder, final int i) {
        final AbstractLocationListElement item = locationItemsListManager.get(i);

        // Every row, header included, shows its element. Item rows are then reset to view mode, so
        // a recycled holder never carries the edit layout into a new position.
        holder.displaySearchedLocation(item);

        if (holder.getItemViewType() != TYPE_HEADER) {
            final AbstractLocationItemViewHolder itemHolder =
                    (AbstractLocationItemViewHolder) holder;
            itemHolder.setDisplayMode(EditableSavedLocationsAnimatedLinearAdapter.VIEW_MODE);
        }

        super.onBindViewHolder(holder, i);
    }

    @Override
    public int getItemViewType(final int position) {
        final AbstractLocationListElement item =
                locationItemsListManager.get(position);

        // A missing element counts as a header. Any other non-header element is cast to
        // LocationListItem, and its favorite flag picks the type; for example, an item with
        // isFavorite true gets type 3.
        return item == null || item.getType() == AbstractLocationListElement.Type.HEADER
                ? TYPE_HEADER
                : ((LocationListItem) item).isFavorite()
                    ? TYPE_FAVORITE
                    : TYPE_RECENT;
    }

    @Override
    public int getItemCount() {
        return locationItemsListManager.size();
    }

    /**
     * Perform on item click.
     *
     * @param viewHolder the view holder
     * @param view       the view
     * @param position   the position
     */
    private void performOnItemClick(
            final AbstractEditableLocationItemViewHolder viewHolder,
            final View view, final int position) {
        // Clicks are told apart by view id: the favorite icon changes the item's type, and any
        // other view, such as the row itself, is reported as a selection.
        if (view.getId() == viewHolder.favoriteIcon.getId()) {
            changeLocationType(position);
        } else {
            if (onItemSelectedListener == null) {
                return;
            }

            onItemSelectedListener
                    .onItemSelected(
                            view, position,
                            locationItemsListManager.get(position)
                    );
        }
    }

    private void changeLocationType(final int position) {
        LogUtils.d(TAG, "changeLocationType :: position = " + position);
        if (onItemFavoriteListener != null) {
            // notify about item change, some listeners can use this info
            onItemFavoriteListener
                    .onItemFavorite(
                            position,
                            locationItemsListManager.get(position)
                    );
        }
        // now change item type
        locationItemsListManager.change(position);
    }

    @Override
    public void onLocationItemInserted(final int position, final int count,
                                       final boolean isFavorite) {
        LogUtils.d(TAG, "onLocationItemInserted :: position = " + position + ", count = "
                + count + ", isFavorite = " + isFavorite);
        // A single-item event uses notifyItemInserted; larger batches use a range notification.
        if (count > 1) {
            notifyItemRangeInserted(position, count);
        } else {
            notifyItemInserted(position);
        }

        // scroll according to type
        if (isFavorite) {
            recyclerView.scrollToPosition(position - 1);
        } else {
            recyclerView.scrollToPosition(position + 1);
        }
    }

    @Override
    public void onLocationItemRemoved(final int position, final int count,
                                      final boolean isFavorite) {
        LogUtils.d(TAG, "onLocationItemRemoved :: position = " + position + ", count = "
                + count + ", isFavorite = " + isFavorite);
        // Same single-versus-range split as for inserts; no scrolling follows a removal.
        if (count > 1) {
            notifyItemRangeRemoved(position, count);
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * The interface On item selected listener.
     */
    interface OnItemSelectedListener {

        /**
         * On item selected.
         *
         * @param view     the view
         * @param position the position
         * @param item     the item
         */
        void onItemSelected(View view, int position,
                            AbstractLocationListElement item);
    }

    /**
     * The interface On item favorite listener.
     */
    interface OnItemFavoriteListener {

        /**
         * On item favorite.
         *
         * @param position the position
         * @param item     the item
         */
        void onItemFavorite(int position,
                            AbstractLocationListElement item);
    }
}
