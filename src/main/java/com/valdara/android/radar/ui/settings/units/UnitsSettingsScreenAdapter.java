/*
 * Shows every Units value as a row with a name, a description and a radio button, as a
 * single-choice list. The adapter holds the checked state as a position plus the holder currently
 * showing that position. Binding sets each radio from the stored position, a tap moves the check
 * and reports the chosen Units, and recycling drops the holder reference. setCheckedUnit sets the
 * starting position but triggers no rebind, so it only shows on rows bound after the call.
 */
package com.valdara.android.radar.ui.settings.units;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.app.settings.Units;

import java.util.ArrayList;
import java.util.List;

class UnitsSettingsScreenAdapter extends RecyclerView.Adapter<UnitsSettingsScreenAdapter.UnitsHolder> {

    /**
     * Receives the tapped Units on every tap, including a tap on the row that is already checked,
     * because the call comes before the position comparison.
     */
    interface UnitsChangeListener {
        void onUnitsChanged(Units units);
    }

    private final List<Units> unitsList = new ArrayList<>();

    private final UnitsChangeListener unitsChangeListener;
    /**
     * Zero-based position of the checked row; -1 matches no position, so every radio binds
     * unchecked until a position is set.
     */
    private int previousCheckedItem = -1;
    /**
     * Kept so that a later tap can uncheck the old row directly; null while that row is not bound
     * to any holder.
     */
    private UnitsHolder previousCheckedHolder;

    class UnitsHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView description;
        private final LinearLayout unitsLayout;
        private final RadioButton checkedButton;

        UnitsHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.units_name);
            description = itemView.findViewById(R.id.units_description);
            unitsLayout = itemView.findViewById(R.id.units_layout);
            checkedButton = itemView.findViewById(R.id.checked_units);
            // The whole row layout takes the tap, not only the radio button.
            unitsLayout.setOnClickListener(view -> {
                unitsChangeListener.onUnitsChanged(unitsList.get(getAdapterPosition()));
                // The checks move only when a different row is tapped; the old checked holder is
                // unchecked only while it is still bound.
                if (previousCheckedItem != getAdapterPosition()) {
                    if (previousCheckedHolder != null) {
                        previousCheckedHolder.checkedButton.setChecked(false);
                    }
                    previousCheckedHolder = UnitsHolder.this;
                    previousCheckedItem = getAdapterPosition();
                    checkedButton.setChecked(true);
                }
            });
        }
    }

    UnitsSettingsScreenAdapter(List<Units> list, UnitsChangeListener unitsChangeListener) {
        unitsList.addAll(list);
        this.unitsChangeListener = unitsChangeListener;
    }

    @Override
    public UnitsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.units_settings_item, parent, false);
        return new UnitsHolder(view);
    }

    @Override
    public void onBindViewHolder(UnitsHolder holder, int position) {
        Units currentUnits = unitsList.get(position);
        holder.name.setText(currentUnits.getResId());
        holder.description.setText(currentUnits.getDescriptionId());
        // Set on every bind because holders are reused: without the explicit false, a holder moved
        // from the checked row to another row would still show a check.
        holder.checkedButton.setChecked(previousCheckedItem == position);
        if (previousCheckedItem == position) {
            previousCheckedHolder = holder;
        }
    }

    @Override
    public void onViewRecycled(UnitsHolder holder) {
        // A recycled holder may be rebound to another row; forgetting it here keeps a later tap
        // from unchecking that unrelated row.
        if (holder.equals(previousCheckedHolder)) {
            previousCheckedHolder = null;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return unitsList.size();
    }

    /**
     * Stores a position, not an id, and triggers no rebind.
     */
    void setCheckedUnit(int checkedItem) {
        this.previousCheckedItem = checkedItem;
    }

}
