/*
 * Wires the settings, units, animation, map-style and about screens and their presenters. The
 * Builder collects a SettingsScreenModule and the parent AppComponentsInjector. The constructor
 * stores the parent and calls initialize once to set up the providers, and each inject overload
 * then fills the fields of one screen or presenter. Presenters come from the module through
 * DoubleCheck providers, so one component hands the same presenter instance to every caller of
 * that type, while app-wide objects are fetched from the parent on every injection. Screens
 * receive a presenter here; a presenter fills its own fields by passing itself to the matching
 * inject overload, as SettingsPresenter does in onInjectComponents.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;
import com.valdara.android.radar.ui.settings.about.AboutScreenActivity;
import com.valdara.android.radar.ui.settings.about.AboutScreenActivity_MembersInjector;
import com.valdara.android.radar.ui.settings.about.AboutScreenPresenter;
import com.valdara.android.radar.ui.settings.about.LicenseDisplayActivity;
import com.valdara.android.radar.ui.settings.about.LicenseDisplayActivity_MembersInjector;
import com.valdara.android.radar.ui.settings.about.LicensesActivity;
import com.valdara.android.radar.ui.settings.about.LicensesActivity_MembersInjector;
import com.valdara.android.radar.ui.settings.animation.AnimationSettingsScreenFragment;
import com.valdara.android.radar.ui.settings.animation.AnimationSettingsScreenFragment_MembersInjector;
import com.valdara.android.radar.ui.settings.animation.AnimationSettingsScreenPresenter;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenActivity;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenActivity_MembersInjector;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenPresenter;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenPresenter_MembersInjector;
import com.valdara.android.radar.ui.settings.units.UnitsSettingsScreenFragment;
import com.valdara.android.radar.ui.settings.units.UnitsSettingsScreenFragment_MembersInjector;
import com.valdara.android.radar.ui.settings.units.UnitsSettingsScreenPresenter;
import com.valdara.android.radar.ui.settings.units.UnitsSettingsScreenPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsScreenComponentsInjector implements SettingsScreenComponentsInjector {
  /**
   * Each provider field below is set only by initialize and read by the inject helpers; none is
   * final because initialize assigns them after the constructor has stored the parent.
   */
  private Provider<SettingsPresenter> provideSettingsPresenterProvider;

  /**
   * Asks the parent for its CurrentLocationDataHolder on each get(); it is an input to the
   * location factory below, not handed to screens directly.
   */
  private Provider<CurrentLocationDataHolder> appLocationDataHolderProvider;

  /**
   * The single DataHolder<LocationInfo> of this component, built by the module from the parent's
   * location holder and given to SettingsPresenter.currentLocationHolder.
   */
  private Provider<DataHolder<LocationInfo>> provideAppLocationDataHolderProvider;

  private Provider<UnitsSettingsScreenPresenter> provideUnitsSettingsScreenPresenterProvider;

  private Provider<AnimationSettingsScreenPresenter> provideAnimationScreenPresenterProvider;

  private Provider<MapStyleSettingsScreenPresenter> provideMapStyleSettingsScreenPresenterProvider;

  /**
   * Read by the about, licenses and license display helpers, so within one component all three
   * screens receive the same AboutScreenPresenter.
   */
  private Provider<AboutScreenPresenter> provideAboutScreenPresenterProvider;

  /**
   * Parent component; the app, event bus, unit settings, settings holder, privacy and push
   * managers are all looked up on it at injection time rather than cached here.
   */
  private final AppComponentsInjector appComponentsInjector;

  /**
   * Private so that instances come only from Builder.build, which has already checked the parent
   * and supplied a module.
   */
  private DaggerSettingsScreenComponentsInjector(
      SettingsScreenModule settingsScreenModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    initialize(settingsScreenModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wraps each module factory in DoubleCheck.provider, so the module method runs on the first
   * get() and later calls return the cached result. appLocationDataHolderProvider must be assigned
   * before the location factory is created, because the factory receives that field's value at
   * creation; swapping the two steps would hand it null.
   */
  private void initialize(
      final SettingsScreenModule settingsScreenModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.provideSettingsPresenterProvider =
        DoubleCheck.provider(SettingsScreenModule_ProvideSettingsPresenterFactory.create(
            settingsScreenModuleParam));
    this.appLocationDataHolderProvider =
        new AppLocationDataHolderProvider(appComponentsInjectorParam);
    this.provideAppLocationDataHolderProvider =
        DoubleCheck.provider(
            SettingsScreenModule_ProvideAppLocationDataHolderFactory.create(
                settingsScreenModuleParam, appLocationDataHolderProvider));
    this.provideUnitsSettingsScreenPresenterProvider =
        DoubleCheck.provider(
            SettingsScreenModule_ProvideUnitsSettingsScreenPresenterFactory.create(
                settingsScreenModuleParam));
    this.provideAnimationScreenPresenterProvider =
        DoubleCheck.provider(
            SettingsScreenModule_ProvideAnimationScreenPresenterFactory.create(
                settingsScreenModuleParam));
    this.provideMapStyleSettingsScreenPresenterProvider =
        DoubleCheck.provider(
            SettingsScreenModule_ProvideMapStyleSettingsScreenPresenterFactory.create(
                settingsScreenModuleParam));
    this.provideAboutScreenPresenterProvider =
        DoubleCheck.provider(
            SettingsScreenModule_ProvideAboutScreenPresenterFactory.create(
                settingsScreenModuleParam));
  }

  /**
   * Every inject overload forwards to a private helper for the same target type; the overload is
   * chosen at compile time from the argument's declared type.
   */
  @Override
  public void inject(SettingsScreenActivity settingsScreenActivity) {
    injectSettingsScreenActivity(settingsScreenActivity);
  }

  @Override
  public void inject(SettingsPresenter settingsPresenter) {
    injectSettingsPresenter(settingsPresenter);
  }

  @Override
  public void inject(UnitsSettingsScreenFragment unitsSettingsScreenFragment) {
    injectUnitsSettingsScreenFragment(unitsSettingsScreenFragment);
  }

  @Override
  public void inject(UnitsSettingsScreenPresenter unitsSettingsScreenPresenter) {
    injectUnitsSettingsScreenPresenter(unitsSettingsScreenPresenter);
  }

  @Override
  public void inject(AnimationSettingsScreenFragment animationSettingsScreenFragment) {
    injectAnimationSettingsScreenFragment(animationSettingsScreenFragment);
  }

  @Override
  public void inject(AnimationSettingsScreenPresenter animationSettingsScreenPresenter) {
    injectAnimationSettingsScreenPresenter(animationSettingsScreenPresenter);
  }

  @Override
  public void inject(MapStyleSettingsScreenActivity mapStyleSettingsScreenActivity) {
    injectMapStyleSettingsScreenActivity(mapStyleSettingsScreenActivity);
  }

  @Override
  public void inject(MapStyleSettingsScreenPresenter mapStyleSettingsScreenPresenter) {
    injectMapStyleSettingsScreenPresenter(mapStyleSettingsScreenPresenter);
  }

  @Override
  public void inject(LicenseDisplayActivity licenseDisplayActivity) {
    injectLicenseDisplayActivity(licenseDisplayActivity);
  }

  @Override
  public void inject(LicensesActivity licensesActivity) {
    injectLicensesActivity(licensesActivity);
  }

  @Override
  public void inject(AboutScreenActivity aboutScreenActivity) {
    injectAboutScreenActivity(aboutScreenActivity);
  }

  @Override
  public void inject(AboutScreenPresenter aboutScreenPresenter) {
    injectAboutScreenPresenter(aboutScreenPresenter);
  }

  /**
   * Sets the base activity's settings holder first, then the presenter and the privacy wrapper.
   * Preconditions.checkNotNull turns a null from the parent into a NullPointerException carrying
   * the message, so a broken parent fails here rather than later inside the screen.
   */
  private SettingsScreenActivity injectSettingsScreenActivity(
      SettingsScreenActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    // Comes from the component's cached provider, so repeated injections through this component
    // receive the same SettingsPresenter object.
    SettingsScreenActivity_MembersInjector.injectPresenter(instance, provideSettingsPresenterProvider.get());
    SettingsScreenActivity_MembersInjector.injectPrivacyManagerWrapper(instance, Preconditions.checkNotNull(appComponentsInjector.privacyManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base presenter fields (app, event bus) are set before the SettingsPresenter ones; the location
   * holder comes from this component's cached provider, not straight from the parent.
   */
  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    SettingsPresenter_MembersInjector.injectUnitsSettings(instance, Preconditions.checkNotNull(appComponentsInjector.unitSettings(), "Cannot return null from a non-@Nullable component method"));
    SettingsPresenter_MembersInjector.injectPushNotificationManager(instance, Preconditions.checkNotNull(appComponentsInjector.pushNotificationManager(), "Cannot return null from a non-@Nullable component method"));
    SettingsPresenter_MembersInjector.injectCurrentLocationHolder(instance, provideAppLocationDataHolderProvider.get());
    SettingsPresenter_MembersInjector.injectPrivacyManager(instance, Preconditions.checkNotNull(appComponentsInjector.privacyManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UnitsSettingsScreenFragment injectUnitsSettingsScreenFragment(
      UnitsSettingsScreenFragment instance) {
    // Hands the fragment the cached units presenter; that presenter's own fields are filled
    // separately by injectUnitsSettingsScreenPresenter.
    UnitsSettingsScreenFragment_MembersInjector.injectPresenter(instance, provideUnitsSettingsScreenPresenterProvider.get());
    return instance;
  }

  private UnitsSettingsScreenPresenter injectUnitsSettingsScreenPresenter(
      UnitsSettingsScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    UnitsSettingsScreenPresenter_MembersInjector.injectUnitsSettings(instance, Preconditions.checkNotNull(appComponentsInjector.unitSettings(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AnimationSettingsScreenFragment injectAnimationSettingsScreenFragment(
      AnimationSettingsScreenFragment instance) {
    // Only the presenter is set here; the animation presenter itself needs nothing beyond the base
    // app and event bus, set in injectAnimationSettingsScreenPresenter.
    AnimationSettingsScreenFragment_MembersInjector.injectPresenter(instance, provideAnimationScreenPresenterProvider.get());
    return instance;
  }

  private AnimationSettingsScreenPresenter injectAnimationSettingsScreenPresenter(
      AnimationSettingsScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MapStyleSettingsScreenActivity injectMapStyleSettingsScreenActivity(
      MapStyleSettingsScreenActivity instance) {
    // The map-style presenter also receives appSettingsHolder in
    // injectMapStyleSettingsScreenPresenter, so activity and presenter both take the holder from
    // the same parent method.
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    MapStyleSettingsScreenActivity_MembersInjector.injectPresenter(instance, provideMapStyleSettingsScreenPresenterProvider.get());
    return instance;
  }

  private MapStyleSettingsScreenPresenter injectMapStyleSettingsScreenPresenter(
      MapStyleSettingsScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    MapStyleSettingsScreenPresenter_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * This and the two helpers below all read provideAboutScreenPresenterProvider, so the license
   * display, licenses and about screens injected by one component share one presenter.
   */
  private LicenseDisplayActivity injectLicenseDisplayActivity(LicenseDisplayActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    LicenseDisplayActivity_MembersInjector.injectPresenter(instance, provideAboutScreenPresenterProvider.get());
    return instance;
  }

  private LicensesActivity injectLicensesActivity(LicensesActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    LicensesActivity_MembersInjector.injectPresenter(instance, provideAboutScreenPresenterProvider.get());
    return instance;
  }

  private AboutScreenActivity injectAboutScreenActivity(AboutScreenActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    AboutScreenActivity_MembersInjector.injectPresenter(instance, provideAboutScreenPresenterProvider.get());
    return instance;
  }

  /**
   * Fills only the base presenter fields of the AboutScreenPresenter shared by the three about
   * screens.
   */
  private AboutScreenPresenter injectAboutScreenPresenter(AboutScreenPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two inputs of the component; the setters may be called in any order before build.
   */
  public static final class Builder {
    private SettingsScreenModule settingsScreenModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException; leaving the module unset is allowed, since
     * build then creates a default one.
     */
    public Builder settingsScreenModule(SettingsScreenModule settingsScreenModule) {
      this.settingsScreenModule = Preconditions.checkNotNull(settingsScreenModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    /**
     * Example: builder().appComponentsInjector(parent).build() uses new SettingsScreenModule(),
     * while builder().build() throws IllegalStateException from checkBuilderRequirement because
     * the parent has no default.
     */
    public SettingsScreenComponentsInjector build() {
      if (settingsScreenModule == null) {
        this.settingsScreenModule = new SettingsScreenModule();
      }
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerSettingsScreenComponentsInjector(settingsScreenModule, appComponentsInjector);
    }
  }

  /**
   * Adapts the parent's appLocationDataHolder() method to a Provider so the module factory can
   * take it; it caches nothing, so the parent is asked again on each get().
   */
  private static class AppLocationDataHolderProvider implements Provider<CurrentLocationDataHolder> {
    private final AppComponentsInjector appComponentsInjector;

    AppLocationDataHolderProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public CurrentLocationDataHolder get() {
      // A null from the parent raises a NullPointerException with the message instead of being
      // passed on to the module.
      return Preconditions.checkNotNull(appComponentsInjector.appLocationDataHolder(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
