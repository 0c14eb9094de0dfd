/*
 * Renders a flat list of SettingsItem rows in four layouts, chosen from each item's SettingsType:
 * headers, switch rows, rows with an optional description, and a diagnostic row. The activity
 * passed in serves as context and as both listeners, so it must implement SettingsSwitchListener
 * and SettingsNextMenuListener. Toggles go to the switch listener and row taps to the next-menu
 * listener. Each first resolves the holder's current adapter position back to the item in the
 * list. The list is owned here and is changed only wholesale by updateSettings or one slot at a
 * time by updateSettingsItem.
 */
package com.valdara.android.radar.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsScreenAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SETTINGS_WITH_DESCRIPTION = 1;
    private static final int TYPE_SETTINGS_WITH_SWITCH = 2;
    private static final int TYPE_SETTINGS_DSR_DIAGNOSTIC = 3;

    /**
     * The adapter's own list; updateSettings copies elements into it rather than keeping the
     * caller's list.
     */
    private final List<SettingsItem> settingsItemList = new ArrayList<>();

    private final Context context;
    private final SettingsSwitchListener settingsSwitchListener;
    private final SettingsNextMenuListener settingsNextMenuListener;

    /**
     * The casts throw ClassCastException at construction if the activity stops implementing either
     * listener interface.
     */
    SettingsScreenAdapter(SettingsScreenActivity context) {
        this.context = context;
        this.settingsSwitchListener = (SettingsSwitchListener) context;
        this.settingsNextMenuListener = (SettingsNextMenuListener) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        // Any other code, including TYPE_SETTINGS_WITH_DESCRIPTION, falls through to the
        // description layout.
        switch (viewType) {
            case TYPE_HEADER:
                view = layoutInflater.inflate(R.layout.settings_item_title, parent, false);
                return new HeaderItemHolder(view);
            case TYPE_SETTINGS_WITH_SWITCH:
                view = layoutInflater.inflate(R.layout.settings_switch_item, parent, false);
                return new SwitchSettingsItemHolder(view);
            case TYPE_SETTINGS_DSR_DIAGNOSTIC:
                view = layoutInflater.inflate(R.layout.settings_item_dsr, parent, false);
                return new SettingsDsrDiagnostics(view);
            default:
                view = layoutInflater.inflate(R.layout.settings_item_with_description, parent, false);
                return new SettingsWithDescriptionHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                HeaderItemHolder headerItemHolder = (HeaderItemHolder) holder;
                headerItemHolder.headerName.setText(settingsItemList.get(position).getSettingsType().getNameResId());
                // The spoken label formats the heading string with the row's name as its argument.
                headerItemHolder.headerName.setContentDescription(context.getString(
                        R.string.heading,
                        context.getString(settingsItemList.get(position).getSettingsType().getNameResId())));
                break;
            case TYPE_SETTINGS_WITH_SWITCH:
                SwitchSettingsItemHolder switchSettingsItemHolder = (SwitchSettingsItemHolder) holder;
                switchSettingsItemHolder.name.setText(settingsItemList.get(position).getSettingsType().getNameResId());
                switchSettingsItemHolder.name.setContentDescription(context.getString(settingsItemList.get(position).getSettingsType().getNameResId()));
                // Calling setChecked with a different state also fires the change listener set in
                // SwitchSettingsItemHolder, so binding can reach onSwitchSettingsItem with the
                // item's own isEnabled value.
                switchSettingsItemHolder.switchCompat.setChecked(settingsItemList.get(position).isEnabled());
                break;
            case TYPE_SETTINGS_WITH_DESCRIPTION:
                SettingsWithDescriptionHolder settingsWithDescriptionHolder = (SettingsWithDescriptionHolder) holder;
                SettingsItem.SettingsType settingsType = settingsItemList.get(position).getSettingsType();
                int nameResId = settingsItemList.get(position).getSettingsType().getNameResId();
                settingsWithDescriptionHolder.name.setText(nameResId);
                settingsWithDescriptionHolder.name.setContentDescription(context.getString(nameResId));
                // Only MAP_STYLE, UNITS and MY_ALERTS show a description. The view is set to GONE
                // otherwise so that a recycled holder does not keep an earlier row's text.
                if (isShowDescription(settingsType)) {
                    settingsWithDescriptionHolder.description.setVisibility(View.VISIBLE);
                    settingsWithDescriptionHolder.description.setText(settingsItemList.get(position).getDescription());
                    settingsWithDescriptionHolder.description.setContentDescription(settingsItemList.get(position).getDescription());
                } else {
                    settingsWithDescriptionHolder.description.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: switch, header, diagnostic, then description as the fallback.
        // For example, ABOUT matches none of the three and becomes TYPE_SETTINGS_WITH_DESCRIPTION.
        SettingsItem.SettingsType type = settingsItemList.get(position).getSettingsType();
        if (isSwitchType(type)) {
            return TYPE_SETTINGS_WITH_SWITCH;
        } else if (isTitle(type)) {
            return TYPE_HEADER;
        } else if (isDsrDiagnostics(type)) {
            return TYPE_SETTINGS_DSR_DIAGNOSTIC;
        } else {
            return TYPE_SETTINGS_WITH_DESCRIPTION;
        }
    }

    private boolean isSwitchType(SettingsItem.SettingsType type) {
        return type == SettingsItem.SettingsType.FUTURE_ANIMATION ||
                type == SettingsItem.SettingsType.ANIMATION_AUTOPLAY;
    }

    private boolean isTitle(SettingsItem.SettingsType type) {
        return type == SettingsItem.SettingsType.TITLE_GENERAL
                || type == SettingsItem.SettingsType.TITLE_MAP
                || type == SettingsItem.SettingsType.TITLE_SUPPORT;
    }

    private boolean isShowDescription(SettingsItem.SettingsType type) {
        return type == SettingsItem.SettingsType.MAP_STYLE ||
                type == SettingsItem.SettingsType.UNITS ||
                type == SettingsItem.SettingsType.MY_ALERTS;
    }

    private boolean isDsrDiagnostics(SettingsItem.SettingsType type) {
        return type == SettingsItem.SettingsType.DSR_DIAGNOSTIC;
    }

    @Override
    public int getItemCount() {
        return settingsItemList.size();
    }

    public void updateSettings(List<SettingsItem> settingsItemList) {
        this.settingsItemList.clear();
        this.settingsItemList.addAll(settingsItemList);
        // Every row is redrawn, since any position may now hold a different item.
        notifyDataSetChanged();
    }

    void updateSettingsItem(int position, SettingsItem item) {
        // position must lie inside the current list, or set throws IndexOutOfBoundsException; only
        // that one row is rebound.
        settingsItemList.set(position, item);
        notifyItemChanged(position);
    }

    private static class HeaderItemHolder extends RecyclerView.ViewHolder {
        private final TextView headerName;

        HeaderItemHolder(View itemView) {
            super(itemView);
            headerName = (TextView) itemView.findViewById(R.id.item_header);
            // Header text is always shown upper-cased, whatever the string resource holds.
            headerName.setAllCaps(true);
        }
    }

    private class SwitchSettingsItemHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final SwitchCompat switchCompat;

        SwitchSettingsItemHolder(View itemView) {
            super(itemView);

            LinearLayout layoutToClick = (LinearLayout) itemView.findViewById(R.id.layout_to_click);
            name = (TextView) itemView.findViewById(R.id.settings_item_name);
            switchCompat = (SwitchCompat) itemView.findViewById(R.id.settings_item_switch);
            // The position is read when the toggle happens, not at construction, because the
            // holder is reused for other rows. NO_POSITION means the row's data has just changed
            // or the row is leaving, so the event is dropped.
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                settingsSwitchListener.onSwitchSettingsItem(
                        settingsItemList.get(position), switchCompat.isChecked());
            });

            // A tap anywhere on the row toggles the switch, which then fires the listener above;
            // the row itself never calls the listener.
            layoutToClick.setOnClickListener((view) -> {
                switchCompat.toggle();
            });
        }
    }

    private class SettingsWithDescriptionHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView description;

        SettingsWithDescriptionHolder(View itemView) {
            super(itemView);
            LinearLayout layoutToClick = (LinearLayout) itemView.findViewById(R.id.layout_to_click);
            name = (TextView) itemView.findViewById(R.id.settings_item_name);
            description = (TextView) itemView.findViewById(R.id.settings_item_description);

            // Same position lookup as the switch row, then the tapped item is passed to
            // onNextMenu.
            layoutToClick.setOnClickListener((view) -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                settingsNextMenuListener.onNextMenu(settingsItemList.get(position));
            });
        }
    }

    private class SettingsDsrDiagnostics extends RecyclerView.ViewHolder {
        SettingsDsrDiagnostics(View itemView) {
            super(itemView);
            LinearLayout layoutToClick = (LinearLayout) itemView.findViewById(R.id.layout_to_click);
            // Same click path as the description row; this holder binds no text.
            layoutToClick.setOnClickListener((view) -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                settingsNextMenuListener.onNextMenu(settingsItemList.get(position));
            });
        }
    }

    /**
     * isChecked is the switch's state after the change.
     */
    interface SettingsSwitchListener {
        void onSwitchSettingsItem(SettingsItem settingsItem, boolean isChecked);
    }

    interface SettingsNextMenuListener {
        void onNextMenu(SettingsItem settingsItem);
    }
}
