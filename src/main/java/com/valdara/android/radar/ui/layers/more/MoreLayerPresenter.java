/*
 * Handles actions from the more-layers list. A selection change sets the enabled flag on the
 * SubLayers objects and passes them to the injected LayerSettingsManager to be stored. A details
 * request or a menu close is posted as an event on the base presenter's event bus.
 * layerSettingsManager stays null until onInjectComponents runs inject(this), so a state-change
 * call before injection throws.
 */
package com.valdara.android.radar.ui.layers.more;

import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.layers.HideAllLayersSettingsEvent;
import com.valdara.android.radar.ui.layers.LayerSelectorPresenter;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.layerdetails.ShowLayerDetailsEvent;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class MoreLayerPresenter
    extends BaseFragmentPresenter<MoreLayerView, MoreLayerComponentsInjector>
    implements LayerSelectorPresenter<MoreLayerView, MoreLayerComponentsInjector> {

  @Inject
  LayerSettingsManager layerSettingsManager;

  /**
   * Single-row case: the one sublayer takes the given flag and is stored on its own.
   */
  public void onStateChanged(SubLayers sublayers, boolean isSelected) {
    sublayers.setLayerEnabled(isSelected);
    layerSettingsManager.updateSubLayerSetting(sublayers);
  }

  /**
   * Swap case: sublayer1 becomes the enabled one and sublayer2 the disabled one, and both go out
   * in one list update so the manager sees a single change. The adapter relies on these flags
   * being set on the same objects it holds.
   */
  public void onStateChanged(SubLayers sublayer1, SubLayers sublayer2) {
    sublayer1.setLayerEnabled(true);
    sublayer2.setLayerEnabled(false);
    List<SubLayers> subLayersList = Arrays.asList(sublayer1, sublayer2);
    layerSettingsManager.updateSubLayerListSetting(subLayersList);
  }


  public void onDetailsLayerSelected(SubLayers sublayers) {
    getEventBus().post(new ShowLayerDetailsEvent(sublayers));
  }

  @Override
  protected void onInjectComponents(MoreLayerComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  @Override
  public void hideLayerMenu() {
    getEventBus().post(new HideAllLayersSettingsEvent());
  }
}
