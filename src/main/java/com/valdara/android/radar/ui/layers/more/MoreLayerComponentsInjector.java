/*
 * Declares the more-layers component: scoped to MoreLayerScreenScope, taking app-wide objects from
 * AppComponentsInjector and the presenter from MoreLayerModule, and injecting the fragment and the
 * presenter.
 */
package com.valdara.android.radar.ui.layers.more;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@MoreLayerScreenScope
@Component(dependencies = AppComponentsInjector.class, modules = MoreLayerModule.class)
public interface MoreLayerComponentsInjector extends ComponentsInjector {
  void inject(MoreSubLayersListFragment fragment);

  void inject(MoreLayerPresenter presenter);
}
