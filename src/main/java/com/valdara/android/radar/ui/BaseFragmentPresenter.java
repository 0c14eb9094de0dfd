package com.valdara.android.radar.ui;

import android.content.Context;
import android.os.Bundle;

import com.valdara.android.radar.app.ComponentsInjector;

/**
 * Fragment presenter that injects itself in onAttach, after the fragment has handed it the view,
 * injector and context. The other lifecycle methods do nothing unless overridden.
 */
public abstract class BaseFragmentPresenter<ViewT, InjectorT extends ComponentsInjector>
        extends BasePresenter<ViewT, InjectorT>
        implements FragmentPresenter<ViewT, InjectorT> {

    @Override
    public void onAttach(Context context) {
        onInjectComponents(getComponentsInjector());
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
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
    public void onDestroyView() {
    }

    protected abstract void onInjectComponents(InjectorT injector);
}
