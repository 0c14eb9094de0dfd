/*
 * Fills the presenter's injected fields from Dagger providers. injectMembers first sets the base
 * presenter's app and event bus through BasePresenter_MembersInjector. It then sets the data
 * manager provider, context, unit settings and location holder, each fetched from its provider on
 * every call. The static inject methods assign the presenter's package-private fields directly, so
 * this class must share the presenter's package and those fields cannot be private.
 */
package com.valdara.android.radar.ui.precip;

import android.content.Context;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PrecipInfoPresenter_MembersInjector
        implements MembersInjector<PrecipInfoPresenter> {
    private final Provider<RadarApp> appProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<AppDataManagerProvider> appDataManagerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<UnitsSettings> unitSettingsProvider;

    private final Provider<CurrentLocationDataHolder> currentLocationHolderProvider;

    /**
     * Only stores the providers; nothing is resolved until injectMembers runs.
     */
    public PrecipInfoPresenter_MembersInjector(
            Provider<RadarApp> appProvider,
            Provider<EventBus> eventBusProvider,
            Provider<AppDataManagerProvider> appDataManagerProvider,
            Provider<Context> contextProvider,
            Provider<UnitsSettings> unitSettingsProvider,
            Provider<CurrentLocationDataHolder> currentLocationHolderProvider) {
        this.appProvider = appProvider;
        this.eventBusProvider = eventBusProvider;
        this.appDataManagerProvider = appDataManagerProvider;
        this.contextProvider = contextProvider;
        this.unitSettingsProvider = unitSettingsProvider;
        this.currentLocationHolderProvider = currentLocationHolderProvider;
    }

    /**
     * Static factory taking the providers in the same order as the constructor.
     */
    public static MembersInjector<PrecipInfoPresenter> create(
            Provider<RadarApp> appProvider,
            Provider<EventBus> eventBusProvider,
            Provider<AppDataManagerProvider> appDataManagerProvider,
            Provider<Context> contextProvider,
            Provider<UnitsSettings> unitSettingsProvider,
            Provider<CurrentLocationDataHolder> currentLocationHolderProvider) {
        return new PrecipInfoPresenter_MembersInjector(
                appProvider,
                eventBusProvider,
                appDataManagerProvider,
                contextProvider,
                unitSettingsProvider,
                currentLocationHolderProvider);
    }

    /**
     * Base fields are set first, then the presenter's own. onStart reads appDataManagerProvider
     * and currentLocationHolder, so injection must finish before the presenter starts.
     */
    @Override
    public void injectMembers(PrecipInfoPresenter instance) {
        BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
        BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        injectAppDataManagerProvider(instance, appDataManagerProvider.get());
        injectContext(instance, contextProvider.get());
        injectUnitSettings(instance, unitSettingsProvider.get());
        injectCurrentLocationHolder(instance, currentLocationHolderProvider.get());
    }

    public static void injectAppDataManagerProvider(
            PrecipInfoPresenter instance,
            AppDataManagerProvider appDataManagerProvider) {
        instance.appDataManagerProvider = appDataManagerProvider;
    }

    public static void injectContext(PrecipInfoPresenter instance,
                                     Context context) {
        instance.context = context;
    }

    public static void injectUnitSettings(
            PrecipInfoPresenter instance,
            UnitsSettings unitSettings) {
        instance.unitSettings = unitSettings;
    }

    /**
     * The qualifier matches the one on the field, so this receives the holder bound under that
     * name.
     */
    @Named("AppLocationDataHolder")
    public static void injectCurrentLocationHolder(
            PrecipInfoPresenter instance,
            CurrentLocationDataHolder currentLocationHolder) {
        instance.currentLocationHolder = currentLocationHolder;
    }
}
