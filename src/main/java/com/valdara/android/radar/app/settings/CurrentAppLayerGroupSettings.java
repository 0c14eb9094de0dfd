package com.valdara.android.radar.app.settings;

import com.valdara.android.radar.app.layersettings.LayerGroupType;

/**
 * App settings interface for application layer group.
 */
public interface CurrentAppLayerGroupSettings {

    /** Name of shared preferences file */
    String PREF_APP_LAYER_GROUP_SETTINGS_FILENAME = "prefs_app_layer_group_selected";

    /**
     * Sets selected app layer group to shared preferences.
     *
     * @param layerGroup selected layer group.
     */
    void setSelectedLayerGroup(LayerGroupType layerGroup);

    /**
     * Gets selected app layer group from shared preferences.
     *
     * @return selected app layer group.
     */
    LayerGroupType getSelectedLayerGroup();


    /**
     * Null listeners are rejected. A new listener is told the current group right away.
     */
    void addLayerGroupListener(LayerGroupListener listener);

    /**
     * The listener gets an unregistered callback before it is dropped.
     */
    void removeLayerGroupListener(LayerGroupListener listener);



    /**
     * Callbacks for registration, change and removal, in that order over a listener's life.
     */
    interface LayerGroupListener {

        void onLayerGroupRegistered(CurrentAppLayerGroupSettings settings,
                                    LayerGroupType selectedLayerGroup);

        void onLayerGroupChanged(CurrentAppLayerGroupSettings settings,
                                 LayerGroupType layerGroupType);

        void onLayerGroupUnRegistered(CurrentAppLayerGroupSettings settings);
    }

}
