package com.valdara.android.radar.ui.featureinfo.stormtracking;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

/**
 * Interface for injecting storm track ui components.
 */
@StormTrackInfoScope
@Component(
        dependencies = AppComponentsInjector.class,
        modules = {StormTrackModule.class}
)
public interface StormTrackComponentsInjector extends ComponentsInjector {

    /**
     * Injects dependencies to fragment {@link StormTrackFragment}.
     *
     * @param stormTrackFragment - fragment instance
     */
    void inject(final StormTrackFragment stormTrackFragment);

    /**
     * Injects dependencies to presenter {@link StormTrackPresenter}.
     *
     * @param stormTrackPresenter - presenter instance
     */
    void inject(final StormTrackPresenter stormTrackPresenter);
}
