/*
 * Writes a presenter into the fragment's package-visible presenter field. injectMembers takes a
 * value from the provider on each call, while the static injectPresenter lets a caller that
 * already holds a presenter assign it directly.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StormTrackFragment_MembersInjector implements MembersInjector<StormTrackFragment> {
    private final Provider<StormTrackPresenter> presenterProvider;

    public StormTrackFragment_MembersInjector(Provider<StormTrackPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<StormTrackFragment> create(Provider<StormTrackPresenter> presenterProvider) {
        return new StormTrackFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(StormTrackFragment instance) {
        // The provider decides whether repeated injections share one presenter or get new ones.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(StormTrackFragment instance, StormTrackPresenter presenter) {
        instance.presenter = presenter;
    }
}
