/*
 * Sets the presenter for BaseCompactInfoWithTitleFragment instances. Each injectMembers call takes
 * one presenter from the Provider and delegates to
 * BaseCompactInfoFragment_MembersInjector.injectPresenter, because the field is declared in that
 * base class.
 */
package com.valdara.android.radar.ui.compactinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompactInfoWithTitleFragment_MembersInjector implements MembersInjector<BaseCompactInfoWithTitleFragment> {
    private final Provider<CompactInfoWithTitlePresenter> presenterProvider;

    public BaseCompactInfoWithTitleFragment_MembersInjector(Provider<CompactInfoWithTitlePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BaseCompactInfoWithTitleFragment> create(Provider<CompactInfoWithTitlePresenter> presenterProvider) {
        return new BaseCompactInfoWithTitleFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BaseCompactInfoWithTitleFragment instance) {
        // The base injector's static method does the cast and assignment, so the field is written
        // in one place only.
        BaseCompactInfoFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
