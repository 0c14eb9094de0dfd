/*
 * Presents one storm track feature. setInfoDetails turns the raw property map into a
 * StormTrackInfo through the injected processor, then asks geoCodeRequester to fetch data for its
 * coordinates. updateUI then pushes to the view the detail list, a movement sentence, the
 * storm-type icon, title and color, and the heading. The movement sentence combines a 16-point
 * compass label with a velocity passed through msToKmH or msToMPH, chosen by the current units
 * setting. A units listener is added in onStart and removed in onStop, and it reruns updateUI when
 * units are registered or changed, so the shown speed follows the setting while the presenter is
 * started.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import com.twc.radar.R;
import com.valdara.android.radar.MeasurementUnitsConverter;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.featureinfo.AbstractFeatureWithLocationInfoPresenter;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoPresenter;
import com.valdara.android.radar.ui.featureinfo.InfoCloseClickEvent;
import com.valdara.android.radar.ui.map.data.feature.StormTrackInfo;
import com.valdara.android.radar.ui.map.data.feature.StormTrackProcessor;

import java.util.Map;

import javax.inject.Inject;

public class StormTrackPresenter
        extends AbstractFeatureWithLocationInfoPresenter<StormTrackView, StormTrackComponentsInjector>
        implements FragmentPresenter<StormTrackView, StormTrackComponentsInjector>, BaseSecondaryInfoPresenter {

    /**
     * Shown instead of a compass label when the flipped heading matches no sector.
     */
    private static final String DIRECTION_UNDEFINED = "--";

    @Inject
    StormTrackProcessor stormTrackProcessor;

    /**
     * This class's own units setting, read by getMovementInfo and watched by
     * unitsSettingsListener; the member injector fills it separately from the units setting held
     * by the base class.
     */
    @Inject
    UnitsSettings unitsSettings;

    /**
     * Both callbacks call updateUI, so a units change rewrites the speed in the movement line;
     * updateUI itself skips the work while the view isn't created.
     */
    private final UnitsSettings.UnitsSettingsListener unitsSettingsListener =
            new UnitsSettings.DefaultUnitSettings() {
                @Override
                public void onUnitsRegistered(UnitsSettings unitsSettings, Units units) {
                    updateUI();
                }

                @Override
                public void onUnitsChanged(UnitsSettings unitsSettings, Units units) {
                    updateUI();
                }
            };
    /**
     * Null until setInfoDetails runs; updateUI and getMovementInfo read it without a null check,
     * so they rely on setInfoDetails having been called first.
     */
    private StormTrackInfo stormTrackInfo;

    @Override
    protected void onInjectComponents(StormTrackComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The add here must stay paired with the remove in onStop, so units callbacks arrive only
        // between start and stop.
        unitsSettings.addUnitsSettingsListener(unitsSettingsListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        unitsSettings.removeUnitsSettingsListener(unitsSettingsListener);
    }

    @Override
    public void setInfoDetails(Map<String, Object> stormTrackRawInfo) {
        LogUtils.d(tag, "setInfoDetails :: stormTrackRawInfo = " + stormTrackRawInfo);
        // Replaces any earlier info, so a later updateUI shows the newest feature.
        stormTrackInfo = stormTrackProcessor.process(stormTrackRawInfo);

        // The lookup uses the processed coordinates, so it must come after the process call.
        geoCodeRequester.fetchData(stormTrackInfo.getLat(), stormTrackInfo.getLng());
    }

    @Override
    public void updateUI() {
        // updateUI can arrive from the units listener before the view exists; returning early
        // avoids touching unbuilt views, and since each call rewrites every part, a later call
        // redraws everything.
        if (!getView().isViewCreated()) {
            LogUtils.w(tag, "updateUI :: skipping, view is not created yet");
            return;
        }

        LogUtils.d(tag, "updateUI :: stormTrackInfo = " + stormTrackInfo);

        getView().updateList(stormTrackInfo.getStormTrackDetails());
        getView().updateMovementInfo(getMovementInfo());
        updateStormTypeRelatedUi(stormTrackInfo.getStormType());

        // The view gets the heading as stored, while the movement text uses the rounded, flipped
        // value from convertDegreeToCardinalDirection.
        getView().setDirection(stormTrackInfo.getDirection());
    }

    /**
     * Fills the storm_track_movement_info format with three arguments: compass label, whole-number
     * speed and unit label. Example: a heading of 90.4 rounds to 90, flips to 270 and gives the W
     * label; in metric the velocity goes through msToKmH and Math.round before the cast to int.
     */
    private String getMovementInfo() {
        String direction = convertDegreeToCardinalDirection(
                Math.round(stormTrackInfo.getDirection()));
        int velocity;
        String velocityUnits;

        // Only Units.METRIC picks km/h; any other value, including null, falls to the mph branch.
        if (isMetric(unitsSettings.getUnits())) {
            velocityUnits = getString(R.string.storm_track_velocity_metric_units);
            // Math.round of a double yields a long, so the cast narrows it to the int passed to
            // the format string.
            velocity = (int) Math.round(MeasurementUnitsConverter.msToKmH(stormTrackInfo.getVelocity()));
        } else {
            velocityUnits = getString(R.string.storm_track_velocity_non_metric_units);
            velocity = (int) Math.round(MeasurementUnitsConverter.msToMPH(stormTrackInfo.getVelocity()));
        }
        return getContext().getString(R.string.storm_track_movement_info, direction, velocity, velocityUnits);
    }

    private boolean isMetric(Units units) {
        return Units.METRIC == units;
    }

    @Override
    public void onCloseClick() {
        getEventBus().post(new InfoCloseClickEvent());
    }

    /**
     * Maps the integer storm type code to an icon, title and color triple. Codes 1 and 2 share the
     * hail set, 3 gets the mesocyclone set, and 4 and 5 share the tornadic set. Every other code,
     * such as 0 or 6, gets the strong-cell set.
     */
    private void updateStormTypeRelatedUi(int stormType) {
        switch (stormType) {
            case 1:
            case 2:
                getView().updateStormTypeUi(R.drawable.ic_siv_stormtracks_hail,
                        R.string.storm_track_type_severe_hail,
                        R.color.storm_track_severe_hail);
                break;
            case 3:
                getView().updateStormTypeUi(R.drawable.ic_siv_stormtracks_mesocyclone,
                        R.string.storm_track_type_rotating,
                        R.color.storm_track_mesocyclone);
                break;
            case 4:
            case 5:
                getView().updateStormTypeUi(R.drawable.ic_siv_stormtracks_tornadic,
                        R.string.storm_track_type_tornadic,
                        R.color.storm_track_tornadic);
                break;
            default:
                getView().updateStormTypeUi(R.drawable.ic_siv_stormtracks_strongcell,
                        R.string.storm_track_type_strong,
                        R.color.storm_track_strong_cell);
        }
    }

    /**
     * Adds or subtracts 180 so the label points the opposite way from the stored heading, then
     * picks one of 16 sectors, each 22.5 degrees wide and centred on a compass point. Example: 10
     * becomes 190 and lands in the 168.75 to 191.25 sector, giving S; 200 becomes 20, giving NNE.
     */
    private String convertDegreeToCardinalDirection(int degree) {

        // Exactly 180 goes to the else branch and becomes 360, which the first test below maps to
        // N; 360 becomes 180, giving S.
        if (degree > 180) {
            degree -= 180;
        } else {
            degree += 180;
        }

        // The sector bounds all end in .25 or .75, and degree is an int, so no value ever lands
        // exactly on a bound.
        double degreeNew = (double) degree;

        String direction;
        // North wraps around 0, so it is the only sector tested as two ranges: 348.75 and above,
        // or 0 through 11.25. Values above 360, from inputs above 540, also land here.
        if (degreeNew >= 348.75 || (degree >= 0 && degreeNew <= 11.25)) {
            direction = getString(R.string.storm_track_direction_n);
        } else if (degreeNew >= 11.25 && degreeNew < 33.75) {
            direction = getString(R.string.storm_track_direction_nne);
        } else if (degreeNew >= 33.75 && degreeNew < 56.25) {
            direction = getString(R.string.storm_track_direction_ne);
        } else if (degreeNew >= 56.25 && degreeNew < 78.75) {
            direction = getString(R.string.storm_track_direction_ene);
        } else if (degreeNew >= 78.75 && degreeNew < 101.25) {
            direction = getString(R.string.storm_track_direction_e);
        } else if (degreeNew >= 101.25 && degreeNew < 123.75) {
            direction = getString(R.string.storm_track_direction_ese);
        } else if (degreeNew >= 123.75 && degreeNew < 146.25) {
            direction = getString(R.string.storm_track_direction_se);
        } else if (degreeNew >= 146.25 && degreeNew < 168.75) {
            direction = getString(R.string.storm_track_direction_sse);
        } else if (degreeNew >= 168.75 && degreeNew < 191.25) {
            direction = getString(R.string.storm_track_direction_s);
        } else if (degreeNew >= 191.25 && degreeNew < 213.75) {
            direction = getString(R.string.storm_track_direction_ssw);
        } else if (degreeNew >= 213.75 && degreeNew < 236.25) {
            direction = getString(R.string.storm_track_direction_sw);
        } else if (degreeNew >= 236.25 && degreeNew < 258.75) {
            direction = getString(R.string.storm_track_direction_wsw);
        } else if (degreeNew >= 258.75 && degreeNew < 281.25) {
            direction = getString(R.string.storm_track_direction_w);
        } else if (degreeNew >= 281.25 && degreeNew < 303.75) {
            direction = getString(R.string.storm_track_direction_wnw);
        } else if (degreeNew >= 303.75 && degreeNew < 326.25) {
            direction = getString(R.string.storm_track_direction_nw);
        } else if (degreeNew >= 326.25 && degreeNew < 348.75) {
            direction = getString(R.string.storm_track_direction_nnw);
        } else {
            direction = DIRECTION_UNDEFINED;
        }

        return direction;
    }

    /**
     * Every label lookup in this class goes through the context's resources here.
     */
    private String getString(int resId) {
        return getContext().getResources().getString(resId);
    }
}
