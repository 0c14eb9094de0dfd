/*
 * On start, the presenter reads the layer group list from LayerSettingsManager and hands it to the
 * view. A group tap posts a ShowSublayerEvent on the event bus, a check change records the group
 * as selected in the manager, and hiding the menu posts HideAllLayersSettingsEvent. The manager
 * field is filled through onInjectComponents and has to be set before onStart reads it.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.layers.sublayers.ShowSublayerEvent;

import javax.inject.Inject;

public class LayerGroupSelectorPresenter
        extends BaseFragmentPresenter<LayerGroupSelectorView, LayerSelectorComponentsInjector>
        implements LayerSelectorPresenter<LayerGroupSelectorView, LayerSelectorComponentsInjector> {

    /**
     * Set by LayerSelectorComponentsInjector.inject(this).
     */
    @Inject
    LayerSettingsManager layerSettingsManager;

    @Override
    public void onStart() {
        super.onStart();
        loadLayerGroups();
    }

    @Override
    protected void onInjectComponents(LayerSelectorComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    private void loadLayerGroups() {
        // The view receives the manager's list exactly as returned.
        getView().setLayerGroup(layerSettingsManager.getLayersGroupList());
    }

    public void onLayerGroupSelected(LayersGroup layersGroup) {
        // Only the id of the group's type travels in the event, not the group object.
        getEventBus().post(new ShowSublayerEvent(layersGroup.getType().getId()));
    }

    public void onStateChanged(LayersGroup layersGroup, boolean isChecked) {
        // Hands the group to the manager, which keeps it as the selected group.
        layerSettingsManager.setSelectedGroupLayer(layersGroup);
    }

    @Override
    public void hideLayerMenu() {
        getEventBus().post(new HideAllLayersSettingsEvent());
    }
}
