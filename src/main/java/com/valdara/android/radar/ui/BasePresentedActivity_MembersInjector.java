/*
 * Fills the appSettingsHolder field of a BasePresentedActivity from a Provider. injectMembers
 * takes one AppSettingsHolder from the provider on each call and passes it to the static
 * injectAppSettingsHolder, which assigns the field directly.
 */
package com.valdara.android.radar.ui;

import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.app.settings.AppSettingsHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresentedActivity_MembersInjector<InjectorT extends ComponentsInjector>
        implements MembersInjector<BasePresentedActivity<InjectorT>> {
    private final Provider<AppSettingsHolder> appSettingsHolderProvider;

    public BasePresentedActivity_MembersInjector(
            Provider<AppSettingsHolder> appSettingsHolderProvider) {
        this.appSettingsHolderProvider = appSettingsHolderProvider;
    }

    public static <InjectorT extends ComponentsInjector>
    MembersInjector<BasePresentedActivity<InjectorT>> create(
            Provider<AppSettingsHolder> appSettingsHolderProvider) {
        return new BasePresentedActivity_MembersInjector<InjectorT>(appSettingsHolderProvider);
    }

    @Override
    public void injectMembers(BasePresentedActivity<InjectorT> instance) {
        // get() is called once per injection, so each injected activity receives whatever the
        // provider yields at that moment.
        injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    }

    /**
     * Static so that other injectors can fill this inherited field without building this class;
     * BasePresentedTransparentActivity_MembersInjector does exactly that. It writes the field
     * directly rather than through a setter.
     */
    public static <InjectorT extends ComponentsInjector> void injectAppSettingsHolder(
            BasePresentedActivity<InjectorT> instance, AppSettingsHolder appSettingsHolder) {
        instance.appSettingsHolder = appSettingsHolder;
    }
}
