package com.valdara.android.radar.ui.pushalerts;

import dagger.Module;
import dagger.Provides;

/**
 * Module that provides the PushAlerts presenter
 */
@Module
public final class PushAlertsModule {

    /**
     * Provide {@link PushAlertsPresenter}.
     *
     * @return {@link PushAlertsPresenter}
     */
    @PushAlertsScope
    @Provides
    PushAlertsPresenter providePushAlertsPresenter() {
        // The scope gives each injector instance a single presenter.
        return new PushAlertsPresenter();
    }
}
