/*
 * A Dagger component for the precipitation info screen. It builds a single cached presenter from
 * PrecipInfoModule and injects fields into the activity and the presenter. The activity gets the
 * app settings holder and the presenter. The presenter gets app-wide objects taken from
 * AppComponentsInjector. Instances come only from Builder, which needs an AppComponentsInjector
 * and makes a default module when none is given.
 */
package com.valdara.android.radar.ui.precip;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPrecipInfoComponentInjector implements PrecipInfoComponentInjector {
  private final AppComponentsInjector appComponentsInjector;

  /**
   * Set once in initialize; every inject call reads from it.
   */
  private Provider<PrecipInfoPresenter> providePrecipPresenterProvider;

  private DaggerPrecipInfoComponentInjector(PrecipInfoModule precipInfoModule, AppComponentsInjector appComponentsInjector) {
    this.appComponentsInjector = appComponentsInjector;
    initialize(precipInfoModule, appComponentsInjector);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PrecipInfoModule precipInfoModule, final AppComponentsInjector appComponentsInjector) {
    // DoubleCheck caches the first result, so this component always hands out the same
    // PrecipInfoPresenter instance.
    this.providePrecipPresenterProvider = DoubleCheck.provider(PrecipInfoModule_ProvidePrecipPresenterFactory.create(precipInfoModule));
  }

  @Override
  public void inject(PrecipInfoActivity target) {
    injectPrecipInfoActivity(target);
  }

  @Override
  public void inject(PrecipInfoPresenter target) {
    injectPrecipInfoPresenter(target);
  }

  /**
   * Sets only the activity's fields. The presenter it receives has its own fields filled only when
   * inject(PrecipInfoPresenter) is called on it.
   */
  private PrecipInfoActivity injectPrecipInfoActivity(PrecipInfoActivity instance) {
    // checkNotNull throws NullPointerException with this message if the app component returns null
    // for a dependency; the same holds for every dependency below.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    PrecipInfoActivity_MembersInjector.injectPresenter(instance, providePrecipPresenterProvider.get());
    return instance;
  }

  /**
   * Fills the base presenter fields (app, event bus) and then the precipitation-specific ones
   * (data manager, context, unit settings, location holder).
   */
  private PrecipInfoPresenter injectPrecipInfoPresenter(PrecipInfoPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    PrecipInfoPresenter_MembersInjector.injectAppDataManagerProvider(instance, Preconditions.checkNotNull(appComponentsInjector.appDataManagerProvider(), "Cannot return null from a non-@Nullable component method"));
    PrecipInfoPresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponentsInjector.context(), "Cannot return null from a non-@Nullable component method"));
    PrecipInfoPresenter_MembersInjector.injectUnitSettings(instance, Preconditions.checkNotNull(appComponentsInjector.unitSettings(), "Cannot return null from a non-@Nullable component method"));
    PrecipInfoPresenter_MembersInjector.injectCurrentLocationHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appLocationDataHolder(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private PrecipInfoModule precipInfoModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder precipInfoModule(PrecipInfoModule precipInfoModule) {
      // A null module is rejected at once rather than falling back to the default.
      this.precipInfoModule = Preconditions.checkNotNull(precipInfoModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public PrecipInfoComponentInjector build() {
      // The module is optional: when unset, a fresh PrecipInfoModule is used.
      if (precipInfoModule == null) {
        this.precipInfoModule = new PrecipInfoModule();
      }
      // The app component is required; build throws IllegalStateException if it was never set.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerPrecipInfoComponentInjector(precipInfoModule, appComponentsInjector);
    }
  }
}
