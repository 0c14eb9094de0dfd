/*
 * Shows one row per current-location alert type, each with a name label and an on/off switch, and
 * reports switch taps back to a listener. The caller fills the list through updateCurrentAlert,
 * which replaces the whole contents and redraws every row. onBindViewHolder then copies each
 * CurrentAlertsTypeDataHolder's name resource and enabled flag into a CurrentNotificationHolder.
 * When the user flips a switch, the holder writes the new checked state into the same data object
 * held in the adapter's list and hands that object to the CurrentAlertsListListener, so the list
 * and the listener share one mutated instance. The listener must be set before any switch is
 * tapped.
 */
package com.valdara.android.radar.ui.pushalerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for current location alerts types (severe weather alerts, precipitation, lightning)
 */
class CurrentAlertsAdapter extends RecyclerView.Adapter<CurrentAlertsAdapter.CurrentNotificationHolder> {

    private static final String TAG = CurrentAlertsAdapter.class.getSimpleName();

    /**
     * Backing rows owned by the adapter; updateCurrentAlert copies the caller's entries in rather
     * than keeping the caller's list, so later changes to that list don't show until the next
     * update.
     */
    private final List<CurrentAlertsTypeDataHolder> currentAlertsTypes;

    /**
     * Receives every switch tap; each call to the setter replaces the previous listener.
     */
    private CurrentAlertsListListener currentAlertsListListener;

    public CurrentAlertsAdapter() {
        this.currentAlertsTypes = new ArrayList<>();
    }

    public void setCurrentAlertsListListener(CurrentAlertsListListener notificationListListener) {
        LogUtils.d(TAG, "setCurrentAlertsListListener :: currentAlertsListListener = "
                + notificationListListener);
        this.currentAlertsListListener = notificationListListener;
    }

    @Override
    public CurrentNotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_locatin_alert_item, parent, false);
        return new CurrentNotificationHolder(v);
    }

    @Override
    public void onBindViewHolder(CurrentNotificationHolder holder, int position) {
        CurrentAlertsTypeDataHolder dataHolder = currentAlertsTypes.get(position);
        holder.setDataToCurrentLayout(dataHolder);
    }

    @Override
    public int getItemCount() {
        return currentAlertsTypes.size();
    }

    /**
     * Clear then addAll means an empty list shows no rows; notifyDataSetChanged rebinds every
     * visible row because no per-item diff is computed.
     */
    void updateCurrentAlert(List<CurrentAlertsTypeDataHolder> list) {
        LogUtils.d(TAG, "updateCurrentAlert :: list = " + list);
        currentAlertsTypes.clear();
        currentAlertsTypes.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Pairs an alert type with its on/off state for one row. equals and hashCode compare both
     * fields, so two holders with the same type but different states are not equal.
     */
    static class CurrentAlertsTypeDataHolder {

        private CurrentLocationAlertsType type;
        private boolean enabled;

        public CurrentAlertsTypeDataHolder(CurrentLocationAlertsType type, boolean enabled) {
            this.type = type;
            this.enabled = enabled;
        }

        public CurrentLocationAlertsType getType() {
            return type;
        }

        public void setType(CurrentLocationAlertsType type) {
            this.type = type;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CurrentAlertsTypeDataHolder)) return false;

            CurrentAlertsTypeDataHolder that = (CurrentAlertsTypeDataHolder) o;

            if (enabled != that.enabled) return false;
            return type == that.type;
        }

        @Override
        public int hashCode() {
            // A null type contributes 0, so hashing never throws even though equals would treat
            // two null types as equal.
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (enabled ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("CurrentAlertsTypeDataHolder{");
            sb.append("type=").append(type);
            sb.append(", enabled=").append(enabled);
            sb.append('}');
            return sb.toString();
        }
    }

    interface CurrentAlertsListListener {
        void onCurrentPushAlertSwitched(CurrentAlertsTypeDataHolder info);
    }

    /**
     * Non-static inner class so that onClick can read the adapter's list and listener directly.
     */
    class CurrentNotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView name;
        private final SwitchCompat switchCompat;

        CurrentNotificationHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.current_location_alert_name);
            this.switchCompat = view.findViewById(R.id.switch_current_location_alert);
            this.switchCompat.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the row is being removed or a data change is
            // still pending layout; the tap is then ignored instead of indexing the list with -1.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            final CurrentAlertsTypeDataHolder currentDataHolder = currentAlertsTypes.get(position);
            // The switch has already toggled when onClick runs, so the holder takes the state the
            // user just chose.
            currentDataHolder.setEnabled(switchCompat.isChecked());
            currentAlertsListListener.onCurrentPushAlertSwitched(currentDataHolder);
        }

        private void setDataToCurrentLayout(CurrentAlertsTypeDataHolder currentAlertsTypeDataHolder) {
            // getType() must be non-null here, or binding the row throws.
            this.name.setText(currentAlertsTypeDataHolder.getType().getNameRes());
            this.switchCompat.setChecked(currentAlertsTypeDataHolder.isEnabled());
        }
    }
}
