/*
 * Sets the presenter field of a BaseCompactInfoFragment from a Dagger Provider. Each injectMembers
 * call asks the provider for a presenter and hands it to the static injectPresenter, which casts
 * both arguments. The subclass injector reuses that static method, so the field is written in one
 * place.
 */
package com.valdara.android.radar.ui.compactinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompactInfoFragment_MembersInjector implements MembersInjector<BaseCompactInfoFragment> {
    private final Provider<CompactInfoWithTitlePresenter> presenterProvider;

    public BaseCompactInfoFragment_MembersInjector(Provider<CompactInfoWithTitlePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BaseCompactInfoFragment> create(Provider<CompactInfoWithTitlePresenter> presenterProvider) {
        return new BaseCompactInfoFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BaseCompactInfoFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The Object parameters are cast, so passing the wrong type fails with ClassCastException at
     * injection time.
     */
    public static void injectPresenter(Object instance, Object presenter) {
        ((BaseCompactInfoFragment) instance).presenter = (CompactInfoWithTitlePresenter) presenter;
    }
}
