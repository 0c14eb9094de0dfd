/*
 * Dagger module that gives each LayerScreenScope component one new presenter and one EventBus.
 */
package com.valdara.android.radar.ui.layers

import dagger.Module
import dagger.Provides
import org.greenrobot.eventbus.EventBus

@Module
class QuickLayersSelectorModule {

    @Provides @LayerScreenScope fun provideQuickLayersSelectorPresenter() = QuickLayersSelectorPresenter()

    @Provides @LayerScreenScope fun provideEventBus() = EventBus()
}
