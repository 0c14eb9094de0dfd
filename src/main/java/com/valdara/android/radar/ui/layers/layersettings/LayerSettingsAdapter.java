/*
 * A RecyclerView adapter that shows an editable list of layer items. The user can switch rows on
 * or off, open a row's details or its "more sub layers" list, and drag rows into a new order. Row
 * clicks and touches come back from each view holder through the two listener fields. Those
 * listeners change the shared layerSubItems list and set isLayersChanged, or start a drag through
 * dragStartListener. While dragging, onItemMove only moves rows on screen; the list order changes
 * only in onDrop. enableReordering and disableReordering switch the mode, push it to every visible
 * holder and animate the rows.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.weather.pangea.internal.Preconditions;
import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.recyclerview.animation.AbstractAnimatedLinearAdapter;
import com.valdara.android.radar.recyclerview.animation.AbstractItemsAnimationManager;
import com.valdara.android.radar.recyclerview.animation.AnimatedViewHolder;
import com.valdara.android.radar.recyclerview.helper.ItemTouchHelperAdapter;
import com.valdara.android.radar.recyclerview.helper.OnStartDragListener;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem;
import com.valdara.android.radar.ui.layers.sublayers.MoreSubLayersItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class LayerSettingsAdapter
        extends AbstractAnimatedLinearAdapter<AbstractEditableLayerItemViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Callback for a "more sub layers" row. isEnabled is false only when the row's group is
     * LOCAL_WEATHER_POINTS.
     */
    interface SubLayersListener {
        void onSubLayersMoreClicked(@NonNull View view,
                @NonNull List<SubLayers> subLayerList,
                @NonNull SubLayerGroupType subLayerGroupType,
                boolean isEnabled);
    }

    private final static boolean DEBUG = false;
    private final static String TAG = LayerSettingsAdapter.class.getSimpleName();

    private final RecyclerView recyclerView;
    private OnStartDragListener dragStartListener;

    private SubLayersListener subLayersListener;
    private LayerDetailsListener layerDetailsListener;

    /**
     * Set to true by every toggle and every move, and never cleared by the adapter itself. Callers
     * reset it with setIsLayersChanged after saving.
     */
    private volatile boolean isLayersChanged;

    /**
     * Whether rows show their reordering state. Visible holders get it when the mode is toggled,
     * and recycled rows get it in onBindViewHolder.
     */
    private boolean reordering;

    /**
     * The adapter's own list, whose index equals the adapter position. Items are copied in by
     * reference, so edits to the item objects are shared with the caller but later changes to the
     * caller's list are not.
     */
    private final List<LayerSubItem> layerSubItems = new LinkedList<>();

    /**
     * A null or empty list gives an empty adapter. Animation starts switched off and is only
     * switched on by applyReorderingState.
     */
    LayerSettingsAdapter(@NonNull RecyclerView recyclerView,
                         @Nullable List<LayerSubItem> layerSubItems,
                         @NonNull OnStartDragListener dragListener) {
        super(recyclerView, new LayerItemsAnimationManager(recyclerView));
        this.recyclerView = Preconditions.checkNotNull(recyclerView, "Recycler view cannot be null");
        this.dragStartListener = Preconditions.checkNotNull(dragListener, "Drag listener cannot be null");

        if (layerSubItems != null && !layerSubItems.isEmpty()) {
            this.layerSubItems.addAll(layerSubItems);
        }

        getItemsAnimationManager().enableAnimating(false);
    }

    LayerSettingsAdapter(@NonNull RecyclerView recyclerView, @NonNull OnStartDragListener listener) {
        this(recyclerView, null, listener);
    }

    /**
     * Replaces every item, and a null or empty list clears the adapter. The whole data set is
     * redrawn because positions may all change.
     */
    void setLayerSettingItems(@Nullable List<LayerSubItem> layerSubItemList) {
        layerSubItems.clear();
        if (layerSubItemList != null && !layerSubItemList.isEmpty()) {
            layerSubItems.addAll(layerSubItemList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a fresh ArrayList, so callers can't change the adapter's order, though they get the
     * same item objects.
     */
    @NonNull
    List<LayerSubItem> getLayerSubItems() {
        List<LayerSubItem> result = new ArrayList<>();
        result.addAll(layerSubItems);
        return result;
    }

    void setSubLayersListener(@NonNull SubLayersListener subLayersListener) {
        this.subLayersListener = subLayersListener;
    }

    void setLayerDetailsListener(
            @NonNull LayerDetailsListener layerDetailsListener) {
        this.layerDetailsListener = layerDetailsListener;
    }

    /**
     * The details button opens either the "more" list or the layer details; any other click
     * toggles the row. Both listener setters must be called before rows are clicked.
     */
    private final AbstractEditableLayerItemViewHolder.OnItemClickListener onItemClickListener =
            (holder, view, position) -> {
                if (view.getId() == R.id.show_layer_option) {
                    final LayerSubItem layerSubItem = layerSubItems.get(position);
                    // item type 2 is the "more sub layers" item
                    if (layerSubItem.getItemType() == 2) {
                        subLayersListener.onSubLayersMoreClicked(
                                view,
                                ((MoreSubLayersItem) layerSubItem).getSubLayerList(),
                                layerSubItem.getSubLayerGroupType(),
                                layerSubItem.getSubLayerGroupType() != SubLayerGroupType
                                        .LOCAL_WEATHER_POINTS);
                    } else {
                        layerDetailsListener.onLayerDetailsClick(view,
                                layerSubItem.getSelectedSublayer());
                    }
                } else {
                    // The new state is the inverse of the row's current check state, so a checked
                    // row becomes false.
                    final boolean isEnabled
                            = !holder.checkableLinearLayout.isChecked();
                    final SubLayers selectedSublayer
                            = layerSubItems.get(position).getSelectedSublayer();
                    if (selectedSublayer != null) {
                        // For these two groups the selected sublayer is kept enabled whatever the
                        // toggle is; only the item's own enabled flag and the check state flip.
                        // For example, unchecking a premium row leaves the sublayer enabled and
                        // sets the item to false.
                        if (layerSubItems.get(position).getSubLayerGroupType()
                                == SubLayerGroupType.LOCAL_WEATHER_POINTS
                                || layerSubItems.get(position).getSubLayerGroupType()
                                == SubLayerGroupType.PREMIUM_LAYERS) {
                            selectedSublayer.setLayerEnabled(true);
                        } else {
                            selectedSublayer.setLayerEnabled(isEnabled);
                        }
                        holder.checkableLinearLayout.setChecked(isEnabled);
                    }
                    // Runs even when there is no selected sublayer, in which case the check state
                    // is not changed.
                    layerSubItems.get(position).setEnabled(isEnabled);
                    isLayersChanged = true;
                }
            };

    /**
     * A drag starts on ACTION_DOWN on the rearrange handle, so no long press is needed. Touches
     * anywhere else are ignored here.
     */
    private final AbstractEditableLayerItemViewHolder.OnItemTouchListener onItemTouchListener =
            (holder, view, event) -> {
                if (view.getId() == holder.rearrangeButton.getId()) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent
                            .ACTION_DOWN) {
                        dragStartListener.onStartDrag(holder);
                    }
                }
            };

    /**
     * There is one view type, and every holder gets the same two listeners, which look up the item
     * by position at click time.
     */
    @NonNull
    @Override
    public AbstractEditableLayerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                  int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layer_settings_item, parent, false);
        LayerSettingItemViewHolder viewHolder = new LayerSettingItemViewHolder(view,
                parent.getContext());
        viewHolder.setOnItemClickListener(onItemClickListener);
        viewHolder.setOnItemTouchListener(onItemTouchListener);
        return viewHolder;
    }

    /**
     * The reordering state is applied before super so that a recycled row matches the current mode
     * before the base class handles animation.
     */
    @Override
    public void onBindViewHolder(@NonNull AbstractEditableLayerItemViewHolder holder,
                                 int position) {
        holder.displayLayerItem(layerSubItems.get(position));
        holder.setReorderingState(reordering);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return layerSubItems.size();
    }

    /**
     * Returns at once if the mode is already on, so visible rows are not reset and animated again.
     */
    void enableReordering() {
        if (reordering) {
            return;
        }

        reordering = true;
        applyReorderingState();
    }

    /**
     * Returns at once if the mode is already off.
     */
    void disableReordering() {
        if (!reordering) {
            return;
        }

        reordering = false;
        applyReorderingState();
    }

    boolean isReordering() {
        return reordering;
    }

    /**
     * Moves the row on screen only, and every move is accepted. The backing list is rearranged
     * once, in onDrop.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
        isLayersChanged = true;

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        //Item dismiss is not used
    }

    /**
     * intValue() makes remove take an index rather than an object. For example, with [A,B,C,D] and
     * a drag from 0 to 2, removing A gives [B,C,D], and inserting at 2 gives [B,C,A,D]. Positions
     * are then renumbered 0 to 3.
     */
    @Override
    public void onDrop(Integer draggedPosition, Integer targetPosition) {
        final LayerSubItem draggedObj = layerSubItems.remove(draggedPosition.intValue());
        layerSubItems.add(targetPosition, draggedObj);
        for (int i = 0; i < layerSubItems.size(); i++) {
            layerSubItems.get(i).setPosition(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Enables and resets animation, and limits it to the visible positions. The layout manager
     * must be a LinearLayoutManager for the casts to hold.
     */
    private void applyReorderingState() {
        getItemsAnimationManager().enableAnimating(true);
        getItemsAnimationManager().reset();
        final int firstIndex = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        final int lastIndex = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastVisibleItemPosition();
        getItemsAnimationManager().setAnimatingPositionsRange(firstIndex, lastIndex);

        // Only attached children are updated here; rows scrolled in later get the state in
        // onBindViewHolder.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View view = recyclerView.getChildAt(i);
            final AbstractEditableLayerItemViewHolder holder =
                    (AbstractEditableLayerItemViewHolder) recyclerView
                            .getChildViewHolder(view);
            holder.setReorderingState(reordering);
        }

        animateAllVisibleItems();
    }

    boolean isLayersChanged() {
        return isLayersChanged;
    }

    void setIsLayersChanged(boolean value) {
        isLayersChanged = value;
    }

    interface LayerDetailsListener{
        void onLayerDetailsClick(@NonNull View view, @Nullable SubLayers subLayers);
    }

    /**
     * Animation manager with no stagger, so all visible rows animate together.
     */
    private static class LayerItemsAnimationManager extends AbstractItemsAnimationManager{

        private LayerItemsAnimationManager(RecyclerView recyclerView) {
            super(recyclerView);
        }

        /**
         * Starts the holder's animators together and ends them at once, so the views land on their
         * final values without visible motion.
         */
        @Override
        protected void displayViewWithoutAnimation(AnimatedViewHolder holder) {
            AnimatorSet set = new AnimatorSet();
            if (holder.getAnimators() != null && holder.getAnimators().length > 0) {
                set.playTogether(holder.getAnimators());
                getActiveAnimations().put(holder, set);
                set.start();
                cancelExistingAnimation(holder);
            }
        }

        @Override
        public void cancelExistingAnimation(AnimatedViewHolder item) {
            // Animator.end() jumps to the final values before the entry is dropped from the active
            // map.
            Animator animator = getActiveAnimations().get(item);
            if (animator != null) {
                animator.end();
                getActiveAnimations().remove(item);
            }
        }

        @Override
        protected int calculateAnimationDelay(int position) {
            return 0;
        }
    }
}
