/*
 * Dagger component that injects the ads fragment and presenter. The builder takes an optional
 * AdsModule, creating one if unset, and a required parent AppComponentsInjector. The module's
 * presenter provider is wrapped in DoubleCheck, so this component hands out a single presenter
 * instance. inject(fragment) gives the fragment the app context and that presenter, while
 * inject(presenter), reached through the presenter's onInjectComponents, fills the presenter's
 * fields from the parent component.
 */
package com.valdara.android.radar.ui.ads;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAdsComponentsInjector implements AdsComponentsInjector {
  private final AppComponentsInjector appComponentsInjector;

  private Provider<AdsPresenter> provideAdsPresenterProvider;

  private DaggerAdsComponentsInjector(AdsModule adsModule, AppComponentsInjector appComponentsInjector) {
    this.appComponentsInjector = appComponentsInjector;
    initialize(adsModule, appComponentsInjector);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AdsModule adsModule, final AppComponentsInjector appComponentsInjector) {
    // DoubleCheck caches the first presenter the module makes, so every fragment injected by this
    // component gets the same object.
    this.provideAdsPresenterProvider = DoubleCheck.provider(AdsModule_ProvideAdsPresenterFactory.create(adsModule));
  }

  @Override
  public void inject(AdsFragment fragment) {
    injectAdsFragment(fragment);
  }

  @Override
  public void inject(AdsPresenter presenter) {
    injectAdsPresenter(presenter);
  }

  private AdsFragment injectAdsFragment(AdsFragment instance) {
    // A null from the parent throws NullPointerException with the given message instead of
    // injecting null.
    AdsFragment_MembersInjector.injectAppContext(instance, Preconditions.checkNotNull(appComponentsInjector.context(), "Cannot return null from a non-@Nullable component method"));
    AdsFragment_MembersInjector.injectAdsPresenter(instance, provideAdsPresenterProvider.get());
    return instance;
  }

  /**
   * The provided presenter isn't injected when it is created; its fields are filled only when this
   * method is reached through inject(presenter).
   */
  private AdsPresenter injectAdsPresenter(AdsPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    AdsPresenter_MembersInjector.injectDataManagerProvider(instance, Preconditions.checkNotNull(appComponentsInjector.appDataManagerProvider(), "Cannot return null from a non-@Nullable component method"));
    AdsPresenter_MembersInjector.injectLocationFeatureProvider(instance, Preconditions.checkNotNull(appComponentsInjector.locationFeatureProvider(), "Cannot return null from a non-@Nullable component method"));
    AdsPresenter_MembersInjector.injectAdsTargetingManager(instance, Preconditions.checkNotNull(appComponentsInjector.getAdsTargetingManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AdsModule adsModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder adsModule(AdsModule adsModule) {
      // Null is rejected at once with NullPointerException.
      this.adsModule = Preconditions.checkNotNull(adsModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public AdsComponentsInjector build() {
      // An unset module defaults to a new AdsModule, while a missing parent makes
      // checkBuilderRequirement throw IllegalStateException.
      if (adsModule == null) {
        this.adsModule = new AdsModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerAdsComponentsInjector(adsModule, appComponentsInjector);
    }
  }
}
