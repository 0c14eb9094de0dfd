/*
 * Base for loaders that get their Observable by field injection at the moment observable() is
 * called, using the injector passed to the constructor. Subclasses only route inject() to the
 * matching injector method.
 */
package com.valdara.android.radar.data;

import com.valdara.android.radar.app.ComponentsInjector;

import javax.inject.Inject;

import rx.Observable;

public abstract class AbstractLoader<DataT, ComponentsInjectorT extends ComponentsInjector>
        implements Loader<DataT> {

    @Inject
    Observable<DataT> observable;

    private final ComponentsInjectorT componentsInjector;

    protected AbstractLoader(ComponentsInjectorT componentsInjector) {
        this.componentsInjector = componentsInjector;
    }

    @Override
    public final Observable<DataT> observable() {
        inject(componentsInjector);
        // Copying and then clearing the field hands each injected Observable out once and leaves
        // the loader holding no reference to it; the next call injects again.
        Observable<DataT> observable = this.observable;
        this.observable = null;
        return observable;
    }

    protected abstract void inject(ComponentsInjectorT componentsInjector);
}
