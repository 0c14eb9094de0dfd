/*
 * Dagger module that supplies the presenter, scoped to the sunrise/sunset view component.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import dagger.Module;
import dagger.Provides;

@Module
public class SunriseSunsetViewModule {

    SunriseSunsetViewModule() {
    }

    @SunriseSunsetViewScope
    @Provides
    SunriseSunsetPresenter provideSunriseSunsetPresenter() {
        return new SunriseSunsetPresenter();
    }
}
