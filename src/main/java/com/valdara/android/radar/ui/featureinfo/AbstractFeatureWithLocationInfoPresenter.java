/*
 * Base presenter for feature panels that show a location title: it turns a reverse-geocode
 * response into a display name for the view, and redraws whenever the unit settings notify it.
 * onViewCreated builds the GeoCodeRequester around the response listener, so the requester is null
 * until then. onStart registers the units listener and onStop removes it, so unit callbacks reach
 * updateUI only while the presenter is started. Subclasses supply updateUI and the rest of
 * BaseSecondaryInfoPresenter.
 */
package com.valdara.android.radar.ui.featureinfo;

import android.os.Bundle;
import android.text.TextUtils;

import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.datarequesters.GeoCodeRequester;
import com.valdara.android.radar.data.geocode.GeoCode;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;

import javax.annotation.Nullable;
import javax.inject.Inject;

public abstract class AbstractFeatureWithLocationInfoPresenter<ViewT extends CenteredLocationTitle,
        InjectorT extends ComponentsInjector> extends BaseFragmentPresenter<ViewT, InjectorT>
        implements BaseSecondaryInfoPresenter {

    @Inject
    protected UnitsSettings unitsSettings;

    protected GeoCodeRequester geoCodeRequester;

    /**
     * Registration and change notifications are handled alike: both redraw the whole UI through
     * updateUI.
     */
    private final UnitsSettings.UnitsSettingsListener unitsSettingsListener =
            new UnitsSettings.DefaultUnitSettings() {
                @Override
                public void onUnitsRegistered(UnitsSettings settings, Units units) {
                    updateUI();
                }

                @Override
                public void onUnitsChanged(UnitsSettings settings, Units units) {
                    updateUI();
                }
            };

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        geoCodeRequester = new GeoCodeRequester(locationGeoDataListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        unitsSettings.addUnitsSettingsListener(unitsSettingsListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        unitsSettings.removeUnitsSettingsListener(unitsSettingsListener);
    }

    /**
     * Set when the presenter is constructed, so it already exists when onViewCreated passes it to
     * the requester. A null geocode is logged and ignored. Failures are only logged and leave the
     * current title in place.
     */
    GeoCodeRequester.ResponseListener locationGeoDataListener =
            new GeoCodeRequester.ResponseListener() {
                @Override
                public void onSuccessfulResponse(GeoCode geoCode) {
                    LogUtils.d(tag, "onSuccessfulResponse:: geoCode = " + geoCode);
                    if (geoCode != null) {
                        getView().showCenteredLocationTitle(getDisplayName(geoCode));
                    }
                }

                @Override
                public void onFailedResponse(Exception e) {
                    LogUtils.e(tag, "Error while getting geo location information", e);
                }
            };

    /**
     * Builds "name, region" from the location, using the admin district code first and the country
     * code as the fallback. For example, Austin with district TX gives "Austin, TX", and Austin
     * with no district but country US gives "Austin, US". Returns null when the location is
     * missing or its name is empty, and the listener passes that null on to the view.
     */
    @Nullable
    public String getDisplayName(GeoCode geoCode) {
        if (geoCode.getLocation() == null
                || TextUtils.isEmpty(geoCode.getLocation().getDisplayName())) {
            return null;
        }

        final StringBuilder displayName = new StringBuilder(geoCode.getLocation().getDisplayName());

        if (TextUtils.isEmpty(geoCode.getLocation().getAdminDistrictCode())) {
            if (!TextUtils.isEmpty(geoCode.getLocation().getCountryCode())) {
                displayName.append(", ");
                displayName.append(geoCode.getLocation().getCountryCode());
            }
        } else {
            displayName.append(", ");
            displayName.append(geoCode.getLocation().getAdminDistrictCode());
        }

        return displayName.toString();
    }
}
