/*
 * Supplies the precipitation presenter, built with its no-argument constructor and held in the
 * screen scope.
 */
package com.valdara.android.radar.ui.precip;

import dagger.Module;
import dagger.Provides;

@Module
public class PrecipInfoModule {

    @PrecipInfoScreenScope
    @Provides
    public PrecipInfoPresenter providePrecipPresenter() {
        return new PrecipInfoPresenter();
    }
}
