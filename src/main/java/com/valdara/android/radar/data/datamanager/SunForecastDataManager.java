/*
 * Builds a three-day sunrise and sunset chart for the current location and stores it as a
 * SunForecast through the persistence base class. A change of turbo data or of units triggers
 * doUpdateData. That method loads a multi-day forecast on an I/O thread, turns it into
 * DailySunForecast entries on the main thread in parseData, and publishes them; a load error
 * publishes null. For each day, parseData finds the midpoint of daylight and the midpoint of the
 * following night. The injected fields are used right after super(...), so onInjectComponents must
 * have filled them by then.
 */
package com.valdara.android.radar.data.datamanager;

import android.content.Context;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.expandedinfo.DailySunForecast;
import com.valdara.android.radar.data.expandedinfo.SunForecast;
import com.valdara.android.radar.data.forecast.DaggerNDaysForecastInjector;
import com.valdara.android.radar.data.forecast.Forecast;
import com.valdara.android.radar.data.forecast.NDaysForecast;
import com.valdara.android.radar.data.forecast.NDaysForecastLoader;
import com.valdara.android.radar.data.forecast.NDaysForecastModule;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.utils.TimeDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SunForecastDataManager extends AbstractPersistenceDataManager<SunForecast> {

    /**
     * The number of days requested from the loader, and also the number of entries that parseData
     * reads by index. The loader result therefore needs at least this many forecasts.
     */
    private static final int DAYS_IN_CHART = 3;

    /**
     * Sunrise and sunset carry the place's offset ("2026-12-17T07:55:00-0800"), so they are read
     * as that instant whatever the phone's zone.
     */
    private static final SimpleDateFormat SUN_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    @Inject
    TurboDataManager turboDataManager;
    @Inject
    @Named("AppLocationDataHolder")
    CurrentLocationDataHolder currentLocationHolder;
    @Inject
    UnitsSettings unitSettings;
    @Inject
    AppSettingsHolder appSettingsHolder;

    /**
     * A units change refetches straight away instead of clearing the current data.
     */
    private final UnitsSettings.UnitsSettingsListener unitListener = new UnitsSettings.DefaultUnitSettings() {
        @Override
        public void onUnitsChanged(UnitsSettings unitsSettings, Units units) {
            doUpdateData();
        }
    };

    private final DataHolder.DataListener<TurboLocationModel> turboDataListener = new DataHolder.DefaultDataListener<TurboLocationModel>() {
        @Override
        public void onDataChanged(DataHolder<TurboLocationModel> holder, @Nullable TurboLocationModel data) {
            doUpdateData();
        }
    };

    private Context context;

    SunForecastDataManager(Context context, int dataTimesToLiveHours) {
        super(SunForecast.class, dataTimesToLiveHours);
        this.context = context;

        turboDataManager.addDataListener(turboDataListener);
        unitSettings.addUnitsSettingsListener(unitListener);
    }

    @Override
    protected void onInjectComponents() {
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
    }

    @Override
    void doUpdateData() {
        LogUtils.d(tag, "doUpdateData ::");
        LocationInfo locationInfo = currentLocationHolder.getData();
        if (locationInfo == null) {
            LogUtils.w(tag, "doUpdateData :: skipping, location info is null");
            return;
        }

        NDaysForecastLoader nDaysForecastLoader = createNDaysForecastLoader(locationInfo.getLatitude(), locationInfo.getLongitude(), DAYS_IN_CHART);
        // The loader runs on the io scheduler, and both callbacks run on the Android main thread,
        // so parseData and setData execute there.
        nDaysForecastLoader.observable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(forecast -> {
                    List<DailySunForecast> dailySunForecastList = parseData(context, forecast);
                    setData(new SunForecast(dailySunForecastList));
                }, throwable -> {
                    setData(null);
                });

    }

    /**
     * Days missing sunrise or sunset are skipped, and a ParseException skips only that day.
     * The first kept entry is labelled as today and the rest use the day of week, or "" if it is
     * missing.
     */
    private List<DailySunForecast> parseData(Context context, NDaysForecast nDaysForecast) {
        List<DailySunForecast> resultList = new ArrayList<>();
        List<Forecast> forecasts = nDaysForecast.getForecasts();

        for (int i = 0; i < DAYS_IN_CHART; i++) {
            Forecast forecast = forecasts.get(i);
            if (forecast.getSunrise() != null && forecast.getSunset() != null) {
                // The next day's entry, or null for the last entry in the list. It is used only to
                // place the night midpoint.
                Forecast nextDayForecast = i < forecasts.size() - 1 ? nDaysForecast.getForecasts().get(i + 1) : null;
                try {
                    DailySunForecast.Builder forecastBuilder = DailySunForecast.builder();

                    // The offset is taken from the day's local valid time and stored with the
                    // entry as its time zone.
                    String timeZoneOffset = TimeDateUtils.getTimeZoneOffset(forecast.getFcstValidLocal());
                    Date sunriseTime = SUN_TIME_FORMAT.parse(forecast.getSunrise());
                    Date sunSetTime = SUN_TIME_FORMAT.parse(forecast.getSunset());
                    // add 24 hour
                    if (sunriseTime.after(sunSetTime)) {
                        // If sunset parses to an earlier instant than sunrise, it is moved one day
                        // forward so that daylight has a positive length.
                        sunSetTime = TimeDateUtils.addDays(sunSetTime, 1);
                    }
                    Date nextDaySunriseTime = createNextDaySunriseTime(nextDayForecast, sunriseTime);

                    // Midpoint of daylight: a sunrise at 06:00 and a sunset at 18:00 give 12:00.
                    // The sum of the two millisecond values stays well inside the long range.
                    Date high = new Date((sunriseTime.getTime() + sunSetTime.getTime()) / 2);
                    // Midpoint of the night: a sunset at 18:00 and a next sunrise at 06:10 give
                    // 00:05 on the following day.
                    Date low = new Date((sunSetTime.getTime() + nextDaySunriseTime.getTime()) / 2);

                    forecastBuilder.setTimeZone(timeZoneOffset);
                    forecastBuilder.setSunriseTime(sunriseTime);
                    forecastBuilder.setHigh(high);
                    forecastBuilder.setSunsetTime(sunSetTime);
                    forecastBuilder.setLow(low);
                    // The label depends on how many entries have been kept so far, not on i. If
                    // day 0 is skipped, day 1 receives the today label.
                    forecastBuilder.setLabel(
                            resultList.isEmpty()
                                    ? context.getString(R.string.today_label)
                                    : (forecast.getDow() != null ? forecast.getDow() : ""));

                    resultList.add(forecastBuilder.build());
                } catch (ParseException e) {
                    LogUtils.e(tag, "parseData :: Error while parsing Daily Sun forecast data: ", e);
                }
            }
        }

        return resultList;
    }

    /**
     * When the next day is missing or has no sunrise, this falls back to the current sunrise plus
     * one day, so 06:00 becomes 06:00 on the following day.
     */
    private Date createNextDaySunriseTime(Forecast nextDayForecast, Date currentDaySunriseTime) throws ParseException {
        if (nextDayForecast != null && nextDayForecast.getSunrise() != null) {
            return SUN_TIME_FORMAT.parse(nextDayForecast.getSunrise());
        } else {
            return TimeDateUtils.addDays(currentDaySunriseTime, 1);
        }
    }

    /**
     * Builds a new loader and its component graph on every call, set up with the given coordinates
     * and day count.
     */
    private NDaysForecastLoader createNDaysForecastLoader(double latitude, double longitude, int numberOfDays) {
        return new NDaysForecastLoader(DaggerNDaysForecastInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .nDaysForecastModule(new NDaysForecastModule.Builder()
                        .locationLatLng(latitude, longitude)
                        .numberOfDays(numberOfDays)
                        .build())
                .build());
    }
}
