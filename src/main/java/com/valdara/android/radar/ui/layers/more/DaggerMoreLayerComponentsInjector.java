/*
 * Builds the object graph for the more-layers screen and fills the fields of its fragment and
 * presenter. The Builder takes an optional MoreLayerModule, which defaults to a new one, and a
 * required AppComponentsInjector. The constructor then wires one caching presenter provider.
 * Injecting a fragment pulls the presenter from that provider, so every fragment injected by one
 * component instance shares a single presenter. Injecting a presenter copies the app, event bus
 * and layer settings manager out of the app injector, rejecting null results.
 */
package com.valdara.android.radar.ui.layers.more;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMoreLayerComponentsInjector implements MoreLayerComponentsInjector {
  private final AppComponentsInjector appComponentsInjector;

  /**
   * Wrapped in DoubleCheck: the first get() builds a presenter through the module, and every later
   * get() returns that same instance, which gives the once-per-component behaviour that
   * MoreLayerScreenScope asks for.
   */
  private Provider<MoreLayerPresenter> provideMoreLayerPresenterProvider;

  private DaggerMoreLayerComponentsInjector(MoreLayerModule moreLayerModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {
    this.appComponentsInjector = appComponentsInjectorParam;
    // Must run inside the constructor, because inject(MoreSubLayersListFragment) reads
    // provideMoreLayerPresenterProvider and would hit a NullPointerException if it were still
    // unset.
    initialize(moreLayerModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(MoreLayerModule moreLayerModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.provideMoreLayerPresenterProvider = DoubleCheck.provider(MoreLayerModule_ProvideMoreLayerPresenterFactory.create(moreLayerModuleParam));
  }

  @Override
  public void inject(MoreSubLayersListFragment fragment) {
    injectMoreSubLayersListFragment(fragment);
  }

  @Override
  public void inject(MoreLayerPresenter presenter) {
    injectMoreLayerPresenter(presenter);
  }

  private MoreSubLayersListFragment injectMoreSubLayersListFragment(
      MoreSubLayersListFragment instance) {
    // The presenter handed over here is the cached one; its own fields are filled separately when
    // MoreLayerPresenter.onInjectComponents calls inject(MoreLayerPresenter).
    MoreSubLayersListFragment_MembersInjector.injectPresenter(instance, provideMoreLayerPresenterProvider.get());
    return instance;
  }

  private MoreLayerPresenter injectMoreLayerPresenter(MoreLayerPresenter instance) {
    // Each app-level value is null-checked, so an app injector that returns null fails here with a
    // NullPointerException carrying this message, not later inside the presenter.
    BasePresenter_MembersInjector.injectApp(instance, Preconditions.checkNotNull(appComponentsInjector.app(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectEventBus(instance, Preconditions.checkNotNull(appComponentsInjector.eventBus(), "Cannot return null from a non-@Nullable component method"));
    MoreLayerPresenter_MembersInjector.injectLayerSettingsManager(instance, Preconditions.checkNotNull(appComponentsInjector.layerSettingsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private MoreLayerModule moreLayerModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder moreLayerModule(MoreLayerModule moreLayerModuleParam) {
      // A null module is rejected at once with a NullPointerException, not deferred to build().
      this.moreLayerModule = Preconditions.checkNotNull(moreLayerModuleParam);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjectorParam) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjectorParam);
      return this;
    }

    public MoreLayerComponentsInjector build() {
      // The module is optional because it has a no-argument constructor and holds no state.
      if (moreLayerModule == null) {
        this.moreLayerModule = new MoreLayerModule();
      }
      // Throws IllegalStateException if appComponentsInjector(...) was never called, since the
      // presenter injection needs it.
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerMoreLayerComponentsInjector(moreLayerModule, appComponentsInjector);
    }
  }
}
