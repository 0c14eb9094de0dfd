/*
 * Holds state shared by presenters. The app and the named AppEventBus arrive through field
 * injection, while the hosting fragment supplies the view, context and components injector through
 * the Presenter setters. Subclasses read these through protected getters; each stays null until
 * its setter or injection has run, and hasView reports whether a view has been set.
 */
package com.valdara.android.radar.ui;

import android.content.Context;

import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.app.RadarApp;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<ViewT, InjectorT extends ComponentsInjector>
        implements Presenter<ViewT, InjectorT> {
    /**
     * Package-visible so the members injector in this package can assign it directly.
     */
    @Inject
    RadarApp app;
    @Inject
    @Named("AppEventBus")
    EventBus eventBus;
    protected final String tag = getClass().getSimpleName();
    private ViewT view;
    private Context context;
    private InjectorT injector;

    protected BasePresenter() {
    }

    @Override
    public void setView(ViewT view) {
        this.view = view;
    }

    @Override
    public void setComponentsInjector(InjectorT injector) {
        this.injector = injector;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    protected boolean hasView() {
        return view != null;
    }

    protected ViewT getView() {
        return view;
    }

    protected Context getContext() {
        return context;
    }

    protected InjectorT getComponentsInjector() {
        return injector;
    }

    protected RadarApp getApp() {
        return app;
    }

    protected EventBus getEventBus() {
        return eventBus;
    }
}
