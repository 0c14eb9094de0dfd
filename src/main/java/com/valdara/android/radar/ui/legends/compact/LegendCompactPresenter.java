/*
 * Decides which compact legend the view shows from the layer settings. It shows the radar palette
 * when any RADAR or HD_RADAR sub-layer of the selected layer group is enabled, and the plain label
 * otherwise. It evaluates this when the view is created and again on each LayerGroupSelectedEvent
 * or SubLayerSettingsEvent. Events arrive only between onStart and onStop, while the presenter is
 * registered on the bus. Clicks forwarded by the fragment become a ShowFullLegendEvent posted on
 * the same bus.
 */
package com.valdara.android.radar.ui.legends.compact;

import android.os.Bundle;

import com.valdara.android.radar.app.layersettings.LayerGroupSelectedEvent;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.app.layersettings.SubLayerSettingsEvent;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.legends.full.ShowFullLegendEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LegendCompactPresenter extends BaseFragmentPresenter<LegendCompactView, LegendCompactInjector>
    implements FragmentPresenter<LegendCompactView, LegendCompactInjector> {

  @Inject
  AppSettingsHolder appSettingsHolder;

  @Inject
  LayerSettingsManager layerSettingsManager;

  @Override
  protected void onInjectComponents(LegendCompactInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  @Override
  public void onViewCreated(Bundle savedInstanceState) {
    super.onViewCreated(savedInstanceState);
    configureLegend(appSettingsHolder.getCurrentAppLayerGroupSettings().getSelectedLayerGroup());
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering in onStart and unregistering in onStop limit event delivery to the started
    // state. The two calls must stay paired, since EventBus rejects registering the same
    // subscriber twice.
    getEventBus().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    getEventBus().unregister(this);
  }

  public void onLegendClicked() {
    LogUtils.d(tag, "onLegendClicked");
    getEventBus().post(new ShowFullLegendEvent());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLayerGroupSelectedEvent(LayerGroupSelectedEvent event) {
    LogUtils.d(tag, "onLayerGroupSelectedEvent :: event = " + event);
    configureLegend(event.getLayersGroupType());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSubLayerChangeEvent(SubLayerSettingsEvent event) {
    LogUtils.d(tag, "onSubLayerChangeEvent :: event = " + event);
    configureLegend(appSettingsHolder.getCurrentAppLayerGroupSettings().getSelectedLayerGroup());
  }

  private void configureLegend(LayerGroupType selectedLayerGroup) {
    LogUtils.d(tag, "configureLegend :: selectedLayerGroup = " + selectedLayerGroup);
    // ORs over every RADAR or HD_RADAR layer in every sub-layer group, so one enabled layer is
    // enough. For example, RADAR off and HD_RADAR on gives true. A group with no matching layers
    // leaves the flag false.
    boolean isLayerEnabled = false;
    for (SubLayerGroup subLayerGroup
        : layerSettingsManager.getLayerGroupById(selectedLayerGroup.getId()).getSubLayerGroup()) {
      for (SubLayers layer : subLayerGroup.getLayers()) {
        LayerType layerType = layer.getLayerType();
        if (LayerType.RADAR == layerType
            || LayerType.HD_RADAR == layerType) {
          isLayerEnabled |= layer.isLayerEnabled();
        }
      }
    }
    setLegend(isLayerEnabled);
  }

  private void setLegend(boolean isLayerEnabled) {
    LogUtils.d(tag, "setLegend :: isRadarEnabled = " + isLayerEnabled);
    if (isLayerEnabled) {
      getView().showRadarLegend();
    } else {
      getView().showLegend();
    }
  }
}
