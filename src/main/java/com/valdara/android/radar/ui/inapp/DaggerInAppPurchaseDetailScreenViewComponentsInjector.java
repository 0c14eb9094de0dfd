/*
 * Builds the dependency-injection component for the in-app purchase detail screen. A Builder
 * collects a parent AppComponentsInjector, which is required, and a screen module, which is
 * defaulted when absent, and the constructor wires a double-checked provider for the presenter.
 * inject(activity) fills the activity's settings holder from the parent and its presenter from
 * that provider, so every activity injected through one component instance receives the same
 * presenter object. inject(presenter) fills the presenter's app and event bus from the parent,
 * each null-checked.
 */
package com.valdara.android.radar.ui.inapp;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInAppPurchaseDetailScreenViewComponentsInjector
    implements InAppPurchaseDetailScreenViewComponentsInjector {
  private final AppComponentsInjector appComponentsInjector;

  /**
   * DoubleCheck makes the first get() create the presenter and every later get() on this component
   * return that same instance, which is how the scope annotation on the module method takes
   * effect.
   */
  private Provider<InAppPurchaseDetailScreenPresenter>
      provideInAppPurchaseDetailScreenPresenterProvider;

  private DaggerInAppPurchaseDetailScreenViewComponentsInjector(
      Builder builder) {
    this.appComponentsInjector = builder.appComponentsInjector;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideInAppPurchaseDetailScreenPresenterProvider =
        DoubleCheck.provider(
            InAppPurchaseDetailScreenModule_ProvideInAppPurchaseDetailScreenPresenterFactory
                .create(builder.inAppPurchaseDetailScreenModule));
  }

  @Override
  public void inject(InAppPurchaseDetailScreenActivity activity) {
    injectInAppPurchaseDetailScreenActivity(activity);
  }

  @Override
  public void inject(InAppPurchaseDetailScreenPresenter presenter) {
    injectInAppPurchaseDetailScreenPresenter(presenter);
  }

  private InAppPurchaseDetailScreenActivity injectInAppPurchaseDetailScreenActivity(
      InAppPurchaseDetailScreenActivity instance) {
    // A null from the parent's appSettingsHolder() throws NullPointerException with this message
    // instead of injecting null; the settings holder is set before the presenter.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.appSettingsHolder(),
            "Cannot return null from a non-@Nullable component method"));
    // get() goes through the double-checked provider, so injecting a second activity with the same
    // component reuses the presenter created the first time.
    InAppPurchaseDetailScreenActivity_MembersInjector.injectPresenter(
        instance, provideInAppPurchaseDetailScreenPresenterProvider.get());
    return instance;
  }

  private InAppPurchaseDetailScreenPresenter injectInAppPurchaseDetailScreenPresenter(
      InAppPurchaseDetailScreenPresenter instance) {
    // Only the base-presenter fields are written; nothing here links this instance to the one held
    // by the provider, so the caller decides which presenter receives these values.
    BasePresenter_MembersInjector.injectApp(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.app(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.eventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private InAppPurchaseDetailScreenModule inAppPurchaseDetailScreenModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {}

    public Builder inAppPurchaseDetailScreenModule(
        InAppPurchaseDetailScreenModule inAppPurchaseDetailScreenModule) {
      // Null is rejected at once, so build() falls back to a new module only when this setter was
      // never called.
      this.inAppPurchaseDetailScreenModule = Preconditions.checkNotNull(inAppPurchaseDetailScreenModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public InAppPurchaseDetailScreenViewComponentsInjector build() {
      // The module has a no-arg constructor, so callers such as the activity can leave it out.
      if (inAppPurchaseDetailScreenModule == null) {
        this.inAppPurchaseDetailScreenModule = new InAppPurchaseDetailScreenModule();
      }
      // The parent injector is mandatory: build() throws IllegalStateException when
      // appComponentsInjector(...) was never called.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerInAppPurchaseDetailScreenViewComponentsInjector(this);
    }
  }
}
