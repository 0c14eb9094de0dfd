package com.valdara.android.radar.ui.layers.sublayers;

import android.content.Context;

import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.layers.HideAllLayersSettingsEvent;
import com.valdara.android.radar.ui.layers.LayerSelectorPresenter;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.layerdetails.ShowLayerDetailsEvent;
import com.valdara.android.radar.ui.layers.more.ShowMoreSubLayersListEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns view callbacks into sublayer setting updates and event bus posts. layerSettingsManager and
 * context stay null until injection runs.
 */
class SubLayerSelectorPresenter extends BaseFragmentPresenter<SubLayerSelectorView, SubLayerComponentsInjector>
        implements LayerSelectorPresenter<SubLayerSelectorView, SubLayerComponentsInjector> {

    @Inject
    LayerSettingsManager layerSettingsManager;

    @Inject
    Context context;

    @Override
    protected void onInjectComponents(SubLayerComponentsInjector subLayerComponentsInjector) {
        subLayerComponentsInjector.inject(this);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Enables or disables a single sublayer and stores its setting.
     *
     * @param subLayer  {@link SubLayers}
     * @param isEnabled flag indicates layer state
     */
    public void onStateChanged(SubLayers subLayer, boolean isEnabled) {
        LogUtils.d(tag, "onStateChanged :: subLayer = " + subLayer + ", isEnabled = " + isEnabled);
        // The flag is set on the object before storing, so the stored setting matches the new
        // state.
        subLayer.setLayerEnabled(isEnabled);
        layerSettingsManager.updateSubLayerSetting(subLayer);
    }

    /**
     * Enables one sublayer, disables the given others and stores all of their settings together.
     *
     * @param enabledSublayer  {@link SubLayers}
     * @param disabledSublayer {@link SubLayers}
     */
    public void onStateChanged(SubLayers enabledSublayer, SubLayers... disabledSublayer) {
        LogUtils.d(tag, "onStateChanged :: enabledSublayer = " + enabledSublayer + ", disabledSublayer = " + disabledSublayer);
        // The disabled loop runs after this line. If enabledSublayer also appears among the
        // disabled, it ends up disabled.
        enabledSublayer.setLayerEnabled(true);
        for (SubLayers subLayers : disabledSublayer) {
            subLayers.setLayerEnabled(false);
        }

        // The enabled item goes first, then the disabled ones. For example, 3 disabled gives a
        // capacity of 4. With no disabled items, only the enabled one is stored.
        List<SubLayers> subLayersList = new ArrayList<>(disabledSublayer.length + 1);
        subLayersList.add(enabledSublayer);
        Collections.addAll(subLayersList, disabledSublayer);

        // All states are written in one call instead of one call per sublayer.
        layerSettingsManager.updateSubLayerListSetting(subLayersList);
    }

    /**
     * Method defined to manage selection of list of sublayers available in the more section .
     *
     * @param parentType   group type of the parent layer
     * @param subLayerType group type of the sublayers in the more section
     * @param isEnabled    flag indicates layer state
     */
    public void onSubLayerMoreStateChanged(LayerGroupType parentType, SubLayerGroupType subLayerType,
                                           boolean isEnabled) {
        LogUtils.d(tag, "onSubLayerMoreStateChanged :: parentType = " + parentType + ", subLayerType = " + subLayerType + ", isEnabled = " + isEnabled);
        layerSettingsManager.updateSubLayerGroup(parentType, subLayerType, isEnabled);
    }

    /**
     * Called when the sublayers should be loaded
     */
    public void loadLayerGroup(int layerGroupId) {
        LogUtils.d(tag, "loadLayerGroup :: layerGroupId = " + layerGroupId);
        // The result goes straight to the view, and setSubLayers reads its type, so a null group
        // fails there.
        final LayersGroup layersGroup = layerSettingsManager.getLayerGroupById(layerGroupId);
        // Called from the fragment's onStart, when a view is attached.
        getView().setSubLayers(layersGroup);
    }

    /**
     * When more is Clicked.
     */
    public void onSubLayerMoreClicked(List<SubLayers> subLayersList, SubLayerGroupType subLayerGroupType) {
        LogUtils.d(tag, "onSubLayerMoreClicked :: subLayersList = " + subLayersList + ", subLayerGroupType = " + subLayerGroupType);
        // LOCAL_WEATHER_POINTS lists get no "all" item. Every other type gets one.
        final boolean isEnableAllItem = subLayerGroupType != SubLayerGroupType.LOCAL_WEATHER_POINTS;

        EventBus eventBus = getEventBus();
        // The heading text is resolved with the injected context.
        eventBus.post(new ShowMoreSubLayersListEvent(subLayersList, subLayerGroupType.getHeading(context), isEnableAllItem));
    }

    /**
     * When user click on the details of sublayers option .
     */
    public void onDetailsLayerSelected(SubLayers subLayers) {
        LogUtils.d(tag, "onDetailsLayerSelected :: subLayer = " + subLayers);
        EventBus eventBus = getEventBus();
        eventBus.post(new ShowLayerDetailsEvent(subLayers));
    }

    /**
     * method to hide all layer menu
     */
    @Override
    public void hideLayerMenu() {
        LogUtils.d(tag, "hideLayerMenu");
        getEventBus().post(new HideAllLayersSettingsEvent());
    }
}
