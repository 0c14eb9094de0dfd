/*
 * Fills an ExpandedInfoPresenter's injected fields from five providers. injectMembers calls get on
 * each provider, sets the app and event bus through BasePresenter_MembersInjector, then assigns
 * the presenter's own three fields directly. The static inject methods write package-visible
 * fields, which ties this class to the presenter's package. create is a static equivalent of the
 * constructor.
 */
package com.valdara.android.radar.ui.expandedinfo;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ExpandedInfoPresenter_MembersInjector implements MembersInjector<ExpandedInfoPresenter> {
  /**
   * Providers are kept rather than values, so each injectMembers call resolves its dependencies at
   * the moment it runs.
   */
  private final Provider<RadarApp> appProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider;
  private final Provider<DataHolder<LocationInfo>> currentLocationHolderProvider;
  private final Provider<AppDataManagerProvider> appDataManagerProvider;

  public ExpandedInfoPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider,
      Provider<DataHolder<LocationInfo>> currentLocationHolderProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider) {  
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.savedLocationInfosEditorProvider = savedLocationInfosEditorProvider;
    this.currentLocationHolderProvider = currentLocationHolderProvider;
    this.appDataManagerProvider = appDataManagerProvider;
  }

  public static MembersInjector<ExpandedInfoPresenter> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SavedLocationInfosEditor> savedLocationInfosEditorProvider,
      Provider<DataHolder<LocationInfo>> currentLocationHolderProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider) {  
    return new ExpandedInfoPresenter_MembersInjector(appProvider, eventBusProvider, savedLocationInfosEditorProvider, currentLocationHolderProvider, appDataManagerProvider);
  }

  @Override
  public void injectMembers(ExpandedInfoPresenter instance) {  
    // Base presenter fields are set first, then those declared on ExpandedInfoPresenter. No
    // provided value is checked for null.
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectSavedLocationInfosEditor(instance, savedLocationInfosEditorProvider.get());
    injectCurrentLocationHolder(instance, currentLocationHolderProvider.get());
    injectAppDataManagerProvider(instance, appDataManagerProvider.get());
  }

  /**
   * Each static setter assigns a single field with no checks and can be called on its own when
   * only that field needs setting.
   */
  public static void injectSavedLocationInfosEditor(ExpandedInfoPresenter instance, SavedLocationInfosEditor savedLocationInfosEditor) {  
    instance.savedLocationInfosEditor = savedLocationInfosEditor;
  }

  public static void injectCurrentLocationHolder(ExpandedInfoPresenter instance, DataHolder<LocationInfo> currentLocationHolder) {  
    instance.currentLocationHolder = currentLocationHolder;
  }

  public static void injectAppDataManagerProvider(ExpandedInfoPresenter instance, AppDataManagerProvider appDataManagerProvider) {  
    instance.appDataManagerProvider = appDataManagerProvider;
  }
}
