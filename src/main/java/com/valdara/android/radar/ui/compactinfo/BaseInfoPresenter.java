/*
 * Turns the weather model from the turbo data manager into display strings and value objects and
 * passes them to a BaseInfoView. onStart registers a units listener and a data listener, and data
 * callbacks with a non-null model call onCompactInfoDataLoaded. That method decides each screen
 * section on its own, showing a double-dash placeholder or hiding the section when its source
 * block is missing. Pressure, wind and precipitation labels come from the units field, which only
 * the units listener assigns, so rendering assumes that field is already set. onStop removes both
 * listeners in reverse order.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.twc.radar.R;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.app.settings.WwirTypes;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.data.turbo.PrecipType;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.data.turbo.Vt1dailyForecast;
import com.valdara.android.radar.data.turbo.Vt1observation;
import com.valdara.android.radar.data.turbo.Vt1wwir;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.utils.CollectionUtils;
import com.valdara.android.radar.utils.TimeDateUtils;
import com.valdara.android.radar.utils.UiUtils;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

abstract class BaseInfoPresenter<ViewT extends BaseInfoView> extends BaseFragmentPresenter<ViewT, CompactViewComponentsInjector> {

    @Inject
    AppDataManagerProvider appDataManagerProvider;
    @Inject
    TurboDataManager turboDataManager;
    @Inject
    AppSettingsHolder appSettingsHolder;
    /**
     * Last units reported by the settings listener. onUnitsUnRegistered leaves it unchanged.
     */
    private Units units;

    /**
     * Both callbacks adopt the new units. Nothing is re-rendered here, so new labels appear only
     * on the next data callback.
     */
    private final UnitsSettings.UnitsSettingsListener unitsSettingsListener = new UnitsSettings.UnitsSettingsListener() {
        @Override
        public void onUnitsRegistered(UnitsSettings settings, Units newUnits) {
            if (units != newUnits) {
                units = newUnits;
            }
        }

        @Override
        public void onUnitsUnRegistered(UnitsSettings settings) {

        }

        @Override
        public void onUnitsChanged(UnitsSettings settings, Units newUnits) {
            if (units != newUnits) {
                units = newUnits;
            }
        }
    };

    private final DataHolder.DataListener<TurboLocationModel> turboDataListener = new DataHolder.DefaultDataListener<TurboLocationModel>() {

        @Override
        public void onRegistered(DataHolder<TurboLocationModel> holder, @Nullable TurboLocationModel data) {
            // On registration, the current model is rendered only when the manager's loading state
            // is not 1 and data is present. onDataChanged has no such state check and renders any
            // non-null model.
            if (turboDataManager.getLoadingState() != 1 && data != null) {
                onCompactInfoDataLoaded(data.getTurbo());
            }
        }

        @Override
        public void onDataChanged(DataHolder<TurboLocationModel> holder, @Nullable TurboLocationModel data) {
            LogUtils.d(tag, "onDataChanged :: holder = " + holder + ", data = " + data);
            if (data != null) {
                onCompactInfoDataLoaded(data.getTurbo());
            }
        }
    };

    /**
     * A null turbo does nothing, and the view keeps whatever it showed before. Otherwise the
     * conditions, precipitation, WWIR and alerts sections are each filled from their own block.
     */
    protected void onCompactInfoDataLoaded(@Nullable Turbo turbo) {
        if (turbo != null) {
            final BaseInfoView view = getView();
            final PrecipData precipData;
            final Vt1observation vt1observation = turbo.getVt1observation();
            if (vt1observation != null) {
                // Takes the whole turbo because the min and max come from the daily forecast, not
                // from the observation.
                view.showCurrentTempData(fillCurrentTempData(turbo));
                view.showWindData(fillWindData(vt1observation));
                final Float humidity = vt1observation.getHumidity();
                // %s prints the Float's default text and %% adds a literal percent sign, so 65.0f
                // becomes "65.0%".
                view.showHumidity(
                    humidity == null
                            ? getContext().getString(R.string.no_data_double_dash)
                            : String.format(Locale.getDefault(), "%s%%", humidity)
                );
                final Integer dewPoint = vt1observation.getDewPoint();
                // The Integer is cast to float because %f does not accept an Integer. "%1$.0f"
                // rounds to a whole number and then a degree sign is added, so 12 becomes "12°".
                view.showDewPoint(
                    dewPoint == null
                            ? getContext().getString(R.string.no_data_double_dash)
                            : String.format(Locale.getDefault(), "%1$.0f\u00B0", (float) dewPoint)
                );
                final Integer uvIndex = vt1observation.getUvIndex();
                final String uvDescription = vt1observation.getUvDescription();
                // The index and its description are joined with one space, so 5 with description D
                // gives "5 D". The description is used as returned, even when it is null.
                view.showUvIndex(
                    uvIndex == null
                        ? getContext().getString(R.string.no_data_double_dash)
                        : uvIndex + " " + uvDescription
                );
                final Float altimeter = vt1observation.getAltimeter();
                // The value is followed by the pressure label of the current units.
                view.showPressure(
                    altimeter == null
                        ? getContext().getString(R.string.no_data_double_dash)
                        : altimeter + " " + units.getPressureUnits().getStringLabel()
                );
                final Float feelsLike = vt1observation.getFeelsLike();
                // The same rounding as dew point, so 21.6f becomes "22°".
                view.showFeelsLike(
                    feelsLike == null
                            ? getContext().getString(R.string.no_data_double_dash)
                            : String.format(Locale.getDefault(), "%1$.0f\u00B0", feelsLike)
                );
            } else {
                // With no observation, every conditions field is reset to the placeholder or to
                // its no-data method.
                final String noDataString = getContext().getString(R.string.no_data_double_dash);
                view.showHumidity(noDataString);
                view.showDewPoint(noDataString);
                view.showUvIndex(noDataString);
                view.showPressure(noDataString);
                view.showNoCurrentTempData();
                view.showFeelsLike(noDataString);
                view.showNoWindData();
            }

            if (turbo.getVt1dailyForecast() != null) {
                precipData = fillPrecipData(turbo.getVt1dailyForecast());
                // The unit symbol depends on the precipitation type carried in the filled
                // PrecipData.
                view.showPrecipData(precipData, getUnitSymbol(precipData.getType()));
            } else {
                view.showNoPrecipData();
            }

            // WWIR is shown only when the block exists and its overall type is not the NONE id;
            // otherwise it is hidden.
            if (turbo.getVt1wwir() != null && turbo.getVt1wwir().getOverallType() != WwirTypes.NONE.getId()) {
                view.showWWIRData(fillWWIRData(turbo.getVt1wwir()));
            } else {
                view.hideWWIR();
            }


            // Alerts need at least one event description. The count is the number of descriptions,
            // and the colour and title come from the first severity code and the first
            // description. When there are no descriptions, no alert method is called, so the view
            // is neither updated nor hidden here.
            if (turbo.getVt1alerts() != null
                && turbo.getVt1alerts().getEventDescription() != null
                && !turbo.getVt1alerts().getEventDescription().isEmpty()) {
                view.showAlertsNumber(turbo.getVt1alerts().getEventDescription().size());
                final int severityCode = (int) turbo.getVt1alerts().getSeverityCode().get(0);
                view.showAlertInfo(UiUtils.getWwAlertColorFromSeverityCode(getContext(), severityCode),
                                   turbo.getVt1alerts().getEventDescription().get(0));
            }
        }
    }

    /**
     * Snow under any units other than ENGLISH is labelled "cm". Every other case uses the
     * precipitation symbol of the current units.
     */
    private String getUnitSymbol(PrecipType precipType) {
        String symbol;
        if (units != Units.ENGLISH && precipType == PrecipType.SNOW) {
            symbol = "cm";
        } else {
            symbol = units.getPrecipUnits().getSymbol();
        }

        return symbol;
    }

    /**
     * The temperature always comes from the observation. Min and max are filled only when the
     * daily forecast has a day part with a non-empty temperature list; otherwise both stay null.
     */
    private CurrentTempData fillCurrentTempData(@Nonnull Turbo turbo) {
        Double temperature = turbo.getVt1observation().getTemperature();
        Double min = null;
        Double max = null;
        if (turbo.getVt1dailyForecast() != null
            && turbo.getVt1dailyForecast().getDay() != null
            && !CollectionUtils.checkCollectionNullOrEmpty(turbo.getVt1dailyForecast().getDay().getTemperature())
                ) {
            final Double[] minMaxTemp = getMinMaxTemp(turbo.getVt1dailyForecast(), temperature);
            min = minMaxTemp[0];
            max = minMaxTemp[1];
        }
        return new CurrentTempData(min, max, temperature);

    }

    private PrecipData fillPrecipData(Vt1dailyForecast dailyForecast) {
        // Uses only the first snow QPF entry, so that list must not be empty.
        return new PrecipData(dailyForecast.getDay(), dailyForecast.getNight(), dailyForecast.getSnowQpf().get(0));
    }

    private WindData fillWindData(Vt1observation vt1observation) {
        // This local units is the wind speed label string and shadows the units field.
        final String units = this.units.getWindSpeedUnits().getLabel();
        final String windDirCompass = vt1observation.getWindDirCompass();
        final Double windSpeed = (double) vt1observation.getWindSpeed();
        return new WindData(units, windSpeed, windDirCompass);
    }


    private WWIRData fillWWIRData(@Nonnull Vt1wwir data) {
        // The numeric overall type id is mapped back to a WwirTypes value, which supplies the
        // icon. The phrase is formatted separately from the whole block.
        final WwirTypes type = WwirTypes.valueOf(data.getOverallType());
        final int iconRes = type.getIconResourceId();
        final String phrase = TimeDateUtils.formatVt1wwirTersePhrase(getContext(), data);
        return new WWIRData(iconRes, phrase);
    }

    /**
     * Listeners are added after the base start. onStop removes them in reverse order.
     */
    @Override public void onStart() {
        super.onStart();
        appSettingsHolder.getUnitsSettings().addUnitsSettingsListener(unitsSettingsListener);
        turboDataManager.addDataListener(turboDataListener);
    }

    @Override public void onStop() {
        super.onStop();
        turboDataManager.removeDataListener(turboDataListener);
        appSettingsHolder.getUnitsSettings().removeUnitsSettingsListener(unitsSettingsListener);
    }

    /**
     * Compares the first day and night forecast temperatures, then widens the result with the
     * observed temperature. For day 25, night 14 and observed 27 the result is min 14, max 27.
     * With day 25 and night null, max is 25 and min stays null. The observed value only widens a
     * bound that exists and never fills a null one. obsTemp must be non-null because the
     * comparisons unbox it. The result array holds min at index 0 and max at index 1.
     */
    private static Double[] getMinMaxTemp(Vt1dailyForecast dailyForecast, @Nonnull Double obsTemp) {
        Double[] minMaxTemp = new Double[2];
        final Double forecastTempD = dailyForecast.getDay().getTemperature().get(0);
        final Double forecastTempN = dailyForecast.getNight().getTemperature().get(0);

        Double min = null;
        Double max = null;

        if (forecastTempD != null) {
            max = forecastTempD;
        }

        // With both values, the larger is max; on a tie, night becomes max and day becomes min.
        if (forecastTempD != null && forecastTempN != null) {
            if (forecastTempD > forecastTempN) {
                max = forecastTempD;
                min = forecastTempN;
            } else {
                max = forecastTempN;
                min = forecastTempD;
            }
        } else if (forecastTempN != null) {
            min = forecastTempN;
        }

        if (max != null && obsTemp > max) {
            max = obsTemp;
        }

        if (min != null && obsTemp < min) {
            min = obsTemp;
        }

        minMaxTemp[0] = min;
        minMaxTemp[1] = max;

        return minMaxTemp;
    }
}
