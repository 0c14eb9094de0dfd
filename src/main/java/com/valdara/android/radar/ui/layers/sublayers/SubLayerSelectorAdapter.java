/*
 * Turns one LayersGroup into a flat, scrollable list of layer rows and reacts to taps on them.
 * setData flattens each sublayer group into an optional heading followed by either one row per
 * sublayer or a single collapsed "more" row. It then records which single-choice rows are checked.
 * Binding fills each row by its view type. Tap handlers update the enabled flag on the list item
 * before telling the registered listeners. Rows for premium layers are locked when the user is not
 * premium, and tapping them posts an upsell event on the EventBus instead of toggling.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.UpsellLayerRequestedEvent;
import com.valdara.android.radar.ui.layers.UpsellType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubLayerSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by LayerItem.getItemType; onCreateViewHolder inflates a switch row
     * for any value other than HEADING, MORE_ITEM or SINGLE_CHECK_ITEM.
     */
    public static final int REGULAR_ITEM = 0;
    public static final int HEADING = 1;
    public static final int MORE_ITEM = 2;
    public static final int SINGLE_CHECK_ITEM = 4;

    /**
     * Receives an UpsellLayerRequestedEvent when a locked row is tapped.
     */
    private EventBus eventBus;
    /**
     * Fixed at construction; together with each layer's premium flag it decides the lock icon and
     * whether a row may be toggled.
     */
    private boolean isPremiumUser;

    /**
     * Backs every adapter position; replaced as a whole by setData, so stored positions are only
     * valid for the current list.
     */
    private List<LayerItem> subLayersAndHeadingList = new ArrayList<>();
    private OnItemClickListener listener;
    private OnSubLayerMoreItemsListener onSubLayerMoreItemsListener;

    /**
     * List index of the checked single-check row, or -1 when none is checked. LOCAL_WEATHER_POINTS
     * rows are tracked in their own slot; every other group type shares this one, so each slot
     * acts as one radio group.
     */
    private int prevCheckedContourMapPosition = -1;
    private int prevCheckedLocalWeatherPosition = -1;

    public SubLayerSelectorAdapter(EventBus eventBus, boolean isPremiumUser) {
        this.eventBus = eventBus;
        this.isPremiumUser = isPremiumUser;
    }

    /**
     * The two-argument onStateChange reports a single row turning on or off. The varargs form
     * reports a radio swap: the first sublayer is enabled and the rest are disabled. onItemClick
     * is for the "more" icon of a row.
     */
    public interface OnItemClickListener {
        void onStateChange(SubLayers subLayer, boolean isEnabled);
        void onItemClick(View v, SubLayers sublayer);
        void onStateChange(SubLayers subLayerToEnable, SubLayers... subLayerToDisable);
    }

    public interface OnSubLayerMoreItemsListener {
        void onSubLayerMoreStateChange(View layerView, LayerGroupType layerGroupType, SubLayerGroupType sublayerGroupType, boolean isEnable);
        void onSubLayerMoreClicked(View more, List<SubLayers> sublayerList, SubLayerGroupType sublayerGroupType);
    }

    /**
     * The holder constructor keeps this listener for "more" clicks when the holder is created, so
     * set it before rows are laid out. The switch callback reads the field each time it fires.
     */
    public void setOnSubLayerMoreItemsClickListener(OnSubLayerMoreItemsListener listener) {
        this.onSubLayerMoreItemsListener = listener;
    }

    /**
     * Switch and radio holders keep this listener for "more" icon clicks when they are created.
     * The switch change callback reads the field at call time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADING:
                View headingView = inflater.inflate(R.layout.layer_heading_item, parent, false);
                holder = new HeadingViewHolder(headingView);
                break;
            case MORE_ITEM:
                // Inflate the layout according to the view type
                View moreSubLayersView = inflater.inflate(R.layout.sublayer_with_more_item, parent, false);
                // The "more" holder gets the listener current at creation time; later calls to the
                // setter do not reach its "more" icon click.
                holder = new MoreSubLayersViewHolder(moreSubLayersView, onSubLayerMoreItemsListener);
                break;
            case SINGLE_CHECK_ITEM:
                View singleCheckItem = inflater.inflate(R.layout.radio_layer_item, parent, false);
                holder = new SingleCheckViewHolder(singleCheckItem, listener);
                break;
            default:
                View sublayerView = inflater.inflate(R.layout.layer_item, parent, false);
                holder = new SublayerSwitchViewHolder(sublayerView, listener);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return subLayersAndHeadingList.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LayerItem item = subLayersAndHeadingList.get(position);

        // The holder's type matches the item's, because RecyclerView created the holder from
        // getItemViewType for this position.
        int type = holder.getItemViewType();

        switch (type) {
            case MORE_ITEM:
                MoreSubLayersViewHolder moreSubLayersViewHolder = (MoreSubLayersViewHolder) holder;
                moreSubLayersViewHolder.layerName.setText(item.getHeadingResId());
                // Sets the switch without its listener, so rebinding does not report a change or
                // rewrite the item.
                moreSubLayersViewHolder.setCheckedWithoutListener(item.isEnabled());
                break;
            case SINGLE_CHECK_ITEM:
                LayerSingleCheckItem singleCheckItem = (LayerSingleCheckItem) item;
                SingleCheckViewHolder singleCheckViewHolder = (SingleCheckViewHolder) holder;

                singleCheckViewHolder.layerName.setText(singleCheckItem.getHeadingResId());

                final ImageView layerLock = singleCheckViewHolder.layerLock;
                // findViewById returns null when the inflated layout has no view with that id, so
                // the lock view is optional.
                if (layerLock != null) {
                    layerLock.setVisibility((singleCheckItem.isPremium() && !isPremiumUser) ? View.VISIBLE : View.GONE);
                }
                // The radio button has no change listener, so setting it here only changes what is
                // shown.
                singleCheckViewHolder.radioSwitch.setChecked(item.isEnabled());

                int resId = singleCheckItem.getSubHeadingResId();
                // A zero id means no description. It is skipped because zero is not a valid string
                // resource; the view is then hidden.
                if (resId != 0) {
                    singleCheckViewHolder.layerDescription.setText(resId);
                }
                singleCheckViewHolder.layerDescription.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift when the layer is toggled.
                singleCheckViewHolder.layerMore.setVisibility(item.isEnabled() && doesLayerSupportChangeOpacity(item) ? View.VISIBLE : View.INVISIBLE);
                break;
            case REGULAR_ITEM:
                SublayerSwitchViewHolder subViewHolder = (SublayerSwitchViewHolder) holder;
                LayerSingleCheckItem regularCheckItem = (LayerSingleCheckItem) item;
                subViewHolder.layerName.setText(regularCheckItem.getHeadingResId());
                int subHeadingResId = regularCheckItem.getSubHeadingResId();
                final TextView layerName = subViewHolder.layerName;
                // Lock state and layer type are stored on the holder, because the row click
                // handler reads them rather than the item.
                subViewHolder.locked = regularCheckItem.isPremium() && !isPremiumUser;
                subViewHolder.layerType = regularCheckItem.getSelectedSublayer().getLayerType();
                if (subViewHolder.locked) {
                    // Locked rows show the lock drawable at the end of the name, and accessibility
                    // text announces the layer as locked.
                    layerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_layer_locked, 0);
                    subViewHolder.layerName.setContentDescription(subViewHolder.layerName.getContext().getString(
                            R.string.this_layer_locked,
                            subViewHolder.layerName.getContext().getString(regularCheckItem.getHeadingResId())));
                } else {
                    layerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    subViewHolder.layerName.setContentDescription(subViewHolder.layerName.getContext().getString(regularCheckItem.getHeadingResId()));
                }
                if (subHeadingResId != 0) {
                    subViewHolder.layerDescription.setText(subHeadingResId);
                }
                subViewHolder.layerDescription.setVisibility(subHeadingResId != 0 ? View.VISIBLE : View.GONE);
                subViewHolder.setCheckedWithoutListener(item.isEnabled());
                break;
            case HEADING:
            default:
                HeadingViewHolder headingViewHolder = (HeadingViewHolder) holder;
                // Only a heading at the top of the list shows its top divider.
                headingViewHolder.topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                headingViewHolder.header.setText(item.getHeadingResId());
        }
    }

    private boolean doesLayerSupportChangeOpacity(LayerItem item) {
        // True only for single-check items whose selected sublayer's layer type allows opacity
        // changes; headings and "more" items return false.
        return item instanceof LayerSingleCheckItem && ((LayerSingleCheckItem) item).getSelectedSublayer().getLayerType().supportChangeOpacity();
    }

    @Override
    public int getItemCount() {
        return subLayersAndHeadingList.size();
    }

    /**
     * Sublayer groups are appended in the order LayersGroup returns them, so adapter positions
     * follow that order.
     */
    private List<LayerItem> listWithHeader(LayersGroup layersGroup) {
        ArrayList<LayerItem> itemList = new ArrayList<>();

        for (SubLayerGroup subLayerGroup : layersGroup.getSubLayerGroup()) {
            updateLayersListWithPresets(layersGroup, itemList,
                    subLayerGroup.getLayers(),
                    subLayerGroup.isCollapsed(),
                    subLayerGroup.getSubLayerGroupType(),
                    subLayerGroup.isEnabled());
        }
        return itemList;
    }

    /**
     * Appends one group's rows. Example: an expanded PREMIUM_LAYERS group with three sublayers
     * gives a heading plus three items that keep PREMIUM_LAYERS. The same group with one sublayer
     * gives items tagged OTHER. A collapsed group gives the heading plus one MoreSubLayersItem,
     * and the per-sublayer list built above is dropped. The last argument is the group's own
     * enabled flag.
     */
    private void updateLayersListWithPresets(LayersGroup layersGroup, List<LayerItem> itemList, List<SubLayers> sublayers, boolean layerIsCollapsed,
            SubLayerGroupType subLayerGroupType, boolean isContourGroupEnabled) {
        List<LayerItem> subLayersList = new ArrayList<>();
        // A null or empty group adds nothing, not even its heading. This also means
        // moreItems.get(0) below is never out of range.
        if (sublayers == null || sublayers.size() == 0) {
            return;
        }
        // A zero heading id means the group has no heading row.
        if (subLayerGroupType.getHeadingResId() != 0) {
            itemList.add(new LayerHeadingItem(subLayerGroupType.getHeadingResId()));
        }
        // A premium, local weather points or no-heading group with more than one sublayer
        // that is expanded keeps its group type; otherwise the sublayers are treated as OTHER
        if ((subLayerGroupType == SubLayerGroupType.PREMIUM_LAYERS ||
                subLayerGroupType == SubLayerGroupType.LOCAL_WEATHER_POINTS ||
                subLayerGroupType == SubLayerGroupType.NO_HEADING) && sublayers.size() > 1 && !layerIsCollapsed) {
            for (SubLayers subLayer : sublayers) {
                itemList.add(new LayerSingleCheckItem(subLayer, subLayerGroupType, subLayer.getPosition()));
            }
        } else {
            for (SubLayers subLayer : sublayers) {
                subLayersList.add(new LayerSingleCheckItem(subLayer, SubLayerGroupType.OTHER, subLayer.getPosition()));
            }
        }

        // Example for a collapsed group: sublayers at positions 5, 6 and 7 with only 7 enabled
        // give checkedItem = 7 and position 7. With none enabled, checkedItem is null and the
        // position falls back to 5.
        if (layerIsCollapsed) {
            List<SubLayers> moreItems = new ArrayList<>();
            SubLayers checkedItem = null;
            for (SubLayers subLayer : sublayers) {
                moreItems.add(subLayer);
                if (checkedItem == null && subLayer.isLayerEnabled()) {
                    checkedItem = subLayer;
                }
            }
            itemList.add(new MoreSubLayersItem(
                    isContourGroupEnabled,
                    subLayerGroupType,
                    checkedItem,
                    checkedItem == null ? moreItems.get(0).getPosition() : checkedItem.getPosition(),
                    layersGroup.getType(),
                    moreItems));
        } else {
            itemList.addAll(subLayersList);
        }
    }

    /**
     * The full refresh is needed because the list is replaced and every position may change.
     */
    public void setData(LayersGroup layer) {
        subLayersAndHeadingList = listWithHeader(layer);
        setupCheckedItemsPosition();
        notifyDataSetChanged();
    }

    /**
     * Both slots are reset first so that indexes from an older list do not survive. If several
     * enabled rows fall in the same slot, the last one scanned wins.
     */
    private void setupCheckedItemsPosition() {
        prevCheckedContourMapPosition = -1;
        prevCheckedLocalWeatherPosition = -1;
        for (int i = 0; i < subLayersAndHeadingList.size(); i++) {
            if (subLayersAndHeadingList.get(i) instanceof LayerSingleCheckItem
                    && subLayersAndHeadingList.get(i).getItemType() == SINGLE_CHECK_ITEM) {
                LayerSingleCheckItem layerSingleCheckItem = (LayerSingleCheckItem) subLayersAndHeadingList.get(i);
                if (layerSingleCheckItem.isEnabled()) {
                    if (layerSingleCheckItem.getSubLayerGroupType() == SubLayerGroupType.LOCAL_WEATHER_POINTS) {
                        prevCheckedLocalWeatherPosition = i;
                    } else {
                        prevCheckedContourMapPosition = i;
                    }
                }
            }
        }
    }

    private class HeadingViewHolder extends RecyclerView.ViewHolder {

        private final TextView header;
        private final View topDivider;

        HeadingViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.top_divider);
            header = (TextView) itemView.findViewById(R.id.item_header);
        }
    }

    /**
     * A row with a switch for one sublayer. The switch cannot be clicked itself; only a row tap
     * toggles it, so the lock check happens in one place.
     */
    private class SublayerSwitchViewHolder extends RecyclerView.ViewHolder {
        private final SwitchCompat layerSwitch;
        private final TextView layerName;
        private final TextView layerDescription;
        private final ImageView layerMore;
        boolean locked = false;
        LayerType layerType;

        /**
         * Fires whenever the switch's checked state changes while attached, which here comes from
         * a row tap. It stores the new state on the item, reports it, then shows or hides the
         * opacity icon to match.
         */
        private final CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LayerSingleCheckItem item = (LayerSingleCheckItem) subLayersAndHeadingList.get(getAdapterPosition());
                item.setEnabled(isChecked);
                SubLayers sublayer = item.getSelectedSublayer();
                listener.onStateChange(sublayer, isChecked);
                layerMore.setVisibility(isChecked && doesLayerSupportChangeOpacity(item) ? View.VISIBLE : View.INVISIBLE);
            }
        };

        SublayerSwitchViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            layerMore = (ImageView) itemView.findViewById(R.id.layer_more);
            layerSwitch = (SwitchCompat) itemView.findViewById(R.id.layer_switch);
            layerName = (TextView) itemView.findViewById(R.id.layer_name);
            layerDescription = (TextView) itemView.findViewById(R.id.layer_description);

            // NO_POSITION means the row is being removed or the data is not laid out yet. Acting
            // on it would index the list with -1.
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Locked rows never change state; they only ask for the upsell with this row's
                // layer type.
                if (!locked) {
                    toggleLayerSwitch(layerSwitch);
                } else {
                    eventBus.post(new UpsellLayerRequestedEvent(new UpsellType.LockedLayerUpsell(layerType), R.drawable.ic_layer_locked));
                }
            });
            layerMore.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, ((LayerSingleCheckItem) subLayersAndHeadingList.get(getAdapterPosition())).getSelectedSublayer());
                }
            });
            layerSwitch.setClickable(false);
            layerSwitch.setOnCheckedChangeListener(checkChangeListener);
        }

        /**
         * The listener is detached while setting so that binding does not look like a user change.
         * The "more" icon is recomputed from the item at this holder's position.
         */
        void setCheckedWithoutListener(boolean checked) {
            layerSwitch.setOnCheckedChangeListener(null);
            layerSwitch.setChecked(checked);
            layerSwitch.setOnCheckedChangeListener(checkChangeListener);
            layerMore.setVisibility(checked && doesLayerSupportChangeOpacity(subLayersAndHeadingList.get(getAdapterPosition())) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * A row for a collapsed group. Its switch enables the whole group, and its "more" icon opens
     * the group's sublayer list. Unlike the switch row, it has no lock check and its switch stays
     * clickable.
     */
    private class MoreSubLayersViewHolder extends RecyclerView.ViewHolder {
        private final SwitchCompat layerSwitch;
        private final TextView layerName;
        private final ImageView layerMore;

        private final CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Guards against a change arriving while the row has no adapter position, for the
                // same reason as the row click guard.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                MoreSubLayersItem item = (MoreSubLayersItem) subLayersAndHeadingList.get(getAdapterPosition());
                item.setEnabled(isChecked);
                onSubLayerMoreItemsListener.onSubLayerMoreStateChange(buttonView, item.getParentLayerGroup(), item.getSubLayerGroupType(), isChecked);
            }
        };

        MoreSubLayersViewHolder(View itemView, final OnSubLayerMoreItemsListener listener) {
            super(itemView);
            layerMore = (ImageView) itemView.findViewById(R.id.layer_more);
            layerSwitch = (SwitchCompat) itemView.findViewById(R.id.layer_switch);
            layerName = (TextView) itemView.findViewById(R.id.layer_name);

            itemView.setOnClickListener(v -> toggleLayerSwitch(layerSwitch));
            layerMore.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                MoreSubLayersItem item = (MoreSubLayersItem) subLayersAndHeadingList.get(getAdapterPosition());
                listener.onSubLayerMoreClicked(v, item.getSubLayerList(), item.getSubLayerGroupType());
            });
            layerSwitch.setOnCheckedChangeListener(checkChangeListener);
        }

        void setCheckedWithoutListener(boolean checked) {
            layerSwitch.setOnCheckedChangeListener(null);
            layerSwitch.setChecked(checked);
            layerSwitch.setOnCheckedChangeListener(checkChangeListener);
        }
    }

    /**
     * Toggling through setChecked fires whatever change listener is attached, so callers go
     * through the normal change path.
     */
    private void toggleLayerSwitch(SwitchCompat layerSwitch) {
        layerSwitch.setChecked(!layerSwitch.isChecked());
    }

    /**
     * A radio row; only one row is checked per slot (local weather points, or everything else).
     * The radio has no change listener and cannot be clicked, so all state changes happen in the
     * row click handler.
     */
    private class SingleCheckViewHolder extends RecyclerView.ViewHolder {
        private final ImageView layerMore;
        private final RadioButton radioSwitch;
        private final TextView layerName;
        private final TextView layerDescription;
        private final ImageView layerLock;

        SingleCheckViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            layerMore = (ImageView) itemView.findViewById(R.id.layer_more);
            radioSwitch = (RadioButton) itemView.findViewById(R.id.layer_switch);
            layerName = (TextView) itemView.findViewById(R.id.layer_name);
            layerDescription = (TextView) itemView.findViewById(R.id.layer_description);
            layerLock = (ImageView) itemView.findViewById(R.id.layer_lock);

            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The radio is flipped first so that radioSwitch.isChecked() below already holds
                // the requested state.
                toggleLayerSwitch();
                // Current selected item
                LayerSingleCheckItem item = (LayerSingleCheckItem) subLayersAndHeadingList.get(getAdapterPosition());
                // Last layer was checked (Contour Map or Local Weather Point respectively)
                LayerSingleCheckItem previouslySelectedLayerItem = getPreviouslySelectedLayerItem(item.getSubLayerGroupType());

                LayerType layerType = item.getSelectedSublayer().getLayerType();
                // Premium check for a user without premium: the flip is undone and an upsell is
                // posted; no item or listener is touched.
                if (layerType.isPremium() && !isPremiumUser) {
                    toggleLayerSwitch();
                    eventBus.post(new UpsellLayerRequestedEvent(new UpsellType.LockedLayerUpsell(layerType), R.drawable.ic_layer_locked));
                    return;
                } else if (previouslySelectedLayerItem == null || previouslySelectedLayerItem == item) {
                    item.setEnabled(radioSwitch.isChecked());
                    listener.onStateChange(((LayerSingleCheckItem)subLayersAndHeadingList.get(getAdapterPosition())).getSelectedSublayer(), radioSwitch.isChecked());
                } else {
                    item.setEnabled(true);
                    previouslySelectedLayerItem.setEnabled(false);
                    listener.onStateChange(item.getSelectedSublayer(), previouslySelectedLayerItem.getSelectedSublayer());
                }

                layerMore.setVisibility(radioSwitch.isChecked() && doesLayerSupportChangeOpacity(item) ? View.VISIBLE : View.INVISIBLE);

                // The tapped row is recorded even when it was just unchecked. A later tap then
                // hits the "same item" branch, not a swap with an unchecked row.
                setPreviouslySelectedLayerItem(item);
                if (previouslySelectedLayerItem != null) {
                    // Rebinds the old row so that its radio shows unchecked. When it is the tapped
                    // row itself, this simply rebinds that row.
                    notifyItemChanged(subLayersAndHeadingList.indexOf(previouslySelectedLayerItem));
                }
            });

            radioSwitch.setClickable(false);
            layerMore.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, ((LayerSingleCheckItem)subLayersAndHeadingList.get(getAdapterPosition())).getSelectedSublayer());
                }
            });
        }

        /**
         * The item is read at the stored index, so the index must come from the current list;
         * setData makes sure of this.
         */
        private LayerSingleCheckItem getPreviouslySelectedLayerItem(SubLayerGroupType subLayerGroupType) {
            int position = subLayerGroupType == SubLayerGroupType.LOCAL_WEATHER_POINTS ? prevCheckedLocalWeatherPosition : prevCheckedContourMapPosition;
            if (position != -1) {
                return (LayerSingleCheckItem) subLayersAndHeadingList.get(position);
            }
            return null;
        }

        private void setPreviouslySelectedLayerItem(LayerSingleCheckItem item) {
            if (item.getSubLayerGroupType() == SubLayerGroupType.LOCAL_WEATHER_POINTS) {
                // The index is found with indexOf, so it depends on LayerItem equality for this
                // item.
                prevCheckedLocalWeatherPosition = subLayersAndHeadingList.indexOf(item);
            } else {
                prevCheckedContourMapPosition = subLayersAndHeadingList.indexOf(item);
            }
        }

        /**
         * Changes only what the radio shows, since no change listener is attached; the caller
         * updates the item and listeners.
         */
        private void toggleLayerSwitch() {
            radioSwitch.setChecked(!radioSwitch.isChecked());
        }
    }
}
