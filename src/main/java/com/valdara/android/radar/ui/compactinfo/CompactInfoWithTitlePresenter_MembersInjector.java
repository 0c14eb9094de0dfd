/*
 * Fills a CompactInfoWithTitlePresenter's injected fields from the seven providers it keeps from
 * construction. Five base-class fields are set through the BasePresenter and BaseInfoPresenter
 * helpers, then the presenter's own location holder and saved-location editor through the static
 * helpers here. Nothing is resolved until injectMembers, which asks each provider once per call.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CompactInfoWithTitlePresenter_MembersInjector implements MembersInjector<CompactInfoWithTitlePresenter> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppDataManagerProvider> appDataManagerProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<TurboDataManager> turboDataManagerProvider;

  /**
   * The module marks this binding with CompactInfoScope, so every presenter injected from one
   * component receives the same holder.
   */
  private final Provider<DataHolder<LocationInfo>> currentLocationHolderProvider;

  private final Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider;

  /**
   * Only stores the providers; create passes them straight through in this same order.
   */
  public CompactInfoWithTitlePresenter_MembersInjector(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<TurboDataManager> turboDataManagerProvider,
      Provider<DataHolder<LocationInfo>> currentLocationHolderProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.appDataManagerProvider = appDataManagerProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.turboDataManagerProvider = turboDataManagerProvider;
    this.currentLocationHolderProvider = currentLocationHolderProvider;
    this.savedLocationInfosEditorProvider = savedLocationInfosEditorProvider;
  }

  public static MembersInjector<CompactInfoWithTitlePresenter> create(
      Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<TurboDataManager> turboDataManagerProvider,
      Provider<DataHolder<LocationInfo>> currentLocationHolderProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider) {
    return new CompactInfoWithTitlePresenter_MembersInjector(appProvider, eventBusProvider, appDataManagerProvider, appSettingsHolderProvider, turboDataManagerProvider, currentLocationHolderProvider, savedLocationInfosEditorProvider);
  }

  /**
   * Base fields are set before subclass fields. The TurboDataManager set here is replaced by the
   * presenter's onInjectComponents, which reads one from the app data manager provider right after
   * injection.
   */
  @Override
  public void injectMembers(CompactInfoWithTitlePresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseInfoPresenter_MembersInjector.injectAppDataManagerProvider(instance, appDataManagerProvider.get());
    BaseInfoPresenter_MembersInjector.injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    BaseInfoPresenter_MembersInjector.injectTurboDataManager(instance, turboDataManagerProvider.get());
    injectCurrentLocationHolder(instance, currentLocationHolderProvider.get());
    injectSavedLocationInfosEditor(instance, savedLocationInfosEditorProvider.get());
  }

  /**
   * Takes Object and casts it, so an instance of any other type fails with a ClassCastException.
   * The field is package-visible, which lets this helper assign it directly.
   */
  public static void injectCurrentLocationHolder(Object instance,
      DataHolder<LocationInfo> currentLocationHolder) {
    ((CompactInfoWithTitlePresenter) instance).currentLocationHolder = currentLocationHolder;
  }

  /**
   * Uses the same cast-and-assign pattern for the editor that onFavoriteLocation writes favourite
   * changes through.
   */
  public static void injectSavedLocationInfosEditor(Object instance,
      SavedLocationInfosEditor savedLocationInfosEditor) {
    ((CompactInfoWithTitlePresenter) instance).savedLocationInfosEditor = savedLocationInfosEditor;
  }
}
