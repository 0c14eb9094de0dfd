package com.valdara.android.radar.ui;

import android.os.Bundle;

import com.valdara.android.radar.app.ComponentsInjector;

/**
 * Lifecycle calls that BasePresentedActivity hands to its presenter. Activity and permission
 * results are handed on by the screens that ask for them, to their own presenter types.
 */
public interface ActivityPresenter<ViewT, InjectorT extends ComponentsInjector>
        extends Presenter<ViewT, InjectorT> {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPostResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);


}
