/*
 * Fills the appSettingsHolder field of BasePresentedTransparentActivity instances from a Provider.
 * It has no setter of its own: injectMembers reuses the static injectAppSettingsHolder of
 * BasePresentedActivity_MembersInjector, because the field is declared on that superclass.
 */
package com.valdara.android.radar.ui;

import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.app.settings.AppSettingsHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresentedTransparentActivity_MembersInjector<InjectorT extends ComponentsInjector>
        implements MembersInjector<BasePresentedTransparentActivity<InjectorT>> {
    private final Provider<AppSettingsHolder> appSettingsHolderProvider;

    public BasePresentedTransparentActivity_MembersInjector(
            Provider<AppSettingsHolder> appSettingsHolderProvider) {
        this.appSettingsHolderProvider = appSettingsHolderProvider;
    }

    public static <InjectorT extends ComponentsInjector>
    MembersInjector<BasePresentedTransparentActivity<InjectorT>> create(
            Provider<AppSettingsHolder> appSettingsHolderProvider) {
        return new BasePresentedTransparentActivity_MembersInjector<InjectorT>(
                appSettingsHolderProvider);
    }

    @Override
    public void injectMembers(BasePresentedTransparentActivity<InjectorT> instance) {
        // One get() per injection. The instance can be passed as a BasePresentedActivity because
        // it extends that class.
        BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    }
}
