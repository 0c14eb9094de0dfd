/*
 * Builds the privacy kit's object graph from one Privacy.DiModule and exposes it through
 * providePrivacyManager and the inject methods. Builder.build hands the module to the private
 * constructor, whose initialize() only wires Provider fields together; no kit object exists until
 * a provider's get() is first called. The Provider fields are the component's shared state: each
 * one wrapped in DoubleCheck keeps one instance for the component's lifetime and is reused
 * wherever another provider or an injected field depends on it.
 */
package com.valdara.android.radar.privacy;

import android.app.Application;
import android.content.Context;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.RadarApp_PrivacyDependencies_MembersInjector;
import com.weather.privacy.ConsentProvider;
import com.weather.privacy.PrivacyKitConfig;
import com.weather.privacy.PrivacyKitModule_ApplicationContext$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_ConsentProvider$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_Date$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_LocaleString$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_OkHttpClient$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_PrivacyConfigApi$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_PrivacyKitConfig$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_PrivacyKitDb$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_PrivacySnapshot$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_PurposeDao$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_PurposeIdProvider$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_RetrofitBuilder$privacy_kit_releaseFactory;
import com.weather.privacy.api.PrivacyConfigApi;
import com.weather.privacy.config.DefaultPrivacyConfigRepository;
import com.weather.privacy.config.PrivacyConfigRepository;
import com.weather.privacy.config.PrivacyConfigRequestHandler;
import com.weather.privacy.config.PrivacyConfigScheduler;
import com.weather.privacy.config.PurposeIdProvider;
import com.weather.privacy.consent.ConsentUpdater;
import com.weather.privacy.database.PrivacyKitDb;
import com.weather.privacy.database.PurposeDao;
import com.weather.privacy.manager.DefaultPrivacyManager_Factory;
import com.weather.privacy.manager.OnboardController;
import com.weather.privacy.manager.OnboardController_Factory;
import com.weather.privacy.manager.PrivacyManager;
import com.weather.privacy.manager.PrivacySnapshot;
import com.weather.privacy.manager.PrivacySnapshotFactory;
import com.weather.privacy.manager.PrivacySnapshotFactory_Factory;
import com.weather.privacy.manager.PrivacySnapshotScheduler;
import com.weather.privacy.manager.PrivacySnapshotScheduler_Factory;
import com.weather.privacy.util.DefaultSchedulers_Factory;
import com.weather.privacy.util.SchedulerProvider;
import com.weather.privacy.util.StatusChecker;
import com.weather.privacy.util.StatusChecker_LocationStatusChecker_Factory;
import com.weather.privacy.util.StatusChecker_PersonalizeAdsStatusChecker_Factory;
import com.weather.privacy.version.ClientPackageInfoProvider;
import com.weather.privacy.version.ClientPackageInfoProvider_Factory;
import com.weather.privacy.version.VersionManager;
import com.weather.privacy.version.VersionManager_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Date;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The privacy kit's graph for Privacy.DiComponent, written by hand in Dagger's generated form.
 * @Singleton bindings are wrapped in DoubleCheck, so each is created once per component; the others
 * are created on every request. The kit's classes that have no generated factory are built by the
 * providers in initialize().
 */
public final class DaggerPrivacy_DiComponent implements Privacy.DiComponent {
  private Provider<Context> applicationContextProvider;

  private Provider<ConsentProvider> consentProvider;

  private Provider<PrivacyKitConfig> privacyKitConfigProvider;

  private Provider<PurposeIdProvider> purposeIdProvider;

  /**
   * This is never wrapped, and the lambdas below pass the Provider itself rather than a Date, so
   * ConsentUpdater, the request handler and the repository can ask for a fresh Date whenever they
   * need one.
   */
  private Provider<Date> dateProvider;

  private Provider<String> localeStringProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<PrivacyKitDb> privacyKitDbProvider;

  private Provider<PurposeDao> purposeDaoProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<PrivacyConfigApi> privacyConfigApiProvider;

  private Provider<StatusChecker.LocationStatusChecker> locationStatusCheckerProvider;

  private Provider<StatusChecker.PersonalizeAdsStatusChecker> personalizeAdsStatusCheckerProvider;

  private Provider<ConsentUpdater> consentUpdaterProvider;

  private Provider<PrivacyConfigRequestHandler> privacyConfigRequestHandlerProvider;

  private Provider<PrivacyConfigScheduler> privacyConfigSchedulerProvider;

  private Provider<PrivacyConfigRepository> privacyConfigRepositoryProvider;

  private Provider<PrivacySnapshotFactory> privacySnapshotFactoryProvider;

  private Provider<PrivacySnapshotScheduler> privacySnapshotSchedulerProvider;

  private Provider<PrivacySnapshot> privacySnapshotProvider;

  private Provider<OnboardController> onboardControllerProvider;

  private Provider<ClientPackageInfoProvider> clientPackageInfoProvider;

  private Provider<VersionManager> versionManagerProvider;

  private Provider<PrivacyManager> privacyManagerProvider;

  private DaggerPrivacy_DiComponent(Privacy.DiModule diModuleParam) {
    // DoubleCheck.provider is lazy, so construction only stores providers; kit objects are built
    // later, on their first get().
    initialize(diModuleParam);
  }

  /**
   * The constructor is private, so this builder is the only way to obtain a component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters for lines that call create(): each one receives the field's value at that
   * moment, so a field must be assigned before any later line passes it on. For example, moving
   * purposeDaoProvider above privacyKitDbProvider would hand the DAO factory a null database
   * provider. The lambdas work differently: they read the fields through this when get() runs, so
   * they only need initialize() to have finished.
   */
  private void initialize(final Privacy.DiModule diModuleParam) {
    this.applicationContextProvider = DoubleCheck.provider(PrivacyKitModule_ApplicationContext$privacy_kit_releaseFactory.create(diModuleParam));
    this.consentProvider = DoubleCheck.provider(PrivacyKitModule_ConsentProvider$privacy_kit_releaseFactory.create(diModuleParam));
    // This one is unwrapped, so every get(), whether here, in injectPrivacyDependencies or in the
    // factories it is passed to, calls the module again instead of reusing one config.
    this.privacyKitConfigProvider = PrivacyKitModule_PrivacyKitConfig$privacy_kit_releaseFactory.create(diModuleParam);
    this.purposeIdProvider = DoubleCheck.provider(PrivacyKitModule_PurposeIdProvider$privacy_kit_releaseFactory.create(diModuleParam));
    this.dateProvider = PrivacyKitModule_Date$privacy_kit_releaseFactory.create(diModuleParam);
    this.localeStringProvider = PrivacyKitModule_LocaleString$privacy_kit_releaseFactory.create(diModuleParam);
    // The raw cast lets DefaultSchedulers_Factory fill a Provider<SchedulerProvider> field, which
    // Java's invariant generics would otherwise reject. It is also unwrapped, so the component
    // keeps no single scheduler.
    this.schedulerProvider = (Provider) DefaultSchedulers_Factory.create();
    // There is one database per component, opened from the application context on first use and
    // shared by the DAO, the config request handler and the config repository.
    this.privacyKitDbProvider = DoubleCheck.provider(PrivacyKitModule_PrivacyKitDb$privacy_kit_releaseFactory.create(diModuleParam, applicationContextProvider));
    this.purposeDaoProvider = DoubleCheck.provider(PrivacyKitModule_PurposeDao$privacy_kit_releaseFactory.create(diModuleParam, privacyKitDbProvider));
    this.okHttpClientProvider = DoubleCheck.provider(PrivacyKitModule_OkHttpClient$privacy_kit_releaseFactory.create(diModuleParam));
    this.retrofitBuilderProvider = DoubleCheck.provider(PrivacyKitModule_RetrofitBuilder$privacy_kit_releaseFactory.create(diModuleParam, okHttpClientProvider));
    this.privacyConfigApiProvider = DoubleCheck.provider(PrivacyKitModule_PrivacyConfigApi$privacy_kit_releaseFactory.create(diModuleParam, retrofitBuilderProvider, privacyKitConfigProvider));
    this.locationStatusCheckerProvider = DoubleCheck.provider(StatusChecker_LocationStatusChecker_Factory.create(applicationContextProvider));
    this.personalizeAdsStatusCheckerProvider = DoubleCheck.provider(StatusChecker_PersonalizeAdsStatusChecker_Factory.create(applicationContextProvider));
    // This runs once, on the first get(). It resolves the consent provider, the purpose DAO (and
    // so the database), the purpose id provider and both status checkers at that moment, so
    // building the ConsentUpdater also builds any of those not yet made.
    this.consentUpdaterProvider = DoubleCheck.provider(() -> new ConsentUpdater(consentProvider.get(), purposeDaoProvider.get(), purposeIdProvider.get(), locationStatusCheckerProvider.get(), personalizeAdsStatusCheckerProvider.get(), dateProvider));
    this.privacyConfigRequestHandlerProvider = DoubleCheck.provider(() -> new PrivacyConfigRequestHandler(privacyConfigApiProvider.get(), privacyKitDbProvider.get(), dateProvider));
    this.privacyConfigSchedulerProvider = DoubleCheck.provider(() -> new PrivacyConfigScheduler(localeStringProvider.get(), privacyConfigRequestHandlerProvider.get(), schedulerProvider.get()));
    // Resolving the repository first builds the scheduler, which builds the request handler, which
    // builds the PrivacyConfigApi and so the Retrofit builder and OkHttpClient; each of these
    // becomes a singleton of this component.
    this.privacyConfigRepositoryProvider = DoubleCheck.provider(() -> new DefaultPrivacyConfigRepository(localeStringProvider.get(), privacyKitDbProvider.get(), privacyConfigSchedulerProvider.get(), dateProvider));
    this.privacySnapshotFactoryProvider = DoubleCheck.provider(PrivacySnapshotFactory_Factory.create(consentProvider, consentUpdaterProvider, privacyConfigRepositoryProvider, purposeDaoProvider, privacyKitConfigProvider, dateProvider));
    this.privacySnapshotSchedulerProvider = DoubleCheck.provider(PrivacySnapshotScheduler_Factory.create(privacySnapshotFactoryProvider, schedulerProvider, dateProvider));
    // This is unwrapped, so every get() asks the module again, passing the one shared
    // PrivacySnapshotScheduler; the component holds no snapshot itself.
    this.privacySnapshotProvider = PrivacyKitModule_PrivacySnapshot$privacy_kit_releaseFactory.create(diModuleParam, privacySnapshotSchedulerProvider);
    this.onboardControllerProvider = DoubleCheck.provider(OnboardController_Factory.create(purposeIdProvider, purposeDaoProvider, consentUpdaterProvider));
    this.clientPackageInfoProvider = ClientPackageInfoProvider_Factory.create(applicationContextProvider);
    // Neither this nor clientPackageInfoProvider is wrapped, so the component keeps no single
    // VersionManager.
    this.versionManagerProvider = VersionManager_Factory.create(clientPackageInfoProvider);
    // The raw cast fits DefaultPrivacyManager_Factory into the Provider<PrivacyManager> field.
    // Because DoubleCheck wraps it, every providePrivacyManager() call after the first returns the
    // same manager.
    this.privacyManagerProvider = (Provider) DoubleCheck.provider(DefaultPrivacyManager_Factory.create(privacySnapshotProvider, privacySnapshotSchedulerProvider, onboardControllerProvider, privacyKitConfigProvider, purposeIdProvider, versionManagerProvider));
  }

  @Override
  public PrivacyManager providePrivacyManager() {
    // DoubleCheck builds the manager under a lock, so concurrent first calls still yield one
    // manager.
    return privacyManagerProvider.get();
  }

  @Override
  public void inject(RadarApp.PrivacyDependencies dependencies) {
    injectPrivacyDependencies(dependencies);
  }

  /**
   * Application declares no injected members, so there is nothing to set.
   */
  @Override
  public void inject(Application dependent) {
  }

  /**
   * consentProvider and purposeIdProvider are component singletons, so the fields set here hold
   * the same instances the graph uses, while the config comes from a fresh module call. inject
   * ignores the returned instance.
   */
  private RadarApp.PrivacyDependencies injectPrivacyDependencies(RadarApp.PrivacyDependencies instance) {
    RadarApp_PrivacyDependencies_MembersInjector.injectConsentProvider(instance, consentProvider.get());
    RadarApp_PrivacyDependencies_MembersInjector.injectPrivacyKitConfig(instance, privacyKitConfigProvider.get());
    RadarApp_PrivacyDependencies_MembersInjector.injectPurposeIdProvider(instance, purposeIdProvider.get());
    return instance;
  }

  public static final class Builder {
    private Privacy.DiModule diModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException at once for a null module; calling this again
     * replaces the earlier module.
     */
    public Builder diModule(Privacy.DiModule diModule) {
      this.diModule = Preconditions.checkNotNull(diModule);
      return this;
    }

    /**
     * Privacy.DiModule has no default, so a missing one throws IllegalStateException.
     */
    public Privacy.DiComponent build() {
      if (diModule == null) {
        throw new IllegalStateException(Privacy.DiModule.class.getCanonicalName() + " must be set");
      }
      // The builder keeps its module, so repeated build() calls each yield a new component with
      // its own singletons, all sharing that one DiModule.
      return new DaggerPrivacy_DiComponent(diModule);
    }
  }
}
