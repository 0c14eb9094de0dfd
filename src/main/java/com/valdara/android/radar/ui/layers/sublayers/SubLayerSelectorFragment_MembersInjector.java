/*
 * Fills the fragment's two injected fields. injectMembers takes a presenter and the event bus from
 * their providers and assigns them directly to the package-visible fields, presenter first. The
 * static helpers set one field each and can be called on their own. create only wraps the two
 * providers, so nothing is fetched until injectMembers runs.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SubLayerSelectorFragment_MembersInjector
    implements MembersInjector<SubLayerSelectorFragment> {
  private final Provider<SubLayerSelectorPresenter> presenterProvider;

  private final Provider<EventBus> eventBusProvider;

  public SubLayerSelectorFragment_MembersInjector(
      Provider<SubLayerSelectorPresenter> presenterProvider,
      Provider<EventBus> eventBusProvider) {
    this.presenterProvider = presenterProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<SubLayerSelectorFragment> create(
      Provider<SubLayerSelectorPresenter> presenterProvider,
      Provider<EventBus> eventBusProvider) {
    return new SubLayerSelectorFragment_MembersInjector(presenterProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(SubLayerSelectorFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectPresenter(
      SubLayerSelectorFragment instance, Object presenter) {
    // The parameter is typed Object and cast, so a value that is not a SubLayerSelectorPresenter
    // fails here with ClassCastException.
    instance.presenter = (SubLayerSelectorPresenter) presenter;
  }

  @Named("AppEventBus")
  public static void injectEventBus(
      SubLayerSelectorFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
