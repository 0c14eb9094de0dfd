/*
 * Shows a layer's options as one RecyclerView list: switch options first, then checkable options
 * drawn as radio groups of two or three buttons. The constructor copies both option lists from the
 * SubLayers item. Positions below the switch count map into the switch list, and later positions
 * are shifted by that count into the checkable list. User changes go back through two listener
 * interfaces, which must be set before rows are touched, since the holders call them directly.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel;
import com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes;

import java.util.ArrayList;
import java.util.List;

class SwitchLayerDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int SWITCHER = 0;
    private static final int RADIO_GROUP = 1;

    private SwitchLayerDetailsListener switchLayerDetailsListener;
    private CheckableLayerDetailsListener checkableLayerDetailsListener;

    /**
     * Switch options fill the first positions in this order; checkable options follow them.
     */
    private final List<LayerSwitchOptionsModel> layerSwitchOptionsModelList = new ArrayList<>();
    private final List<LayerCheckableOptionsModel> checkableOptionList = new ArrayList<>();

    /**
     * A null or empty option list on the item leaves the matching list empty, so the adapter can
     * hold only switches, only radio groups, or nothing.
     */
    SwitchLayerDetailsAdapter(@NonNull SubLayers layerItem) {

        if (layerItem.getLayerSwitchOptions() != null && !layerItem.getLayerSwitchOptions().isEmpty()) {
            layerSwitchOptionsModelList.addAll(layerItem.getLayerSwitchOptions());
        }

        if (layerItem.getLayerCheckableOptions() != null && !layerItem.getLayerCheckableOptions().isEmpty()) {
            checkableOptionList.addAll(layerItem.getLayerCheckableOptions());
        }
    }

    void setSwitchLayerDetailsListener(SwitchLayerDetailsListener switchLayerDetailsListener) {
        this.switchLayerDetailsListener = switchLayerDetailsListener;
    }

    void setCheckableLayerDetailsListener(CheckableLayerDetailsListener checkableLayerDetailsListener) {
        this.checkableLayerDetailsListener = checkableLayerDetailsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any type other than SWITCHER gets the radio-group layout.
        if (viewType == SWITCHER) {
            View itemSwitchView = inflater.inflate(R.layout.switch_layer_details_item, parent, false);
            return new SwitchHolder(itemSwitchView);
        } else {
            View itemCheckable = inflater.inflate(R.layout.check_layer_details_item, parent, false);
            return new CheckableLayerDetailsHolder(itemCheckable);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == SWITCHER) {
            LayerSwitchOptionsModel layerSwitchOptionsModel = layerSwitchOptionsModelList.get(position);
            SwitchHolder switcherHolder = (SwitchHolder) holder;
            // Sets the state with the listener detached, so binding a row does not report a user
            // change for it.
            switcherHolder.setCheckWithoutListener(layerSwitchOptionsModel.getValue());
            switcherHolder.switchLayerName.setText(layerSwitchOptionsModel.getItemName().getStringResId());

        } else {
            // Converts the adapter position to an index into the checkable list; with 2 switches,
            // position 3 maps to checkable index 1.
            int relativePosition = position - layerSwitchOptionsModelList.size();
            LayerCheckableOptionsModel checkableOptionsModel = checkableOptionList.get(relativePosition);
            List<LayerCheckableOptionTypes> checkableOptionValues = checkableOptionsModel.getCheckableOptionValues();

            CheckableLayerDetailsHolder checkableHolder = (CheckableLayerDetailsHolder) holder;
            // Needs at least two values; the first two always fill the first two buttons.
            checkableHolder.checkableOption1.setText(checkableOptionValues.get(0).getStringResId());
            checkableHolder.checkableOption2.setText(checkableOptionValues.get(1).getStringResId());

            // The third button is shown only when there are exactly three values; otherwise it is
            // hidden with GONE and takes no space.
            if (checkableOptionValues.size() == 3) {
                checkableHolder.checkableOption3.setText(checkableOptionValues.get(2).getStringResId());
                checkableHolder.checkableOption3.setVisibility(View.VISIBLE);
            } else {
                checkableHolder.checkableOption3.setVisibility(View.GONE);
            }

            // The current value picks the button to check; a value matching neither of the first
            // two values checks the third button.
            if (checkableOptionsModel.getValue().equals(checkableOptionValues.get(0))) {
                checkableHolder.checkableOption1.setChecked(true);
            } else if (checkableOptionsModel.getValue().equals(checkableOptionValues.get(1))) {
                checkableHolder.checkableOption2.setChecked(true);
            } else {
                checkableHolder.checkableOption3.setChecked(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Total count is switches plus checkable options, which matches the position split in
        // getItemViewType.
        int switchOptionsSize = layerSwitchOptionsModelList != null ? layerSwitchOptionsModelList.size() : 0;
        int checkableOptionsSize = checkableOptionList != null ? checkableOptionList.size() : 0;
        return switchOptionsSize + checkableOptionsSize;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 switches, positions 0 and 1 are switches and position 2 onward are radio groups.
        if (position < layerSwitchOptionsModelList.size()) {
            return SWITCHER;
        } else {
            return RADIO_GROUP;
        }
    }

    private class SwitchHolder extends RecyclerView.ViewHolder {

        private final SwitchCompat switchLayer;
        private final TextView switchLayerName;
        private final LinearLayout switchLayout;
        /**
         * Looks up the model at the holder's current adapter position when the event fires, not at
         * bind time.
         */
        private final CompoundButton.OnCheckedChangeListener checkChangeListener =
                (buttonView1, isChecked) -> switchLayerDetailsListener.onSwitchLayerDetails(layerSwitchOptionsModelList.get(getAdapterPosition()), isChecked);

        SwitchHolder(View itemView) {
            super(itemView);
            switchLayer = itemView.findViewById(R.id.switch_layer_details);
            switchLayerName = itemView.findViewById(R.id.switch_name_layer_details);
            switchLayout = itemView.findViewById(R.id.switch_layout_details);

            // Tapping anywhere on the row toggles the switch, which then fires the checked-change
            // listener like a direct tap.
            switchLayout.setOnClickListener(view -> switchLayer.toggle());

            switchLayer.setOnCheckedChangeListener(checkChangeListener);
        }

        /**
         * Detaches the listener, sets the state, and reattaches it, so only user changes reach the
         * listener.
         */
        public void setCheckWithoutListener(boolean check) {
            switchLayer.setOnCheckedChangeListener(null);
            switchLayer.setChecked(check);
            switchLayer.setOnCheckedChangeListener(checkChangeListener);
        }
    }

    private class CheckableLayerDetailsHolder extends RecyclerView.ViewHolder {

        private final RadioButton checkableOption1;
        private final RadioButton checkableOption2;
        private final RadioButton checkableOption3;

        private final RadioGroup radioGroup;

        private final RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // idx is the checked button's position among the group's children, and it is
                // passed on as the option index.
                View radioButton = group.findViewById(checkedId);
                int idx = group.indexOfChild(radioButton);
                // Subtracts the switch count to turn the adapter position into an index into the
                // checkable list, as onBindViewHolder does.
                checkableLayerDetailsListener.onCheckedLayerDetails(checkableOptionList.get(getAdapterPosition() - layerSwitchOptionsModelList.size()), idx);
            }
        };

        CheckableLayerDetailsHolder(View itemView) {
            super(itemView);

            checkableOption1 = itemView.findViewById(R.id.checkable_item_1);
            checkableOption2 = itemView.findViewById(R.id.checkable_item_2);
            checkableOption3 = itemView.findViewById(R.id.checkable_item_3);
            radioGroup = itemView.findViewById(R.id.checkable_item_group);
            radioGroup.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Receives the switch option's model and its new on or off state.
     */
    interface SwitchLayerDetailsListener {
        void onSwitchLayerDetails(LayerSwitchOptionsModel layerSwitchOptionsModel, boolean isChecked);
    }

    /**
     * Receives the checkable option's model and the index of the chosen button.
     */
    interface CheckableLayerDetailsListener {
        void onCheckedLayerDetails(LayerCheckableOptionsModel layerCheckableOptionsModel, int idx);
    }

}
