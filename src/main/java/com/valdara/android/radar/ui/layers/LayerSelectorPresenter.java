/*
 * A fragment presenter contract with one extra request for closing the layer menu.
 * LayerGroupSelectorPresenter fulfils that request by posting HideAllLayersSettingsEvent.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.PresentedView;

public interface LayerSelectorPresenter<ViewT extends PresentedView, InjectorT extends ComponentsInjector> extends FragmentPresenter<ViewT, InjectorT> {
    void hideLayerMenu();
}
