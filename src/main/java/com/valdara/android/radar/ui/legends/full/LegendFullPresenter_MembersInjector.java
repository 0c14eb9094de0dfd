/*
 * Fills a LegendFullPresenter's injected fields from providers. The base presenter's app and event
 * bus are set through BasePresenter_MembersInjector, and then the settings holder, layer settings
 * manager and legend list are set. Each provider's get() is called at the time injectMembers runs,
 * not when the injector is built. The static inject methods assign the presenter's package-visible
 * fields directly, which is why this class lives in the presenter's package.
 */
package com.valdara.android.radar.ui.legends.full;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.legends.BaseLegend;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LegendFullPresenter_MembersInjector
        implements MembersInjector<LegendFullPresenter> {
    /**
     * One provider per injected field; each is kept and asked for a value on every injectMembers
     * call.
     */
    private final Provider<RadarApp> appProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<AppSettingsHolder> appSettingsHolderProvider;

    private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

    private final Provider<List<BaseLegend>> legendListProvider;

    public LegendFullPresenter_MembersInjector(
                    Provider<RadarApp> appProvider,
                    Provider<EventBus> eventBusProvider,
                    Provider<AppSettingsHolder> appSettingsHolderProvider,
                    Provider<LayerSettingsManager> layerSettingsManagerProvider,
                    Provider<List<BaseLegend>> legendListProvider) {
        this.appProvider = appProvider;
        this.eventBusProvider = eventBusProvider;
        this.appSettingsHolderProvider = appSettingsHolderProvider;
        this.layerSettingsManagerProvider = layerSettingsManagerProvider;
        this.legendListProvider = legendListProvider;
    }

    /**
     * Static factory that is equivalent to calling the constructor with the same five providers.
     */
    public static MembersInjector<LegendFullPresenter> create(
            Provider<RadarApp> appProvider,
            Provider<EventBus> eventBusProvider,
            Provider<AppSettingsHolder> appSettingsHolderProvider,
            Provider<LayerSettingsManager> layerSettingsManagerProvider,
            Provider<List<BaseLegend>> legendListProvider) {
        return new LegendFullPresenter_MembersInjector(
                appProvider,
                eventBusProvider,
                appSettingsHolderProvider,
                layerSettingsManagerProvider,
                legendListProvider);
    }

    @Override
    public void injectMembers(LegendFullPresenter instance) {
        // The base presenter's fields are set first and this presenter's own fields afterwards.
        BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
        BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
        injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
        injectLegendList(instance, legendListProvider.get());
    }

    public static void injectAppSettingsHolder(
            LegendFullPresenter instance, AppSettingsHolder appSettingsHolder) {
        instance.appSettingsHolder = appSettingsHolder;
    }

    public static void injectLayerSettingsManager(
            LegendFullPresenter instance,
            LayerSettingsManager layerSettingsManager) {
        instance.layerSettingsManager = layerSettingsManager;
    }

    /**
     * The list is stored by reference; the presenter copies it before removing any entries, so the
     * provided list is left as it is.
     */
    public static void injectLegendList(
            LegendFullPresenter instance, List<BaseLegend> legendList) {
        instance.legendList = legendList;
    }
}
