/*
 * Relays layer navigation requests through the event bus and back to the view. The show methods
 * post events, and the main-thread subscribers turn those events into view calls that clear the
 * back stack. The presenter is registered only between onStart and onStop, so events posted while
 * it is stopped never reach these subscribers.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ui.layers.LayerSelectorComponentsInjector;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.layerdetails.ShowLayerDetailsEvent;
import com.valdara.android.radar.ui.layers.more.ShowMoreSubLayersListEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LayerOptionPresenter extends BaseActivityPresenter<LayerOptionsView, LayerSelectorComponentsInjector>
        implements ActivityPresenter<LayerOptionsView, LayerSelectorComponentsInjector> {

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the view calls limited to the time
        // between these two callbacks.
        getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
    }

    @Override
    protected void onInjectComponents(LayerSelectorComponentsInjector layerSelectorComponentsInjector) {
        layerSelectorComponentsInjector.inject(this);
    }

    public void showDetailsLayer(SubLayers selectedOption) {
        // Posts rather than calling the view directly; any other registered subscriber also
        // receives the event.
        getEventBus().post(new ShowLayerDetailsEvent(selectedOption));
    }

    public void showSubLayers(List<SubLayers> subLayersList, String heading, boolean isLayerOption) {
        getEventBus().post(new ShowMoreSubLayersListEvent(subLayersList, heading, isLayerOption));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMoreSubLayersListEvent(ShowMoreSubLayersListEvent showMoreSubLayersListEvent) {
        // clearBackStack is always true here, whatever the sender wanted.
        getView().showMoreScreen(showMoreSubLayersListEvent.getSubLayersList(), showMoreSubLayersListEvent.getHeading(), true, showMoreSubLayersListEvent.isLayerOption());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLayerDetailsEvent(ShowLayerDetailsEvent showLayerDetailsEvent) {
        getView().showLayerDetails(showLayerDetailsEvent.getSubLayers(), true);
    }
}
