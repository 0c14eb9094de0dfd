/*
 * Wires the consent feature's object graph from four modules. The Builder collects a
 * ProfileModule, ConsentModule, NetworkingModule and LogModule, and build() rejects any that is
 * missing. initialize then chains each module's factories into providers, feeding earlier
 * providers into later ones. Most providers are wrapped in DoubleCheck, so each yields one shared
 * instance per component; the Retrofit builder and AccountApi providers are not. The three public
 * accessors read straight from these cached providers.
 */
package com.weather.android.profilekit.consent.di;

import com.weather.android.profilekit.consent.ConsentDatabase;
import com.weather.android.profilekit.consent.ConsentRepository;
import com.weather.android.profilekit.consent.api.AccountApi;
import com.weather.android.profilekit.consent.api.NetworkManager;
import com.weather.android.profilekit.consent.queue.ChangeQueue;
import com.weather.android.profilekit.logging.Logger;
import com.weather.android.profilekit.profile.ProfileManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerConsentComponent implements ConsentComponent {
  private Provider<ConsentDatabase> provideConsentDbProvider;

  private Provider<OkHttpClient> provideOkHttpProvider;

  /**
   * Not memoized: each AccountApi creation asks for a fresh Retrofit.Builder, though every builder
   * is made over the same cached OkHttpClient.
   */
  private Provider<Retrofit.Builder> provideRestAdapterProvider;

  private Provider<AccountApi> provideAccountApiProvider;

  private Provider<Logger> provideLogProvider;

  private Provider<NetworkManager> provideNetworkManagerProvider;

  private Provider<ProfileManager> provideProfileManagerProvider;

  private Provider<ConsentRepository> provideConsentRepositoryProvider;

  private Provider<ChangeQueue> provideChangeQueueProvider;

  private DaggerConsentComponent(
      ProfileModule profileModuleParam,
      ConsentModule consentModuleParam,
      NetworkingModule networkingModuleParam,
      LogModule logModuleParam) {
    initialize(profileModuleParam, consentModuleParam, networkingModuleParam, logModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here: each factory is handed the provider fields assigned above it,
   * so moving a line below one of its consumers would pass that consumer a null provider.
   */
  private void initialize(
      final ProfileModule profileModuleParam,
      final ConsentModule consentModuleParam,
      final NetworkingModule networkingModuleParam,
      final LogModule logModuleParam) {
    // DoubleCheck runs the wrapped factory on the first get() only and returns that same instance
    // on every later call.
    this.provideConsentDbProvider =
        DoubleCheck.provider(
            ConsentModule_ProvideConsentDbFactory.create(consentModuleParam));
    this.provideOkHttpProvider =
        DoubleCheck.provider(
            NetworkingModule_ProvideOkHttpFactory.create(networkingModuleParam));
    this.provideRestAdapterProvider =
        NetworkingModule_ProvideRestAdapterFactory.create(
            networkingModuleParam, provideOkHttpProvider);
    // Left unscoped, so the profile manager and the repository may each receive a distinct
    // AccountApi instance.
    this.provideAccountApiProvider =
        NetworkingModule_ProvideAccountApiFactory.create(
            networkingModuleParam, provideRestAdapterProvider);
    this.provideLogProvider =
        DoubleCheck.provider(LogModule_ProvideLogFactory.create(logModuleParam));
    this.provideNetworkManagerProvider =
        DoubleCheck.provider(
            ConsentModule_ProvideNetworkManagerFactory.create(consentModuleParam));
    this.provideProfileManagerProvider =
        DoubleCheck.provider(
            ProfileModule_ProvideProfileManagerFactory.create(
                profileModuleParam,
                provideAccountApiProvider,
                provideLogProvider,
                provideNetworkManagerProvider));
    // Because the database, logger, network manager and profile manager providers are cached, the
    // repository and the change queue share those instances.
    this.provideConsentRepositoryProvider =
        DoubleCheck.provider(
            ProfileModule_ProvideConsentRepositoryFactory.create(
                profileModuleParam,
                provideConsentDbProvider,
                provideAccountApiProvider,
                provideProfileManagerProvider,
                provideLogProvider,
                provideNetworkManagerProvider));
    this.provideChangeQueueProvider =
        DoubleCheck.provider(
            ProfileModule_ProvideChangeQueueFactory.create(
                profileModuleParam,
                provideConsentDbProvider,
                provideProfileManagerProvider,
                provideLogProvider,
                provideNetworkManagerProvider));
  }

  @Override
  public ConsentRepository consentRepository() {
    // The first call builds the repository and any of its dependencies not yet created; later
    // calls return the same object.
    return provideConsentRepositoryProvider.get();
  }

  @Override
  public ChangeQueue changeQueue() {
    return provideChangeQueueProvider.get();
  }

  @Override
  public ProfileManager profileManager() {
    return provideProfileManagerProvider.get();
  }

  public static final class Builder {
    private ConsentModule consentModule;

    private LogModule logModule;

    private NetworkingModule networkingModule;

    private ProfileModule profileModule;

    /**
     * Private, so instances come only from builder().
     */
    private Builder() {}

    public Builder profileModule(ProfileModule profileModule) {
      // A null module fails right away with a NullPointerException instead of at build time.
      this.profileModule = Preconditions.checkNotNull(profileModule);
      return this;
    }

    public Builder consentModule(ConsentModule consentModule) {
      this.consentModule = Preconditions.checkNotNull(consentModule);
      return this;
    }

    public Builder networkingModule(NetworkingModule networkingModule) {
      this.networkingModule = Preconditions.checkNotNull(networkingModule);
      return this;
    }

    public Builder logModule(LogModule logModule) {
      this.logModule = Preconditions.checkNotNull(logModule);
      return this;
    }

    public ConsentComponent build() {
      // Throws IllegalStateException naming the module class if its setter was never called, since
      // no module has a default instance.
      Preconditions.checkBuilderRequirement(profileModule, ProfileModule.class);
      Preconditions.checkBuilderRequirement(consentModule, ConsentModule.class);
      Preconditions.checkBuilderRequirement(networkingModule, NetworkingModule.class);
      Preconditions.checkBuilderRequirement(logModule, LogModule.class);
      return new DaggerConsentComponent(profileModule, consentModule, networkingModule, logModule);
    }
  }
}
