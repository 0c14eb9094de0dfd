/*
 * Adds only the injection step to BaseActivityPresenter: onInjectComponents passes this presenter
 * to the given InAppPurchaseDetailScreenViewComponentsInjector, so the injector can fill in its
 * dependencies.
 */
package com.valdara.android.radar.ui.inapp

import com.valdara.android.radar.ui.ActivityPresenter
import com.valdara.android.radar.ui.BaseActivityPresenter

class InAppPurchaseDetailScreenPresenter :
        BaseActivityPresenter<InAppPurchaseDetailScreenView, InAppPurchaseDetailScreenViewComponentsInjector>(),
        ActivityPresenter<InAppPurchaseDetailScreenView, InAppPurchaseDetailScreenViewComponentsInjector> {

    override fun onInjectComponents(injector: InAppPurchaseDetailScreenViewComponentsInjector) {
        injector.inject(this)
    }
}
