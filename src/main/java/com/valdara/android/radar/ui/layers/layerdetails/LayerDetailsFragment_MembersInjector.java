/*
 * Sets the fragment's package-private presenter field, either from a stored provider in
 * injectMembers or directly through the static injectPresenter, which the component calls with its
 * cached presenter.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayerDetailsFragment_MembersInjector
        implements MembersInjector<LayerDetailsFragment> {
    private final Provider<LayerDetailsPresenter> presenterProvider;

    public LayerDetailsFragment_MembersInjector(
            Provider<LayerDetailsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LayerDetailsFragment> create(
            Provider<LayerDetailsPresenter> presenterProvider) {
        return new LayerDetailsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LayerDetailsFragment instance) {
        // Calls get() on every injection, so whether instances are shared depends on the provider
        // passed in.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(
            LayerDetailsFragment instance, LayerDetailsPresenter presenter) {
        instance.presenter = presenter;
    }
}
