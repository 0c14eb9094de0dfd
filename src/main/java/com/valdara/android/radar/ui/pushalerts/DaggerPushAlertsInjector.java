/*
 * Builds the push-alerts dependency container. The Builder collects an optional PushAlertsModule
 * and a required AppComponentsInjector. initialize wraps the module's presenter factory in a
 * DoubleCheck provider, so one PushAlertsPresenter is created lazily and then reused for the life
 * of this container. inject(activity) sets the app settings holder and that shared presenter on
 * the activity. inject(presenter) fills the presenter's app, event bus, location feature provider
 * and push notification manager from the app-level container, and each of those values is
 * null-checked and throws NullPointerException if the app container returns null.
 */
package com.valdara.android.radar.ui.pushalerts;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

final class DaggerPushAlertsInjector implements PushAlertsInjector {
  private Provider<PushAlertsPresenter> providePushAlertsPresenterProvider;
  private final AppComponentsInjector appComponentsInjector;
  private DaggerPushAlertsInjector(PushAlertsModule pushAlertsModule, AppComponentsInjector appComponentsInjector) {
    this.appComponentsInjector = appComponentsInjector;
    initialize(pushAlertsModule, appComponentsInjector);
  }
  public static Builder builder() {
    return new Builder();
  }
  private void initialize(final PushAlertsModule pushAlertsModule, final AppComponentsInjector appComponentsInjector) {
    // DoubleCheck caches the first presenter it creates, so every activity injection through this
    // container receives the same instance.
    this.providePushAlertsPresenterProvider =
        DoubleCheck.provider(
            PushAlertsModule_ProvidePushAlertsPresenterFactory.create(pushAlertsModule));
  }
  @Override
  public void inject(PushAlertsActivity activity) {
    injectPushAlertsActivity(activity);
  }
  @Override
  public void inject(PushAlertsPresenter presenter) {
    injectPushAlertsPresenter(presenter);
  }
  /**
   * Handing the presenter to the activity does not fill the presenter's own fields; those are set
   * only when inject(PushAlertsPresenter) is called on it.
   */
  private PushAlertsActivity injectPushAlertsActivity(PushAlertsActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.appSettingsHolder(),
            "Cannot return null from a non-@Nullable component method"));
    PushAlertsActivity_MembersInjector.injectPresenter(
        instance, providePushAlertsPresenterProvider.get());
    return instance;
  }
  private PushAlertsPresenter injectPushAlertsPresenter(PushAlertsPresenter instance) {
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
    PushAlertsPresenter_MembersInjector.injectLocationFeatureProvider(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.locationFeatureProvider(),
            "Cannot return null from a non-@Nullable component method"));
    PushAlertsPresenter_MembersInjector.injectPushNotificationManager(
        instance,
        Preconditions.checkNotNull(
            appComponentsInjector.pushNotificationManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }
  static final class Builder {
    private PushAlertsModule pushAlertsModule;
    private AppComponentsInjector appComponentsInjector;
    private Builder() {
    }
    public Builder pushAlertsModule(PushAlertsModule pushAlertsModule) {
      // The setters reject null immediately, so build() can only see null for a setter that was
      // never called.
      this.pushAlertsModule = Preconditions.checkNotNull(pushAlertsModule);
      return this;
    }
    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }
    /**
     * A missing module is replaced with a new default one, while a missing AppComponentsInjector
     * makes checkBuilderRequirement throw IllegalStateException.
     */
    public PushAlertsInjector build() {
      if (pushAlertsModule == null) {
        this.pushAlertsModule = new PushAlertsModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerPushAlertsInjector(pushAlertsModule, appComponentsInjector);
    }
  }
}
