/*
 * Fills BaseInfoPresenter's injected fields from five providers. The app and event bus are set
 * through the base presenter's injector; the data manager provider, settings holder and turbo data
 * manager are set here. Each provider is asked for a value on every injectMembers call.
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

public final class BaseInfoPresenter_MembersInjector<ViewT extends BaseInfoView>
    implements MembersInjector<BaseInfoPresenter<ViewT>> {
  private final Provider<RadarApp> appProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppDataManagerProvider> appDataManagerProvider;

  private final Provider<AppSettingsHolder> appSettingsHolderProvider;

  private final Provider<TurboDataManager> turboDataManagerProvider;

  public BaseInfoPresenter_MembersInjector(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<TurboDataManager> turboDataManagerProvider) {
    this.appProvider = appProvider;
    this.eventBusProvider = eventBusProvider;
    this.appDataManagerProvider = appDataManagerProvider;
    this.appSettingsHolderProvider = appSettingsHolderProvider;
    this.turboDataManagerProvider = turboDataManagerProvider;
  }

  /**
   * Only wraps the constructor; it holds no state beyond the providers.
   */
  public static <ViewT extends BaseInfoView> MembersInjector<BaseInfoPresenter<ViewT>> create(
      Provider<RadarApp> appProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppDataManagerProvider> appDataManagerProvider,
      Provider<AppSettingsHolder> appSettingsHolderProvider,
      Provider<TurboDataManager> turboDataManagerProvider) {
    return new BaseInfoPresenter_MembersInjector<ViewT>(
        appProvider, eventBusProvider, appDataManagerProvider, appSettingsHolderProvider, turboDataManagerProvider);
  }

  /**
   * Base presenter fields are filled first, then this class's own three fields.
   */
  @Override
  public void injectMembers(BaseInfoPresenter<ViewT> instance) {
    BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
    BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAppDataManagerProvider(instance, appDataManagerProvider.get());
    injectAppSettingsHolder(instance, appSettingsHolderProvider.get());
    injectTurboDataManager(instance, turboDataManagerProvider.get());
  }

  /**
   * The static setters take Object and cast it, so they can be called for any BaseInfoPresenter
   * instance. Anything else fails with ClassCastException. Assigning the fields directly works
   * because they are package-private in the same package.
   */
  public static <ViewT extends BaseInfoView> void injectAppDataManagerProvider(
      Object instance, AppDataManagerProvider appDataManagerProvider) {
    ((BaseInfoPresenter<ViewT>) instance).appDataManagerProvider = appDataManagerProvider;
  }

  public static <ViewT extends BaseInfoView> void injectAppSettingsHolder(
      Object instance, AppSettingsHolder appSettingsHolder) {
    ((BaseInfoPresenter<ViewT>) instance).appSettingsHolder = appSettingsHolder;
  }

  public static <ViewT extends BaseInfoView> void injectTurboDataManager(
      Object instance, TurboDataManager turboDataManager) {
    ((BaseInfoPresenter<ViewT>) instance).turboDataManager = turboDataManager;
  }
}
