/*
 * Supplies presenters to the hurricane component; the scope annotation lets that component keep
 * one presenter per component instance.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import dagger.Module;
import dagger.Provides;

@Module
class HurricaneInfoModule {

    HurricaneInfoModule() {

    }

    @Provides
    @HurricaneInfoScope
    HurricaneInfoPresenter provideHurricaneInfoPresenter() {
        return new HurricaneInfoPresenter();
    }
}
