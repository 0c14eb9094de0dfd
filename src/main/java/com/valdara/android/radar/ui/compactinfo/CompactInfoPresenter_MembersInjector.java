/*
 * Fills a CompactInfoPresenter's injected fields from the five providers it keeps from
 * construction. No provider is asked for a value until injectMembers runs, and each injection asks
 * every provider once, so unscoped bindings yield fresh objects for each presenter.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CompactInfoPresenter_MembersInjector implements MembersInjector<CompactInfoPresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppDataManagerProvider> appDataManagerProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<TurboDataManager> turboDataManagerProvider;

  /**
   * Only stores the providers; they are resolved later, in injectMembers.
   */
  public CompactInfoPresenter_MembersInjector(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<TurboDataManager> turboDataManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.appDataManagerProvider = appDataManagerProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.turboDataManagerProvider = turboDataManagerProvider;
  }

  public static MembersInjector<CompactInfoPresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<TurboDataManager> turboDataManagerProvider) {
    // Static factory equivalent to the constructor; it returns the interface type, so callers
    // depend only on MembersInjector.
    return new CompactInfoPresenter_MembersInjector(appProvider, eventBusProvider, appDataManagerProvider, appSettingsHolderProvider, turboDataManagerProvider);
  }

  /**
   * Base-class fields are set through the BasePresenter and BaseInfoPresenter helpers, with the
   * app and event bus set before the data sources. The presenter's own onInjectComponents then
   * replaces the injected TurboDataManager with the one read from the app data manager provider,
   * right after this runs.
   */
  @Override
  public void injectMembers(CompactInfoPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseInfoPresenter_MembersInjector.injectAppDataManagerProvider(instance, appDataManagerProvider.get());
    BaseInfoPresenter_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    BaseInfoPresenter_MembersInjector.injectTurboDataManager(instance, turboDataManagerProvider.get());
  }
}
