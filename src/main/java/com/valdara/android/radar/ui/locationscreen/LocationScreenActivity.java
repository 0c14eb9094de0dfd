/*
 * Hosts the location screen: it builds the screen's Dagger component from the app injector and a
 * LocationListModule that carries the component identifier and return mode, injects the presenter,
 * and puts one saved-locations fragment into the placeholder. Permission requests go through a
 * PermissionManager, whose rationale callback shows a dialog that can open this app's system
 * settings page. Permission and activity results go to the superclass first and then to the
 * presenter. A Handler delays the education dialog, and onDestroy drops its pending posts and
 * removes the fragment.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.api.Status;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.LocationEducationDialog;
import com.valdara.android.radar.ui.LocationRationaleDialog;
import com.valdara.android.radar.ui.OnShowPermissionRationaleListener;
import com.valdara.android.radar.ui.PermissionManager;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Class that represents activity with location search capability
 */

public class LocationScreenActivity extends AbstractLocationScreenActivity {

    private static final String LOCATION_DIALOG_TAG = "LocationScreenActivity.LOCATION_DIALOG_TAG";
    /**
     * Fragment-manager tags under which the rationale and education dialogs are shown.
     */
    private static final String LOCATION_RATIONALE = "OnBoardingLocationActivity.LOCATION_RATIONALE";
    private static final String LOCATION_EDUCATION = "OnBoardingLocationActivity.LOCATION_EDUCATION";

    @Inject
    LocationScreenPresenter presenter;
    private PermissionManager permissionsManager;

    /**
     * Created with the no-argument constructor during construction, so it posts to the main
     * thread's Looper. It serves only the delayed education dialog, which lets onDestroy cancel
     * everything it queued.
     */
    private final Handler handler = new Handler();

    /**
     * Called by the PermissionManager when a rationale is due; the permission argument is not
     * read. The dialog's settings button opens the system details page for this app.
     */
    private final OnShowPermissionRationaleListener rationaleListener = permission -> {
        LocationRationaleDialog dialog = LocationRationaleDialog.newInstance();
        dialog.setSettingsButtonListener((dialogInterface, which) -> {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI built from this app's package name picks this app's details page and
            // not a general settings page.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        dialog.show(getSupportFragmentManager(), LOCATION_RATIONALE);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is null until this runs, so requestPermissions must not be reached before
        // onCreate; the listener is set here so rationale dialogs work from the first request.
        permissionsManager = new PermissionManager();
        permissionsManager.setOnShowPermissionRationaleListener(rationaleListener);
    }

    @Nonnull
    @Override
    protected LocationScreenComponentsInjector createComponentsInjector() {
        // App-wide bindings come through AppComponentsInjector and screen bindings come from
        // LocationListModule, built from the identifier and return mode supplied by the
        // superclass.
        return DaggerLocationScreenComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .locationListModule(new LocationListModule(getComponentIdentifier(),
                        getReturnLocationMode()))
                .build();
    }

    @Override
    protected void onInjectComponents(LocationScreenComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    protected LocationScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initSavedLocationsFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment savedLocationScreenFragment = getSavedLocationsFragment();
        // replace drops whatever the placeholder held. commitAllowingStateLoss lets this commit
        // run even after the state has been saved, but the change is then lost if the state is
        // restored.
        fragmentTransaction.replace(locationsFragmentPlaceHolder.getId(), savedLocationScreenFragment,
                "SAVED_LOCATIONS_FRAGMENT");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cached so repeated initSavedLocationsFragment calls reuse one instance and onDestroy knows
     * what to remove.
     */
    private Fragment savedLocationsFragment;

    /**
     * Picks the fragment type once per instance: SavedLocationScreenFragment when the activity was
     * launched from a push activity, otherwise EditableSavedLocationsFragment. Both receive the
     * same component identifier.
     */
    private Fragment getSavedLocationsFragment() {
        if (savedLocationsFragment == null) {
            if (isLaunchFromPushActivity()) {
                savedLocationsFragment = SavedLocationScreenFragment
                        .newInstance(getComponentIdentifier());
            } else {
                savedLocationsFragment = EditableSavedLocationsFragment
                        .newInstance(getComponentIdentifier());
            }
        }
        return savedLocationsFragment;
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        permissionsManager.requestPermissions(this, requestCode, permissions);
    }

    @Override
    public void showLocationEducation(int requestCode, String... permissions) {
        // Shows the dialog 300 ms later through the handler, and onDestroy removes that post. The
        // settings button dismisses the dialog and repeats the request with the same code and
        // permissions; if permissions is null, the button does nothing.
        handler.postDelayed(() -> {
            LocationEducationDialog dialog = LocationEducationDialog.newInstance();
            dialog.setSettingsButtonListener((dialogInterface, which) -> {
                if (permissions != null) {
                    dialog.dismiss();
                    permissionsManager.requestPermissions(this, requestCode, permissions);
                }
            });
            dialog.show(getSupportFragmentManager(), LOCATION_EDUCATION);
        }, 300L);
    }

    @Override
    public void startResolutionForResult(final Status status, int requestCode) {
        // The system resolution dialog returns its outcome through onActivityResult with this
        // requestCode. If the intent cannot be sent, the exception is only logged, so the
        // presenter gets no result at all.
        try {
            status.startResolutionForResult(this, requestCode);
        } catch (IntentSender.SendIntentException e) {
            LogUtils.i(tag, "PendingIntent unable to execute request.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The superclass handles the result first, then the presenter, which acts only on
        // REQUEST_CODE_LOCATION_PERMISSION.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears pending posts before teardown so the delayed education dialog never shows on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Removes the cached fragment and clears the field, so a later getSavedLocationsFragment
        // call would build a fresh one.
        if (savedLocationsFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(savedLocationsFragment);
            transaction.commitAllowingStateLoss();
            savedLocationsFragment = null;
        }
    }
}
