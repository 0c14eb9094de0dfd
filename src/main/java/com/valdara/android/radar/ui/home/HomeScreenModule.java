/*
 * Dagger module that creates HomePresenter; its scope makes each home component reuse one
 * instance.
 */
package com.valdara.android.radar.ui.home;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeScreenModule {

    @HomeScreenScope
    @Provides
    public HomePresenter provideHomePresenter() {
        return new HomePresenter();
    }
}
