/*
 * Declares the screen's component: app-wide objects come from AppComponentsInjector, the presenter
 * from the module, and the scope ties that presenter to one component instance.
 */
package com.valdara.android.radar.ui.inapp;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@InAppPurchaseDetailScreenScope
@Component(
    dependencies = AppComponentsInjector.class,
    modules = InAppPurchaseDetailScreenModule.class
)
public interface InAppPurchaseDetailScreenViewComponentsInjector extends ComponentsInjector {

  void inject(InAppPurchaseDetailScreenActivity activity);

  void inject(InAppPurchaseDetailScreenPresenter presenter);
}
