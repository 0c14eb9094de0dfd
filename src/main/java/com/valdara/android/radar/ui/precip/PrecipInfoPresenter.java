/*
 * Drives the precipitation screen by listening to a fifteen-minute forecast holder and a turbo
 * holder, and turning their data into calls on PrecipInfoView. Each new forecast replaces the
 * shared data field. The accumulation totals are sent next. Then renderGraph draws up to 24 bars
 * scaled against a rain or snow maximum and moves the needle to the first bar with precipitation.
 * Needle touches read the same data field to show a short phrase for the touched bar. Listeners
 * are added in onStart and removed in onStop, so updates reach the view only between those calls.
 */
package com.valdara.android.radar.ui.precip;

import android.content.Context;

import com.twc.radar.R;
import com.valdara.android.radar.MeasurementUnitsConverter;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.settings.PrecipUnits;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.fifteenminute.FifteenMinute;
import com.valdara.android.radar.data.fifteenminute.FifteenMinuteForecast;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.device.DeviceUtils;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.utils.TimeDateUtils;

import java.text.ParseException;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

public class PrecipInfoPresenter
        extends BaseActivityPresenter<PrecipInfoView, PrecipInfoComponentInjector>
        implements ActivityPresenter<PrecipInfoView, PrecipInfoComponentInjector> {

    /**
     * Caps how many bars are drawn and which positions onPrecipNeedleTouch accepts; forecasts past
     * this count still go into the accumulation totals.
     */
    private static final int MAX_PRECIP_FORECAST_SIZE = 24;
    /**
     * Floors for the graph scale, in inches; getMaxRate converts them when the units are not
     * inches. With the 0.16 floor, a lone rain rate of 0.04 gets height 0.25 rather than filling
     * the bar.
     */
    private static final double DEFAULT_MAX_RAIN_RATE = 0.16;
    private static final double DEFAULT_MAX_SNOW_RATE = 1;

    @Inject
    Context context;
    @Inject
    UnitsSettings unitSettings;
    @Inject
    @Named("AppLocationDataHolder")
    CurrentLocationDataHolder currentLocationHolder;

    /**
     * Latest forecast, replaced on each delivery; getShortPhrase and getFifteenMinuteForecastsSize
     * read it, so needle positions refer to the most recent render.
     */
    private FifteenMinute data;

    /**
     * Stays -1 until a non-empty bar is found. It is reset at the start of each render, so every
     * render finds its own first event.
     */
    private int firstEventPos = -1;

    @Inject
    AppDataManagerProvider appDataManagerProvider;

    /**
     * Both callbacks render the delivered forecast; a null delivery leaves the previous graph in
     * place.
     */
    private final DataHolder.DataListener<FifteenMinute> precipListener =
            new DataHolder.DefaultDataListener<FifteenMinute>() {
                @Override
                public void onRegistered(
                        DataHolder<FifteenMinute> holder,
                        @Nullable FifteenMinute data) {
                    if (data != null) {
                        showPrecipForecastData(data);
                    }
                }

                @Override
                public void onDataChanged(
                        DataHolder<FifteenMinute> dataHolder,
                        @Nullable FifteenMinute data) {
                    if (data != null) {
                        showPrecipForecastData(data);
                    }
                }
            };

    /**
     * Both callbacks pass the turbo part of the model to showWWirInfo; null models are ignored.
     */
    private final DataHolder.DataListener<TurboLocationModel> turboDataListener =
            new DataHolder.DefaultDataListener<TurboLocationModel>() {
                @Override
                public void onRegistered(
                        DataHolder<TurboLocationModel> holder,
                        @Nullable TurboLocationModel data) {
                    if (data != null) {
                        showWWirInfo(data.getTurbo());
                    }
                }

                @Override
                public void onDataChanged(
                        DataHolder<TurboLocationModel> holder,
                        @Nullable TurboLocationModel data) {
                    if (data != null) {
                        showWWirInfo(data.getTurbo());
                    }
                }
            };

    /**
     * On failure the spinner is hidden and the no-connection view is chosen when the network is
     * down, otherwise the generic error; success is handled by precipListener through
     * showPrecipForecastData, which hides the spinner.
     */
    private final LoadableDataHolder.DataLoadingListener precipLoadingListener =
            new LoadableDataHolder.DefaultDataLoadingListener() {
                @Override
                public void onDataLoadingStarted() {
                    getView().showLoading();
                }

                @Override
                public void onDataLoadingFailed() {
                    getView().hideLoading();
                    if (!DeviceUtils.isNetworkAvailable(getContext())) {
                        getView().showNoConnection();
                    } else {
                        getView().onError();
                    }
                }
            };

    /**
     * Order matters: the field must be set before calculateRainSnowAccum and renderGraph, which
     * both read it, and the spinner is hidden only after the bars are sent.
     */
    private void showPrecipForecastData(FifteenMinute precipData) {
        this.data = precipData;
        calculateRainSnowAccum();
        renderGraph();
        getView().hideLoading();
    }

    /**
     * Skips when the turbo or its phrase value is null, leaving any earlier long condition on
     * screen.
     */
    private void showWWirInfo(Turbo turbo) {
        if (turbo != null && turbo.getVt1wwir() != null) {
            getView().showLongCondition(TimeDateUtils.formatVt1wwirPhrase(getContext(), turbo.getVt1wwir()));
        }
    }

    /**
     * Builds one bar's text: the forecast's short phrase, a newline, the localized label and the
     * formatted valid time. Returns an empty string when there is no data or pos is past the end;
     * if the time cannot be parsed, the phrase alone is returned.
     */
    private String getShortPhrase(int pos) {
        FifteenMinuteForecast fcast;
        String phrase = "";
        if (data != null && data.getForecasts() != null && data.getForecasts().size() > pos) {
            fcast = data.getForecasts().get(pos);
            phrase = fcast.getPhrase32char();
            try {
                String fcstValidLocal = fcast.getFcstValidLocal();
                phrase += "\n" + context.getString(R.string.precip_short_phrase) + " "
                        + TimeDateUtils.getPrettyDate(context, fcstValidLocal);
            } catch (ParseException e) {
                LogUtils.e(tag,
                        " onFifteenMinutePrecipSuccess:: exception while parsing the date", e);
            }
        }
        return phrase;
    }

    /**
     * Registers the same listener instances that onStop removes; because they are fields rather
     * than new objects, each removal matches its registration.
     */
    @Override
    public void onStart() {
        super.onStart();

        appDataManagerProvider.getPrecipFifteenMinuteDataManager()
                .addDataLoadingListener(precipLoadingListener);
        appDataManagerProvider.getPrecipFifteenMinuteDataManager().addDataListener(precipListener);
        appDataManagerProvider.getTurboDataManager().addDataListener(turboDataListener);

        showLocationName();
    }

    /**
     * Falls back to showNoLocationName when the holder has no data.
     */
    private void showLocationName() {
        if (currentLocationHolder.getData() != null) {
            getView().showLocationName(currentLocationHolder.getData().getDisplayName());
        } else {
            getView().showNoLocationName();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        appDataManagerProvider.getPrecipFifteenMinuteDataManager()
                .removeDataLoadingListener(precipLoadingListener);
        appDataManagerProvider.getPrecipFifteenMinuteDataManager()
                .removeDataListener(precipListener);
        appDataManagerProvider.getTurboDataManager().removeDataListener(turboDataListener);
    }

    @Override
    protected void onInjectComponents(PrecipInfoComponentInjector injector) {
        injector.inject(this);
    }

    /**
     * Accepts only 0 to size-1, with size capped at 24; touches past the drawn bars, or any touch
     * before data arrives (size 0), are logged and ignored.
     */
    public void onPrecipNeedleTouch(int pos) {
        int fifteenMinuteForecastSize = getFifteenMinuteForecastsSize();
        if (pos < 0 || fifteenMinuteForecastSize <= pos) {
            LogUtils.e(tag,
                    "onPrecipNeedleTouch :: pos = " + pos + "; skipping, "
                            + "given position is out of range");
            return;
        }
        getView().showShortCondition(getShortPhrase(pos));
        getView().showNeedleContent(pos);
    }

    /**
     * Sums a quarter of each rate over every forecast, not just the 24 drawn; four entries with a
     * rain rate of 0.4 add 0.1 each, for a total of 0.4. Rain and snow come from their own rate
     * fields, whatever the entry's type, and null rates add nothing. Expects data to be non-null,
     * which its only caller ensures. When the list is null it returns without calling the view.
     */
    private void calculateRainSnowAccum() {
        double precipAccum = 0;
        double snowAccum = 0;

        if (data.getForecasts() == null) {
            return;
        }
        for (FifteenMinuteForecast forecast : data.getForecasts()) {
            Double precipRate = forecast.getPrecipRate();
            Double snowRate = forecast.getSnowRate();

            if (precipRate != null) {
                precipAccum += precipRate / 4;
            }

            if (snowRate != null) {
                snowAccum += snowRate / 4;
            }
        }

        getView().showRainSnowAccum(precipAccum, snowAccum,
                unitSettings.getUnits().getPrecipUnits());
    }

    /**
     * Sends the last index, then adds one bar per drawn forecast with its type, scaled height, raw
     * rate, hour label and unit. It records the first non-empty bar and finally moves the needle
     * there, or to 0 when every bar is empty.
     */
    private void renderGraph() {
        if (data == null) {
            LogUtils.e(tag, "renderGraph :: no data available, skipping");
            return;
        }
        List<FifteenMinuteForecast> fifteenMinuteForecasts = data.getForecasts();

        if (fifteenMinuteForecasts == null || fifteenMinuteForecasts.isEmpty()) {
            LogUtils.e(tag, "renderGraph :: fifteen minutes forecasts are not available, skipping");
            return;
        }
        int fifteenMinuteForecastSize = getFifteenMinuteForecastsSize();
        getView().setMaxBarIndex(fifteenMinuteForecastSize - 1);

        Double[] maxRate = getMaxRate(fifteenMinuteForecasts, fifteenMinuteForecastSize);
        firstEventPos = -1;
        for (int i = 0; i < fifteenMinuteForecastSize; i++) {
            FifteenMinuteForecast fcast = fifteenMinuteForecasts.get(i);
            String precipType = fcast.getPrecipType();
            Double rate = getRate(fcast);
            int barType;
            // A zero or negative rate gives an empty bar, whatever the precip type.
            if (rate <= 0) {
                // empty bar
                barType = PrecipChartBar.BAR_NONE;
            } else {
                // Unknown types also give BAR_NONE, so they never count as the first event even
                // with a positive rate, though they still get a height.
                barType = getBarType(precipType);
            }
            if (firstEventPos == -1 && barType != PrecipChartBar.BAR_NONE) {
                firstEventPos = i;
            }
            float barHeight = getBarHeight(rate, maxRate);
            PrecipUnits precipUnit;
            // When snow is present (maxRate[1] above 0) and the units are not English, every bar,
            // rain bars included, is labelled CM; otherwise the user's precip unit is used.
            if (maxRate[1] <= 0 || unitSettings.getUnits() == Units.ENGLISH) {
                precipUnit = unitSettings.getUnits().getPrecipUnits();
            } else {
                precipUnit = PrecipUnits.CM;
            }
            getView().addAndUpdateBar(i, barType, barHeight, rate, getTime(fcast.getFcstValidLocal()), precipUnit);
        }
        firstEventPos = firstEventPos == -1 ? 0 : firstEventPos;
        getView().setToFirstEventPosition(firstEventPos == -1 ? 0 : firstEventPos, getShortPhrase(firstEventPos));
    }

    /**
     * Returns the forecast count capped at 24, or 0 when there is no data or no list; every bar
     * loop and range check uses this value.
     */
    private int getFifteenMinuteForecastsSize() {
        int retValue = 0;
        if (data != null) {
            List<FifteenMinuteForecast> forecasts = data.getForecasts();
            if (forecasts != null) {
                retValue = Math.min(forecasts.size(), MAX_PRECIP_FORECAST_SIZE);
            }
        }
        return retValue;
    }

    /**
     * Returns {rain max, snow max}. Each starts at its floor and rises to the largest rate of its
     * kind among the drawn forecasts. The snow slot is 0 when no drawn forecast is snow, which
     * getBarHeight and renderGraph read as the no-snow case. Example in inches: rain rates 0.1 and
     * 0.3 with no snow give {0.3, 0}.
     */
    private Double[] getMaxRate(List<FifteenMinuteForecast> forecasts, int forecastsSize) {
        // Outside inch units the defaults are converted to mm for rain and to cm for snow, so the
        // floor is in the same units as the rates.
        double maxRainRate = unitSettings.getUnits()
                .getPrecipUnits() != PrecipUnits.IN ? MeasurementUnitsConverter.inchesToMm(
                DEFAULT_MAX_RAIN_RATE) : DEFAULT_MAX_RAIN_RATE;
        double maxSnowRate = unitSettings.getUnits()
                .getPrecipUnits() != PrecipUnits.IN ? MeasurementUnitsConverter.inchesToCentimeters(
                DEFAULT_MAX_SNOW_RATE) : DEFAULT_MAX_SNOW_RATE;
        boolean isSnow = false;
        for (int j = 0; j < forecastsSize; j++) {
            if (forecasts.get(j).getPrecipType().equalsIgnoreCase("snow")) {
                double snowRate = getRate(forecasts.get(j));
                maxSnowRate = snowRate > maxSnowRate ? snowRate : maxSnowRate;
                isSnow = true;
            } else {
                double rainRate = getRate(forecasts.get(j));
                maxRainRate = rainRate > maxRainRate ? rainRate : maxRainRate;
            }
        }
        return new Double[] { maxRainRate, !isSnow ? 0 : maxSnowRate };
    }

    /**
     * Uses the snow rate for "snow" entries (any case) and the precip rate for every other type,
     * treating a null rate as 0.
     */
    private Double getRate(FifteenMinuteForecast forecast) {
        double rate;

        String precipType = forecast.getPrecipType();
        if (precipType.equalsIgnoreCase("snow")) {
            Double snowRate = forecast.getSnowRate();
            rate = snowRate != null ? snowRate : 0;
        } else {
            Double precipRate = forecast.getPrecipRate();
            rate = precipRate != null ? precipRate : 0;
        }
        return rate;
    }

    /**
     * Divides by the snow max whenever snow is present, so rain bars then share the snow scale;
     * otherwise it divides by the rain max. Example in inches with no snow: a rate of 0.08 over
     * the 0.16 floor gives 0.5. Each max starts at its floor and only rises.
     */
    private float getBarHeight(Double rate, Double[] maxRate) {
        float barHeight;
        if (maxRate[1] != 0) {
            barHeight = (float) (rate / maxRate[1]);
        } else {
            barHeight = (float) (rate / maxRate[0]);
        }
        return barHeight;
    }

    // Bar types: 0 snow, 1 rain, 2 mixed precipitation, 4 empty.
    private int getBarType(String precipType) {
        // Matches "rain", "snow" and "precip" ignoring case; any other string leaves BAR_NONE.
        int barType = PrecipChartBar.BAR_NONE;

        if (precipType.equalsIgnoreCase("rain")) {
            barType = PrecipChartBar.BAR_RAIN;
        } else if (precipType.equalsIgnoreCase("snow")) {
            barType = PrecipChartBar.BAR_SNOW;
        } else if (precipType.equalsIgnoreCase("precip")) {
            barType = PrecipChartBar.BAR_MIXED;
        }
        return barType;
    }

    /**
     * Returns the hour label, or null when the time cannot be parsed; the bar is then added with a
     * null label.
     */
    @Nullable
    private String getTime(String fcstValidLocal) {
        String time = null;
        try {
            time = TimeDateUtils.getHourOnlyOnTheHour(getContext(), fcstValidLocal);
        } catch (ParseException e) {
            LogUtils.e(tag, " getTime :: invalid time for hourly labels.", e);
        }
        return time;
    }
}
