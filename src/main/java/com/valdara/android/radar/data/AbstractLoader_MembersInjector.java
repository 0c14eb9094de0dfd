/*
 * Fills an AbstractLoader's observable field in two ways. An instance bound to one provider
 * injects through injectMembers, while the static injectObservable lets subclass injectors write
 * the field directly. It lives in the same package as AbstractLoader, which lets it assign the
 * package-private field.
 */
package com.valdara.android.radar.data;

import com.valdara.android.radar.app.ComponentsInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class AbstractLoader_MembersInjector<DataT,
        ComponentsInjectorT extends ComponentsInjector> implements
        MembersInjector<AbstractLoader<DataT, ComponentsInjectorT>> {
    private final Provider<Observable<DataT>> observableProvider;

    public AbstractLoader_MembersInjector(Provider<Observable<DataT>> observableProvider) {
        this.observableProvider = observableProvider;
    }

    @Override
    public void injectMembers(AbstractLoader<DataT, ComponentsInjectorT> instance) {
        // One value is taken from the provider per injection, so whether loaders share an
        // Observable is decided by that provider.
        injectObservable(instance, observableProvider.get());
    }

    public static <DataT,
            ComponentsInjectorT extends ComponentsInjector>
            MembersInjector<AbstractLoader<DataT, ComponentsInjectorT>> create(
                    Provider<Observable<DataT>> observableProvider) {
        return new AbstractLoader_MembersInjector<DataT, ComponentsInjectorT>(observableProvider);
    }

    public static <DataT, ComponentsInjectorT extends ComponentsInjector>
            void injectObservable(
                    AbstractLoader<DataT, ComponentsInjectorT> instance,
                    Observable<DataT> observable) {
        // AbstractLoader.observable() reads this field right after injection and then sets it back
        // to null.
        instance.observable = observable;
    }
}
