/*
 * Applies the detail screen's changes to a SubLayers object and then persists it through
 * layerSettingsManager, with one call per change. Its fields are filled by its own
 * onInjectComponents, and hideLayerMenu sends a HideAllLayersSettingsEvent on the event bus.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.layers.HideAllLayersSettingsEvent;
import com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel;
import com.valdara.android.radar.ui.layers.LayerSelectorPresenter;
import com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.sublayers.LayerCheckableOptionTypes;

import javax.inject.Inject;

public class LayerDetailsPresenter
        extends BaseFragmentPresenter<LayerDetailsView, LayerDetailsComponentsInjector>
        implements LayerSelectorPresenter<LayerDetailsView, LayerDetailsComponentsInjector> {

    @Inject
    LayerSettingsManager layerSettingsManager;

    @Override
    protected LayerDetailsView getView() {
        return super.getView();
    }

    public void onStateChanged(SubLayers subLayer, boolean isEnabled) {
        subLayer.setLayerEnabled(isEnabled);
        layerSettingsManager.updateSubLayerSetting(subLayer);
    }

    public void onOpacityChanged(SubLayers subLayer, int value) {
        // Converts a percent back to a fraction: 75 becomes 0.75.
        subLayer.setOpacity(value / 100f);
        layerSettingsManager.updateSubLayerSetting(subLayer);
    }

    public void onSubLayerSettingsChanged(SubLayers subLayers,
                                          LayerSwitchOptionsModel model,
                                          boolean value) {
        // Finds the list entry equal to model and changes that entry. The model must be in the
        // list: otherwise indexOf returns -1 and get then throws.
        int position = subLayers.getLayerSwitchOptions().indexOf(model);
        LayerSwitchOptionsModel modelToChange = subLayers.getLayerSwitchOptions().get(position);
        modelToChange.setValue(value);
        layerSettingsManager.updateSubLayerSetting(subLayers);
    }

    public void onSubLayerSettingsChanged(SubLayers subLayers,
                                          LayerCheckableOptionsModel model,
                                          int valuePosition) {
        int position = subLayers.getLayerCheckableOptions().indexOf(model);
        LayerCheckableOptionsModel modelToChange = subLayers.getLayerCheckableOptions().get(position);
        // valuePosition indexes the option's own value list, so 1 picks its second value, which
        // becomes the selected one.
        LayerCheckableOptionTypes valueToChange = modelToChange.getCheckableOptionValues().get(valuePosition);
        modelToChange.setValue(valueToChange);
        layerSettingsManager.updateSubLayerSetting(subLayers);
    }

    @Override
    protected void onInjectComponents(LayerDetailsComponentsInjector injector) {
        injector.inject(this);
    }

    @Override
    public void hideLayerMenu() {
        // Posts to the shared bus, so every subscriber to this event reacts, not only this screen.
        getEventBus().post(new HideAllLayersSettingsEvent());
    }
}
