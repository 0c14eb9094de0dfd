package com.valdara.android.radar.ui;

import android.content.Intent;
import android.os.Bundle;

import com.valdara.android.radar.app.ComponentsInjector;

/**
 * Lifecycle calls that an activity hands to its presenter. BasePresentedActivity forwards the
 * lifecycle methods; results of activities and permission requests are forwarded by the screens
 * that expect them.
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

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
