/*
 * Shows the saved locations held by a LocationItemsListManager in a RecyclerView, picking one of
 * four row kinds (header, GPS, favorite, recent) per position and switching the rows between view
 * and edit modes with animation. Clicks and touches from the row holders come back through two
 * lambda fields. These either report to the optional listeners the fragment sets or change the
 * list manager directly: remove, change favorite state, or swap during a drag. The manager calls
 * back onLocationItemInserted and onLocationItemRemoved, which turn its changes into RecyclerView
 * notifications. The manager may be absent until setLocationListItems; getItemCount then reports
 * 0, but the bind, click and drag paths read it without a null check, so they rely on it being set
 * by then.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.recyclerview.animation.AbstractAnimatedLinearAdapter;
import com.valdara.android.radar.recyclerview.animation.IItemsAnimationManager;
import com.valdara.android.radar.recyclerview.helper.ItemTouchHelperAdapter;
import com.valdara.android.radar.recyclerview.helper.OnStartDragListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class EditableSavedLocationsAnimatedLinearAdapter
        extends AbstractAnimatedLinearAdapter<AbstractItemViewHolder>
        implements ItemTouchHelperAdapter, LocationItemsListManager.LocationItemsChangedListener {

    /**
     * View type codes returned by getItemViewType; a null element is also reported as TYPE_HEADER.
     */
    static final int TYPE_HEADER = 1;
    static final int TYPE_RECENT = 2;
    static final int TYPE_FAVORITE = 3;
    static final int TYPE_GPS = 4;
    /**
     * The two DisplayMode values, passed to every non-header row holder.
     */
    static final int EDIT_MODE = 1;
    static final int VIEW_MODE = 2;

    private static final String TAG = EditableSavedLocationsAnimatedLinearAdapter.class.getSimpleName();

    /**
     * Kept so setDisplayMode can walk the attached child views and visible positions, and so
     * inserts can scroll the list.
     */
    private final RecyclerView recyclerView;
    private LocationItemsListManager locationItemsListManager;
    private OnStartDragListener dragStartListener;

    /**
     * Starts in view mode; it is reapplied on every bind and attach, so recycled or reattached
     * rows match the current mode.
     */
    @DisplayMode
    private int currentMode = VIEW_MODE;

    private OnItemSelectedListener onItemSelectedListener;
    private OnItemRemovedListener onItemRemovedListener;
    private OnItemRenameListener onItemRenameListener;
    private OnItemFavoriteListener onItemFavoriteListener;
    private OnItemPositionChangedListener onItemPositionChangedListener;

    /**
     * Each of these callbacks is optional; the adapter checks for null before calling any of them.
     */
    interface OnItemSelectedListener {
        void onItemSelected(final View view, final int pos, final AbstractLocationListElement element);
    }

    interface OnItemRemovedListener {
        void onItemRemoved(final int pos, final AbstractLocationListElement element);
    }

    interface OnItemRenameListener {
        void onItemRename(final int pos, final AbstractLocationListElement element);
    }

    /**
     * prevPos is where the drag started and currentPos is where the row was dropped.
     */
    interface OnItemPositionChangedListener {
        void onItemPositionChanged(final AbstractLocationListElement element, final int prevPos,
                                   final int currentPos);
    }

    interface OnItemFavoriteListener {
        void onItemFavorite(final int pos, final AbstractLocationListElement element);
    }

    /**
     * Builds the adapter with no list manager, so it shows zero rows until setLocationListItems
     * supplies one.
     */
    EditableSavedLocationsAnimatedLinearAdapter(final RecyclerView recyclerView,
                                                final IItemsAnimationManager itemsAnimationManager,
                                                final OnStartDragListener dragStartListener) {
        this(recyclerView, itemsAnimationManager, null, dragStartListener);
    }

    EditableSavedLocationsAnimatedLinearAdapter(final RecyclerView recyclerView,
                                                final IItemsAnimationManager itemsAnimationManager,
                                                final LocationItemsListManager locationItemsListManager,
                                                final OnStartDragListener dragStartListener) {
        super(recyclerView, itemsAnimationManager);
        this.locationItemsListManager = locationItemsListManager;
        // the list manager may be supplied later through setLocationListItems
        if (this.locationItemsListManager != null) {
            this.locationItemsListManager.setLocationItemsChangedListener(this);
        }
        this.recyclerView = recyclerView;
        this.dragStartListener = dragStartListener;
        // Animation starts disabled; setDisplayMode is the only place in this class that turns it
        // on.
        getItemsAnimationManager().enableAnimating(false);
    }

    void setOnItemRemovedListener(final OnItemRemovedListener onItemRemovedListener) {
        this.onItemRemovedListener = onItemRemovedListener;
    }

    void setOnItemSelectedListener(final OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    void setOnItemRenameListener(final OnItemRenameListener onItemRenameListener) {
        this.onItemRenameListener = onItemRenameListener;
    }

    void setOnItemFavoriteListener(final OnItemFavoriteListener onItemFavoriteListener) {
        this.onItemFavoriteListener = onItemFavoriteListener;
    }

    void setOnItemPositionChangedListener(final OnItemPositionChangedListener onPositionChanged) {
        onItemPositionChangedListener = onPositionChanged;
    }

    /**
     * The manager must be non-null; this adapter becomes its change listener, and every row is
     * redrawn.
     */
    void setLocationListItems(final LocationItemsListManager locationItemsListManager) {
        this.locationItemsListManager = locationItemsListManager;
        this.locationItemsListManager.setLocationItemsChangedListener(this);
        notifyDataSetChanged();
    }

    /**
     * Asking for the mode already in use returns at once with no animation; otherwise the
     * animation state is reset and limited to the visible range before rows are switched and
     * animated.
     */
    void setDisplayMode(@DisplayMode int mode) {
        if (currentMode == mode)
            return;
        currentMode = mode;
        // getChildCount counts attached views, not adapter items, so only on-screen rows are
        // switched here; rows bound later get the mode in onBindViewHolder.
        final int count = recyclerView.getChildCount();
        getItemsAnimationManager().enableAnimating(true);
        getItemsAnimationManager().reset();

        // The cast requires the RecyclerView to use a LinearLayoutManager, which the fragment sets
        // in bindViews.
        final int firstVisiblePosition =
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        final int lastVisiblePosition =
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        // For example, if rows 2 through 7 are on screen, only positions 2 to 7 are animated.
        getItemsAnimationManager().setAnimatingPositionsRange(firstVisiblePosition, lastVisiblePosition);

        for (int i = 0; i < count; ++i) {
            final View view = recyclerView.getChildAt(i);
            final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            // Header rows take no display mode, and this check keeps them out of the cast.
            if (viewHolder.getItemViewType() != TYPE_HEADER)
                ((AbstractLocationItemViewHolder) viewHolder).setDisplayMode(currentMode);
        }
        animateAllVisibleItems();
    }

    /**
     * Favorite and recent rows share one layout but get different holder classes; only those two
     * get the touch listener that starts a drag, GPS rows get clicks only, and any unlisted type
     * falls through to a recent row.
     */
    @Override
    public AbstractItemViewHolder onCreateViewHolder(final ViewGroup parent,
                                                     final int viewType) {
        final View view;
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            view = layoutInflater.inflate(R.layout.editable_location_header, parent, false);
            return new EditableHeaderAnimatedViewHolder(view);
        } else if (viewType == TYPE_GPS) {
            view = layoutInflater.inflate(R.layout.gps_location_item, parent, false);
            final GpsLocationItemViewHolder itemViewHolder = new GpsLocationItemViewHolder(view);
            itemViewHolder.setOnItemClickListener(onItemClickListener);
            return itemViewHolder;
        } else if (viewType == TYPE_FAVORITE) {
            view = layoutInflater.inflate(R.layout.editable_location_item, parent, false);
            final FavoriteEditableLocationItemViewHolder itemViewHolder =
                    new FavoriteEditableLocationItemViewHolder(view);
            itemViewHolder.setOnItemClickListener(onItemClickListener);
            itemViewHolder.setOnItemTouchListener(onItemTouchListener);
            return itemViewHolder;
        } else {
            view = layoutInflater.inflate(R.layout.editable_location_item, parent, false);
            final RecentEditableLocationItemViewHolder itemViewHolder =
                    new RecentEditableLocationItemViewHolder(view);
            itemViewHolder.setOnItemClickListener(onItemClickListener);
            itemViewHolder.setOnItemTouchListener(onItemTouchListener);
            return itemViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final AbstractItemViewHolder holder,
                                 final int position) {
        // The row is filled first and then given the current mode, and the base class call comes
        // last.
        holder.displaySearchedLocation(locationItemsListManager.get(position));
        if (holder.getItemViewType() != TYPE_HEADER) {
            ((AbstractLocationItemViewHolder) holder).setDisplayMode(currentMode);
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(final AbstractItemViewHolder holder) {
        // Reapplies the mode when a row is reattached, since it may have been bound before the
        // last mode switch.
        if (holder.getItemViewType() != TYPE_HEADER)
            ((AbstractLocationItemViewHolder) holder).setDisplayMode(currentMode);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Null elements and HEADER elements both map to TYPE_HEADER. Any element that is neither
        // HEADER nor GPS is cast to LocationListItem, so the manager must hold only that class for
        // other types.
        final AbstractLocationListElement element = locationItemsListManager.get(position);
        if (element == null || element.getType() == AbstractLocationListElement.Type.HEADER)
            return TYPE_HEADER;
        else if (element.getType() == AbstractLocationListElement.Type.GPS)
            return TYPE_GPS;
        else if (((LocationListItem)element).isFavorite())
            return TYPE_FAVORITE;
        else {
            return TYPE_RECENT;
        }
    }

    @Override
    public int getItemCount() {
        // A null manager gives 0 rows, which keeps the RecyclerView from asking for any element.
        return locationItemsListManager == null ? 0 : locationItemsListManager.size();
    }

    /**
     * Called for each step of a drag: the manager swaps first so the data matches before the row
     * move is animated, and returning true accepts the move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        locationItemsListManager.swap(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        removeItem(position);
    }

    /**
     * Called once when a drag ends; the element is read at toPos because the swaps in onItemMove
     * have already moved it there.
     */
    @Override
    public void onDrop(final Integer fromPos, final Integer toPos) {
        if (onItemPositionChangedListener != null)
            onItemPositionChangedListener.onItemPositionChanged(
                    locationItemsListManager.get(toPos), fromPos, toPos);
    }

    @Override
    public void onLocationItemInserted(final int position, final int count,
                                       final boolean isFavorite) {
        LogUtils.d(TAG, "onLocationItemInserted :: position = " + position + ", count = " + count
                + ", isFavorite = " + isFavorite);
        // A count of one (or less) uses the single-item notification, and larger counts use the
        // range form.
        if (count > 1)
            notifyItemRangeInserted(position, count);
        else
            notifyItemInserted(position);
        // For example, a favorite inserted at 3 scrolls to 2 so the row above it is shown, while a
        // recent item inserted at 3 scrolls to 4.
        if (isFavorite)
            recyclerView.scrollToPosition(position - 1);
        else
            recyclerView.scrollToPosition(position + 1);
    }

    @Override
    public void onLocationItemRemoved(final int position, final int count,
                                      final boolean isFavorite) {
        LogUtils.d(TAG, "onLocationItemRemoved :: position = " + position + ", count = " + count
                + ", isFavorite = " + isFavorite);
        if (count > 1)
            notifyItemRangeRemoved(position, count);
        else
            notifyItemRemoved(position);
    }

    /**
     * Positions outside 0 to size-1 are logged and dropped. GPS rows go to plain selection,
     * headers are ignored, and favorite and recent rows go to the per-button dispatch.
     */
    private final AbstractLocationItemViewHolder.OnItemClickListener onItemClickListener =
            (holder, view, position) -> {
                if (position < 0 || position >= locationItemsListManager.size()) {
                    LogUtils.e(TAG, "onItemClick :: skipping wrong value of position, " +
                            "position = " + position);
                    return;
                }
                final int itemViewType = holder.getItemViewType();
                if (itemViewType == TYPE_GPS)
                    performOnItemClick(view, position);
                else if (itemViewType != TYPE_HEADER)
                    performOnItemClick((AbstractEditableLocationItemViewHolder) holder, view, position);
            };

    /**
     * A drag starts only when a press begins on the row's drag handle; touches elsewhere, and
     * later moves on the handle, are ignored.
     */
    private final AbstractEditableLocationItemViewHolder.OnItemTouchListener onItemTouchListener
            = (holder, view, event) -> {
        if (view.getId() == holder.dragAction.getId()) {
            final int action = MotionEventCompat.getActionMasked(event);
            if (action == MotionEvent.ACTION_DOWN) {
                dragStartListener.onStartDrag(holder);
            }
        }
    };

    private void performOnItemClick(final View view, final int position) {
        if (onItemSelectedListener != null)
            onItemSelectedListener.onItemSelected(view, position, locationItemsListManager.get(position));
    }

    /**
     * Matches the clicked view's id against the holder's remove, favorite and rename views in that
     * order; any other view in the row counts as selecting the location.
     */
    private void performOnItemClick(final AbstractEditableLocationItemViewHolder holder,
                                    final View view, final int position) {
        if (view.getId() == holder.removeAction.getId()) {
            removeItem(position);
        } else if (view.getId() == holder.favoriteIcon.getId()) {
            changeLocationType(position);
        } else if (view.getId() == holder.renameAction.getId()) {
            if (onItemRenameListener != null)
                onItemRenameListener.onItemRename(position, locationItemsListManager.get(position));
        } else if (onItemSelectedListener != null)
            onItemSelectedListener.onItemSelected(view, position, locationItemsListManager.get(position));
    }

    /**
     * The listener is told before the manager changes the item, so it sees the element still at
     * this position in its previous state.
     */
    private void changeLocationType(int position) {
        LogUtils.d(TAG, "changeLocationType :: position = " + position);
        if (onItemFavoriteListener != null)
            onItemFavoriteListener.onItemFavorite(position, locationItemsListManager.get(position));
        locationItemsListManager.change(position);
    }

    /**
     * The element is fetched before removal so the listener still gets it together with its old
     * position.
     */
    private void removeItem(final int position) {
        final AbstractLocationListElement element = locationItemsListManager.get(position);
        locationItemsListManager.remove(element);
        if (onItemRemovedListener != null)
            onItemRemovedListener.onItemRemoved(position, element);
    }

    /**
     * Limits DisplayMode arguments to the two mode constants for static checks; the annotation is
     * not kept at runtime.
     */
    @IntDef({VIEW_MODE, EDIT_MODE})
    @Retention(RetentionPolicy.SOURCE)
    @interface DisplayMode {
    }
}
