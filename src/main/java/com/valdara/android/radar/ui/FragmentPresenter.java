/*
 * Declares the fragment lifecycle callbacks a presenter receives, on top of the typing it takes
 * from Presenter: ViewT is the view type and InjectorT must be a ComponentsInjector.
 */
package com.valdara.android.radar.ui;

import android.content.Context;
import android.os.Bundle;

import com.valdara.android.radar.app.ComponentsInjector;

/**
 * Lifecycle calls that BasePresentedFragment hands to its presenter.
 */
public interface FragmentPresenter<ViewT, InjectorT extends ComponentsInjector>
        extends Presenter<ViewT, InjectorT> {
    void onAttach(Context context);

    void onDetach();

    void onViewCreated(Bundle savedInstanceState);

    void onActivityCreated();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onDestroyView();
}
