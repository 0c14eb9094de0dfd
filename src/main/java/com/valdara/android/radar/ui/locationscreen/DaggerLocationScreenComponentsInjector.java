/*
 * Builds the dependency graph for the location screen's activity, fragments and presenters. The
 * Builder takes a LocationListModule and the app-level AppComponentsInjector, and build creates
 * the component. The constructor wraps two module factories in DoubleCheck providers. Each inject
 * method fills one object by calling per-class static injectors, with values drawn from the
 * module's factories or from the app component, and every app value is checked for null. The
 * screen event bus and component identifier are shared by everything one component injects, while
 * the saved-locations data holder and the presenters are requested from the module again on every
 * injection.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.ui.BasePresentedActivity_MembersInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DaggerLocationScreenComponentsInjector implements LocationScreenComponentsInjector {
  /**
   * Assigned in initialize and memoized by DoubleCheck, so the first get fixes the bus for this
   * component's lifetime.
   */
  private Provider<EventBus> provideLocationScreenEventBusProvider;

  /**
   * Also memoized. Every LocationScreenPresenterImpl injected by this component receives the same
   * identifier string.
   */
  private Provider<String> provideComponentIdentifierProvider;

  private final AppComponentsInjector appComponentsInjector;

  private final LocationListModule locationListModule;

  private DaggerLocationScreenComponentsInjector(LocationListModule locationListModuleParam, AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    this.locationListModule = locationListModuleParam;
    // Only the providers are created here. The module's factory methods run at the first get, not
    // at construction.
    initialize(locationListModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The result is not cached, so each call runs the module's factory again with the app's location
   * manager. If locationManager returns null, checkNotNull throws NullPointerException with the
   * given message. For example, injecting an editable presenter and a saved-location presenter
   * makes two separate factory calls.
   */
  private DataHolder<SavedLocationsData> getDataHolderOfSavedLocationsData() {
    return LocationListModule_ProvideSavedLocationsDataHolderFactory.provideSavedLocationsDataHolder(locationListModule, Preconditions.checkNotNull(appComponentsInjector.locationManager(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LocationListModule locationListModuleParam, final AppComponentsInjector appComponentsInjectorParam) {

    // DoubleCheck runs the wrapped factory at most once and returns that value on every later get,
    // using double-checked locking.
    this.provideLocationScreenEventBusProvider = DoubleCheck.provider(LocationListModule_ProvideLocationScreenEventBusFactory.create(locationListModuleParam));

    this.provideComponentIdentifierProvider = DoubleCheck.provider(LocationListModule_ProvideComponentIdentifierFactory.create(locationListModuleParam));

  }

  @Override
  public void inject(LocationScreenActivity activity) {
    injectLocationScreenActivity(activity);
  }

  @Override
  public void inject(LocationScreenPresenterImpl presenter) {
    injectLocationScreenPresenterImpl(presenter);
  }

  @Override
  public void inject(EditableSavedLocationsFragment fragment) {
    injectEditableSavedLocationsFragment(fragment);
  }

  @Override
  public void inject(EditableSavedLocationsPresenter presenter) {
    injectEditableSavedLocationsPresenter(presenter);
  }

  @Override
  public void inject(SavedLocationScreenFragment fragment) {
    injectSavedLocationScreenFragment(fragment);
  }

  @Override
  public void inject(SavedLocationScreenPresenterImpl presenter) {
    injectSavedLocationScreenPresenterImpl(presenter);
  }

  /**
   * Gives the activity the app settings holder and a presenter taken from the module. This method
   * does not fill the presenter's own fields; inject(LocationScreenPresenterImpl) is the method
   * that does.
   */
  private LocationScreenActivity injectLocationScreenActivity(LocationScreenActivity instance) {
    BasePresentedActivity_MembersInjector.injectAppSettingsHolder(instance, Preconditions.checkNotNull(appComponentsInjector.appSettingsHolder(), "Cannot return null from a non-@Nullable component method"));
    LocationScreenActivity_MembersInjector.injectPresenter(instance, LocationListModule_ProvideLocationScreenPresenterFactory.provideLocationScreenPresenter(locationListModule));
    return instance;
  }

  /**
   * Fills base presenter fields first, then the abstract location-screen fields, then this class's
   * own. Any null from the app component stops injection at that step with NullPointerException,
   * leaving the later fields unset.
   */
  private LocationScreenPresenterImpl injectLocationScreenPresenterImpl(LocationScreenPresenterImpl instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    AbstractLocationScreenPresenter_MembersInjector.injectLocationScreenEventBus(instance, provideLocationScreenEventBusProvider.get());
    AbstractLocationScreenPresenter_MembersInjector.injectAppDataManagerProvider(instance, Preconditions.checkNotNull(appComponentsInjector.appDataManagerProvider(), "Cannot return null from a non-@Nullable component method"));
    // The return-location mode is read from the module on each injection, not cached.
    AbstractLocationScreenPresenter_MembersInjector.injectReturnLocationMode(instance, LocationListModule_ProvideReturnLocationModeFactory.provideReturnLocationMode(locationListModule));
    LocationScreenPresenterImpl_MembersInjector.injectLocationFeatureProvider(instance, Preconditions.checkNotNull(appComponentsInjector.locationFeatureProvider(), "Cannot return null from a non-@Nullable component method"));
    LocationScreenPresenterImpl_MembersInjector.injectSavedLocationsDataHolder(instance, getDataHolderOfSavedLocationsData());
    // Uses the shared memoized identifier, so presenters injected by one component report the same
    // value.
    LocationScreenPresenterImpl_MembersInjector.injectComponentIdentifier(instance, provideComponentIdentifierProvider.get());
    return instance;
  }

  private EditableSavedLocationsFragment injectEditableSavedLocationsFragment(
      EditableSavedLocationsFragment instance) {
    EditableSavedLocationsFragment_MembersInjector.injectPresenter(instance, LocationListModule_ProvideEditableSavedLocationsScreenPresenterFactory.provideEditableSavedLocationsScreenPresenter(locationListModule));
    return instance;
  }

  /**
   * Fills the base fields in the same order as BaseSavedLocationsScreenPresenter_MembersInjector,
   * then adds the GPS manager used by the editable list.
   */
  private EditableSavedLocationsPresenter injectEditableSavedLocationsPresenter(
      EditableSavedLocationsPresenter instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseSavedLocationsScreenPresenter_MembersInjector.injectSavedLocationInfosEditor(instance, Preconditions.checkNotNull(appComponentsInjector.locationInfosEditor(), "Cannot return null from a non-@Nullable component method"));
    BaseSavedLocationsScreenPresenter_MembersInjector.injectSavedLocationsDataHolder(instance, getDataHolderOfSavedLocationsData());
    BaseSavedLocationsScreenPresenter_MembersInjector.injectLocationScreenEventBus(instance, provideLocationScreenEventBusProvider.get());
    EditableSavedLocationsPresenter_MembersInjector.injectGpsManager(instance, Preconditions.checkNotNull(appComponentsInjector.gpsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SavedLocationScreenFragment injectSavedLocationScreenFragment(
      SavedLocationScreenFragment instance) {
    SavedLocationScreenFragment_MembersInjector.injectPresenter(instance, LocationListModule_ProvideSavedLocationComponentPresenterFactory.provideSavedLocationComponentPresenter(locationListModule));
    return instance;
  }

  /**
   * Fills the same base and saved-location fields as the editable presenter, but without the GPS
   * manager.
   */
  private SavedLocationScreenPresenterImpl injectSavedLocationScreenPresenterImpl(
      SavedLocationScreenPresenterImpl instance) {
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    BaseSavedLocationsScreenPresenter_MembersInjector.injectSavedLocationInfosEditor(instance, Preconditions.checkNotNull(appComponentsInjector.locationInfosEditor(), "Cannot return null from a non-@Nullable component method"));
    BaseSavedLocationsScreenPresenter_MembersInjector.injectSavedLocationsDataHolder(instance, getDataHolderOfSavedLocationsData());
    BaseSavedLocationsScreenPresenter_MembersInjector.injectLocationScreenEventBus(instance, provideLocationScreenEventBusProvider.get());
    // Sets SavedLocationScreenPresenterImpl's own editor field, which is separate from the
    // base-class field set above. Each value comes from its own locationInfosEditor call.
    SavedLocationScreenPresenterImpl_MembersInjector.injectSavedLocationInfosEditor(instance, Preconditions.checkNotNull(appComponentsInjector.locationInfosEditor(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Both setters reject null at once. build then throws IllegalStateException if either setter was
   * never called, so a component cannot exist without its module and app component.
   */
  public static final class Builder {
    private LocationListModule locationListModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder locationListModule(LocationListModule locationListModule) {
      this.locationListModule = Preconditions.checkNotNull(locationListModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public LocationScreenComponentsInjector build() {
      Preconditions.checkBuilderRequirement(locationListModule, LocationListModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerLocationScreenComponentsInjector(locationListModule, appComponentsInjector);
    }
  }
}
