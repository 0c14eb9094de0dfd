/*
 * Fills a settings activity's injected fields from three providers: the base class's settings
 * holder, the presenter and the privacy wrapper. create and the constructor only store the
 * providers. Each injectMembers call asks every provider for a value, so whether instances are
 * shared depends on how each provider is scoped. The static helpers assign the activity's
 * package-private fields directly, so those fields must stay non-private.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsScreenActivity_MembersInjector
        implements MembersInjector<SettingsScreenActivity> {
    private final Provider<AppSettingsHolder> appSettingsHolderProvider;
    private final Provider<SettingsPresenter> presenterProvider;
    private final Provider<PrivacyManagerWrapper> privacyManagerWrapperProvider;

    public SettingsScreenActivity_MembersInjector(
            Provider<AppSettingsHolder> appSettingsHolderProvider,
            Provider<SettingsPresenter> presenterProvider,
            Provider<PrivacyManagerWrapper> privacyManagerWrapperProvider) {
        this.appSettingsHolderProvider = appSettingsHolderProvider;
        this.presenterProvider = presenterProvider;
        this.privacyManagerWrapperProvider = privacyManagerWrapperProvider;
    }

    public static MembersInjector<SettingsScreenActivity> create(
            Provider<AppSettingsHolder> appSettingsHolderProvider,
            Provider<SettingsPresenter> presenterProvider,
            Provider<PrivacyManagerWrapper> privacyManagerWrapperProvider) {
        return new SettingsScreenActivity_MembersInjector(appSettingsHolderProvider,
                presenterProvider, privacyManagerWrapperProvider);
    }

    @Override
    public void injectMembers(SettingsScreenActivity instance) {
        // The base-class field is filled first, then this activity's own fields.
        BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance,
                appSettingsHolderProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectPrivacyManagerWrapper(instance, privacyManagerWrapperProvider.get());
    }

    /**
     * Takes Object and casts, so anything other than a SettingsPresenter fails with
     * ClassCastException at injection time.
     */
    public static void injectPresenter(SettingsScreenActivity instance, Object presenter) {
        instance.presenter = (SettingsPresenter) presenter;
    }

    public static void injectPrivacyManagerWrapper(SettingsScreenActivity instance,
            PrivacyManagerWrapper privacyManagerWrapper) {
        instance.privacyManagerWrapper = privacyManagerWrapper;
    }
}
