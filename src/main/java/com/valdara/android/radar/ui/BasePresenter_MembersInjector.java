/*
 * Sets the app and event bus fields of a BasePresenter from two Providers. injectMembers takes one
 * value from each provider, app first and event bus second, and passes them to static setters that
 * assign the fields directly. Because the setters are static, injectors for subclasses can also
 * fill these inherited fields.
 */
package com.valdara.android.radar.ui;

import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.app.RadarApp;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BasePresenter_MembersInjector<ViewT, InjectorT extends ComponentsInjector>
        implements MembersInjector<BasePresenter<ViewT, InjectorT>> {
    private final Provider<RadarApp> appProvider;
    /**
     * Must yield the bus bound under the AppEventBus name, matching the qualifier on the field it
     * fills.
     */
    private final Provider<EventBus> eventBusProvider;

    public BasePresenter_MembersInjector(
            Provider<RadarApp> appProvider,
            Provider<EventBus> eventBusProvider) {
        this.appProvider = appProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static <ViewT, InjectorT extends ComponentsInjector>
    MembersInjector<BasePresenter<ViewT, InjectorT>> create(
            Provider<RadarApp> appProvider, Provider<EventBus> eventBusProvider) {
        return new BasePresenter_MembersInjector<ViewT, InjectorT>(appProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(BasePresenter<ViewT, InjectorT> instance) {
        // The order of the two assignments does not matter, since neither setter reads the other
        // field.
        injectApp(instance, appProvider.get());
        injectEventBus(instance, eventBusProvider.get());
    }

    public static <ViewT, InjectorT extends ComponentsInjector> void injectApp(
            BasePresenter<ViewT, InjectorT> instance, RadarApp app) {
        instance.app = app;
    }

    @Named("AppEventBus")
    public static <ViewT, InjectorT extends ComponentsInjector> void injectEventBus(
            BasePresenter<ViewT, InjectorT> instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
