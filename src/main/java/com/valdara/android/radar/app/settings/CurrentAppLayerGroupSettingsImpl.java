/*
 * Keeps the selected LayerGroupType as an int under one key in its own preferences file and pushes
 * it to registered listeners. A listener set guarded by its own monitor holds them. Add and remove
 * callbacks run while holding that monitor, and change callbacks run on a snapshot outside it.
 */
package com.valdara.android.radar.app.settings;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.layersettings.LayerGroupType;

import java.util.LinkedHashSet;
import java.util.Set;

class CurrentAppLayerGroupSettingsImpl extends AbstractSettings
        implements CurrentAppLayerGroupSettings {

    private static final String CURRENT_LAYER_GROUP_PREF_KEY = "currently_selected_layer_group_key";

    private final Set<LayerGroupListener> listeners = new LinkedHashSet<>(2);

    CurrentAppLayerGroupSettingsImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
    }

    @Override
    public void setSelectedLayerGroup(LayerGroupType layerGroup) {
        // Null is stored as RADAR's id.
        if(null == layerGroup) layerGroup = LayerGroupType.RADAR;
        getPrefs().edit().putInt(CURRENT_LAYER_GROUP_PREF_KEY, layerGroup.getId()).apply();
    }

    @Override
    public LayerGroupType getSelectedLayerGroup() {
        try {
            // When nothing is stored, the fallback passed to LayerGroupType.valueOf(int) is
            // RADAR's ordinal, not its id.
            return LayerGroupType.valueOf(getPrefs()
                    .getInt(CURRENT_LAYER_GROUP_PREF_KEY, LayerGroupType.RADAR.ordinal()));
        } catch (IllegalArgumentException ex){

            // If LayerGroupType.valueOf rejects the stored int with IllegalArgumentException, the
            // lookup is repeated with RADAR's ordinal. Any other exception propagates.
            return LayerGroupType.valueOf(LayerGroupType.RADAR.ordinal());
        }
    }

    @Override
    public void addLayerGroupListener(LayerGroupListener listener) {
        Preconditions.checkNotNull(listener);
        synchronized (listeners){
            // Only a newly added listener is told the current group; re-adding the same one does
            // nothing.
            if(listeners.add(listener)){
                listener.onLayerGroupRegistered(this, getSelectedLayerGroup());
            }
        }
    }

    @Override
    public void removeLayerGroupListener(LayerGroupListener listener) {
        Preconditions.checkNotNull(listener);
        synchronized (listeners){
            // Called before removal, whether or not the listener was present.
            listener.onLayerGroupUnRegistered(this);
            listeners.remove(listener);
        }
    }

    @Override
    protected void notifyPreferencesChanged(String key) {
        final Set<LayerGroupListener> listenersCopy;
        synchronized (listeners){
            // The snapshot lets callbacks register or unregister listeners without a
            // ConcurrentModificationException in the loop below.
            listenersCopy = new LinkedHashSet<>(listeners);
        }
        if(listenersCopy.isEmpty()) return;

        // One read serves all listeners, whatever key changed.
        final LayerGroupType layerGroupType = getSelectedLayerGroup();
        for (LayerGroupListener listener : listenersCopy) {
            listener.onLayerGroupChanged(this, layerGroupType);
        }
    }

}
