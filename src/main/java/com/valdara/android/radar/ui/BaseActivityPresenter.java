package com.valdara.android.radar.ui;

import android.os.Bundle;

import com.valdara.android.radar.app.ComponentsInjector;

/**
 * Activity presenter that injects itself in onCreate, after the activity has handed it the view,
 * injector and context. The other lifecycle methods do nothing unless overridden.
 */
public abstract class BaseActivityPresenter<ViewT, InjectorT extends ComponentsInjector>
        extends BasePresenter<ViewT, InjectorT>
        implements ActivityPresenter<ViewT, InjectorT> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onInjectComponents(getComponentsInjector());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    protected abstract void onInjectComponents(InjectorT injector);
}
