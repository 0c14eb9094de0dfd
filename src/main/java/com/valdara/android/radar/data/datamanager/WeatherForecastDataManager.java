/*
 * Builds multi-day chart data for the current location by fetching an hourly forecast and a daily
 * forecast together and merging them into one WeatherForecast. The constructor registers listeners
 * so that a change in turbo data or in the selected units reruns doUpdateData. That method reads
 * the current location, starts both loaders, zips their results and publishes them on the main
 * thread through setData. parseDayForecasts walks the daily entries and builds each day's header
 * with parseDayForecast. It collects that day's hours with parseHourForecastsForDay and pads the
 * hour list to a fixed length with addHistoryData.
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
import com.valdara.android.radar.data.Loader;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.data.expandedinfo.HourForecast;
import com.valdara.android.radar.data.expandedinfo.WeatherForecast;
import com.valdara.android.radar.data.forecast.DaggerNDaysForecastInjector;
import com.valdara.android.radar.data.forecast.Forecast;
import com.valdara.android.radar.data.forecast.NDaysForecast;
import com.valdara.android.radar.data.forecast.NDaysForecastLoader;
import com.valdara.android.radar.data.forecast.NDaysForecastModule;
import com.valdara.android.radar.data.hourlyforecast.DaggerNHoursForecastInjector;
import com.valdara.android.radar.data.hourlyforecast.NHoursForecast;
import com.valdara.android.radar.data.hourlyforecast.NHoursForecastLoader;
import com.valdara.android.radar.data.hourlyforecast.NHoursForecastModule;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.WxIconItem;
import com.valdara.android.radar.utils.TimeDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeatherForecastDataManager extends AbstractPersistenceDataManager<WeatherForecast> {

    private static final int HOURS_IN_DAY = 24;
    /**
     * Requests 15 * 24 = 360 hourly entries from the hourly loader.
     */
    private static final int NUMBER_OF_HOURS_TO_LOAD = 15 * HOURS_IN_DAY;
    /**
     * Added to every wind direction, in degrees, by updateWindDir.
     */
    private static final int WIND_OFFSET = 180;

    @Inject
    @Named("AppLocationDataHolder")
    CurrentLocationDataHolder currentLocationHolder;
    @Inject
    UnitsSettings unitSettings;
    @Inject
    AppSettingsHolder appSettingsHolder;
    @Inject
    TurboDataManager turboDataManager;
    private Context context;

    /**
     * turboDataManager and unitSettings are dereferenced in this body, so they must already hold
     * their injected values when it runs, or registering the listeners throws.
     */
    WeatherForecastDataManager(Context context, int defaultValue) {
        super(WeatherForecast.class, defaultValue);
        this.context = context;
        // Any new turbo value, including null, triggers a full reload of both forecasts.
        DataHolder.DefaultDataListener<TurboLocationModel> turboDataListener = new DataHolder.DefaultDataListener<TurboLocationModel>() {
            @Override
            public void onDataChanged(DataHolder<TurboLocationModel> dataHolder,
                                      @Nullable TurboLocationModel newData) {
                doUpdateData();
            }
        };
        turboDataManager.addDataListener(turboDataListener);
        // A change of units also reloads, because unit labels and values are fixed into each
        // DayForecast when it is built.
        UnitsSettings.DefaultUnitSettings unitsListener = new UnitsSettings.DefaultUnitSettings() {
            @Override
            public void onUnitsChanged(UnitsSettings unitsSettings, Units units) {
                doUpdateData();
            }
        };
        unitSettings.addUnitsSettingsListener(unitsListener);
    }

    @Override
    void doUpdateData() {
        LogUtils.d(tag, "doUpdateData ::");
        LocationInfo locationInfo = currentLocationHolder.getData();
        // Without a location nothing is loaded and the data that was set earlier stays in place.
        if (locationInfo == null) {
            LogUtils.w(tag, "doUpdateData :: skipping, location info is null");
            return;
        }
        Observable<NHoursForecast> nHoursLoaderObservable =
                createNHoursLoader(locationInfo.getLatitude(),
                        locationInfo.getLongitude()).observable();
        Observable<NDaysForecast> nDaysForecastObservable =
                createNDaysForecastLoader(locationInfo.getLatitude(),
                        locationInfo.getLongitude(),
                        context.getResources().getInteger(R.integer.days_in_daily_chart)).observable();

        // zip emits only after both loaders have produced a value and pairs them into one list of
        // days; an error from either loader goes to the error callback instead.
        Observable.zip(nHoursLoaderObservable, nDaysForecastObservable, (nHoursForecast, nDaysForecast) -> {
            return parseDayForecasts(context, nHoursForecast, nDaysForecast);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<DayForecast> dayForecasts) -> {
                    // Runs on the Android main thread because of observeOn, while the loading and
                    // parsing run on the io scheduler.
                    setData(new WeatherForecast(dayForecasts));
                }, (Throwable throwable) -> {
                    // A failure in either loader or during parsing clears the data to null instead
                    // of keeping the previous result.
                    setData(null);
                });
    }

    private Loader<NDaysForecast> createNDaysForecastLoader(double latitude,
                                                            double longitude,
                                                            int daysToLoad) {
        return new NDaysForecastLoader(DaggerNDaysForecastInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .nDaysForecastModule(new NDaysForecastModule.Builder()
                        .locationLatLng(latitude, longitude)
                        .numberOfDays(daysToLoad)
                        .build())
                .build());
    }

    private Loader<NHoursForecast> createNHoursLoader(double latitude, double longitude) {
        return new NHoursForecastLoader(DaggerNHoursForecastInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .nHoursForecastModule(new NHoursForecastModule.Builder()
                        .coordinates(latitude, longitude)
                        .numberOfHours(NUMBER_OF_HOURS_TO_LOAD)
                        .build())
                .build());
    }

    private List<DayForecast> parseDayForecasts(Context context, NHoursForecast nHoursForecast,
                                                NDaysForecast nDaysForecast) {
        LogUtils.d(tag, "parseDayForecasts :: nHoursForecast = " + nHoursForecast +
                ", nDaysForecast = " + nDaysForecast);
        // The chart's day count sets both the initial list capacity and the most days that can be
        // produced.
        final int daysInChart = context.getResources().getInteger(R.integer.days_in_daily_chart);
        int counter = 0;
        final List<DayForecast> dailyForecastItems = new ArrayList<>(daysInChart);

        // Stops when the chart is full or the daily entries run out. A day that has no matching
        // hours is not added, so the next daily entry can take its slot.
        while (dailyForecastItems.size() < daysInChart &&
                counter < nDaysForecast.getForecasts().size()) {
            Forecast dailyForecast = nDaysForecast.getForecasts().get(counter++);
            // isEmpty is true only until the first day is added, so the first day actually kept
            // gets the "today" label.
            DayForecast.Builder itemBuilder = parseDayForecast(context, dailyForecast,
                    dailyForecastItems.isEmpty(), unitSettings.getUnits());
            List<HourForecast> hourForecastItems =
                    parseHourForecastsForDay(dailyForecast, nHoursForecast);
            if (!hourForecastItems.isEmpty()) {
                // The extremes are computed before addHistoryData inserts null placeholders, which
                // these comparators could not take.
                int daysMaxHourTemperature = Collections.max(hourForecastItems,
                        (o1, o2) -> o1.getCurrentTemp().compareTo(o2.getCurrentTemp())).getCurrentTemp();
                int daysMinHourTemperature = Collections.min(hourForecastItems,
                        (o1, o2) -> o1.getCurrentTemp().compareTo(o2.getCurrentTemp())).getCurrentTemp();
                int daysMaxHourWind = Collections.max(hourForecastItems,
                        (o1, o2) -> o1.getWindSpeed().compareTo(o2.getWindSpeed())).getWindSpeed();
                addHistoryData(hourForecastItems);
                itemBuilder.setHourForecasts(hourForecastItems, daysMaxHourTemperature, daysMinHourTemperature, daysMaxHourWind);
                dailyForecastItems.add(itemBuilder.build());
            }
        }
        return dailyForecastItems;
    }

    /**
     * Returns the hours whose local date (the yyyy-mm-dd part picked out by the regex) equals the
     * daily entry's date, followed by the first hour of the next date. Hours before the day are
     * skipped, and an hour whose string has no date is ignored. A daily entry with no readable
     * date yields an empty list, which the caller drops.
     */
    private List<HourForecast> parseHourForecastsForDay(Forecast dayForecast,
                                                        NHoursForecast nHoursForecast) {
        String currentForecastDate =
                TimeDateUtils.extractDateFromTimeString(dayForecast.getFcstValidLocal(),
                        "(\\d{1,4}[\\-]\\d{2}[\\-]\\d{2})");
        if (currentForecastDate == null) {
            return Collections.emptyList();
        }
        List<HourForecast> hourForecasts = new ArrayList<>();
        List<com.valdara.android.radar.data.hourlyforecast.Forecast> hourlyForecasts = nHoursForecast.getForecasts();
        // Holds the index of the last hour that matched the day; the hour that closes the list is
        // taken relative to it.
        int lastDateIndex = 0;
        for (int i = 0; i < hourlyForecasts.size(); i++) {
            com.valdara.android.radar.data.hourlyforecast.Forecast hourForecast = hourlyForecasts.get(i);
            String hourTimeDate = TimeDateUtils.extractDateFromTimeString(hourForecast.getFcstValidLocal(), "(\\d{1,4}[\\-]\\d{2}[\\-]\\d{2})");
            if (hourTimeDate == null) {
                continue;
            }
            com.valdara.android.radar.data.hourlyforecast.Forecast previousHourForecast;
            com.valdara.android.radar.data.hourlyforecast.Forecast nextHourForecast;

            if (!hourTimeDate.equals(currentForecastDate)) {
                // Until the first match, hours from other dates, such as earlier days, are just
                // passed over.
                if (hourForecasts.isEmpty()) {
                    continue;
                }
                // first hour of the next day closes the current day's list
                previousHourForecast = lastDateIndex + 1 > 0 ? hourlyForecasts.get(lastDateIndex) : null;
                com.valdara.android.radar.data.hourlyforecast.Forecast item = hourlyForecasts.get(lastDateIndex + 1);
                // The next neighbour is null when the closing hour is the last entry in the hourly
                // list.
                nextHourForecast = lastDateIndex + 1 < hourlyForecasts.size() - 1 ? hourlyForecasts.get(lastDateIndex + 2) : null;
                hourForecasts.add(parseHourForecast(previousHourForecast, item, nextHourForecast));
                // Hours of later days are never scanned, because each call handles only one day.
                break;
            } else {
                lastDateIndex = i;
                // Neighbours come from the full hourly list, so the first and last hours of a day
                // use temperatures from the adjacent days.
                previousHourForecast = i > 0 ? hourlyForecasts.get(i - 1) : null;
                nextHourForecast = i < hourlyForecasts.size() - 1 ? hourlyForecasts.get(i + 1) : null;
                HourForecast item = parseHourForecast(previousHourForecast, hourForecast, nextHourForecast);
                hourForecasts.add(item);
            }
        }
        return hourForecasts;
    }

    /**
     * Pads the front of the list with nulls until it holds 25 entries (a full day plus the closing
     * hour); longer lists are left as they are. Example: an evening start with 10 entries gets 15
     * nulls inserted at index 0, so the real hours end up at the end. The list is changed in
     * place, so it must be mutable.
     */
    private void addHistoryData(List<HourForecast> hourForecasts) {
        if (hourForecasts.size() < HOURS_IN_DAY + 1) {
            int zeroDataElements = (HOURS_IN_DAY + 1) - hourForecasts.size();
            for (int i = 0; i < zeroDataElements; i++) {
                hourForecasts.add(0, null);
            }
        }
    }

    private HourForecast parseHourForecast(com.valdara.android.radar.data.hourlyforecast.Forecast previousForecast,
                                           com.valdara.android.radar.data.hourlyforecast.Forecast currentForecast,
                                           com.valdara.android.radar.data.hourlyforecast.Forecast nextForecast) {
        // If the time string cannot be parsed, hourDate stays null and the hour is still built,
        // just without a time.
        Date hourDate = null;
        try {
            hourDate = TimeDateUtils.parseForecastTimeString(currentForecast.getFcstValidLocal());
        } catch (ParseException pe) {
            LogUtils.e(tag, "unable to parse data string", pe);
        }
        // Passes the previous and next hour's temperatures along with the current one, which are
        // null at the ends of the hourly list; a dayInd of "D" marks a daytime hour.
        return HourForecast.builder()
                .setPrecipForecast(calcPrecipPercent(currentForecast.getPop()),
                        currentForecast.getQpf(),
                        currentForecast.getSnowQpf())
                .setTempForecast(previousForecast != null ? previousForecast.getTemp() : null,
                        currentForecast.getTemp(),
                        nextForecast != null ? nextForecast.getTemp() : null)
                .setWindForecast(currentForecast.getWspd(), updateWindDir(currentForecast.getWdir()))
                .setDayHour(currentForecast.getDayInd().equals("D"))
                .setTime(hourDate)
                .setIconResourceId(new WxIconItem(currentForecast.getIconCode()).getNotificationId())
                .build();
    }

    private DayForecast.Builder parseDayForecast(Context context,
                                                 Forecast forecast,
                                                 boolean isTodayForecast,
                                                 Units currentUnits) {
        // Uses the pattern from resources with the default locale; it is only applied to days
        // other than the first.
        SimpleDateFormat formatter = new SimpleDateFormat(context.getString(R.string.charts_date_format));
        // fcstValid is in epoch seconds, so it is converted to milliseconds for Date.
        Date day = new Date(TimeUnit.SECONDS.toMillis(forecast.getFcstValid()));
        // Snow units reuse the precipitation symbol for ENGLISH units; every other unit system
        // gets "cm".
        DayForecast.Builder itemBuilder = DayForecast.builder()
                .setDayOfWeek(forecast.getDow())
                .setWindUnits(currentUnits.getWindSpeedUnits().getLabel())
                .setPrecipUnits(currentUnits.getPrecipUnits().getSymbol())
                .setSnowUnits(currentUnits == Units.ENGLISH ?
                        currentUnits.getPrecipUnits().getSymbol() : "cm")
                .setDayLabel(isTodayForecast ?
                        context.getString(R.string.today_label) : formatter.format(day));
        // The day-part fields and the night icon are set only when that part is present; otherwise
        // the builder keeps its defaults.
        if (forecast.getDay() != null) {
            itemBuilder.setPrecipPercent(calcPrecipPercent(forecast.getDay().getPop()))
                    .setQpf(forecast.getDay().getQpf())
                    .setSnowQpf(forecast.getDay().getSnowQpf())
                    .setWindDir(updateWindDir(forecast.getDay().getWdir()))
                    .setWindSpeed(forecast.getDay().getWspd())
                    .setDayIconResourceId(new WxIconItem(forecast.getDay().getIconCode()).getNotificationId());
        }
        if (forecast.getNight() != null) {
            itemBuilder.setNightIconResourceId(new WxIconItem(forecast.getNight().getIconCode()).getNotificationId());
        }
        return itemBuilder;
    }

    /**
     * Rounds to the nearest ten, with halves going up: 44 gives 49 / 10 * 10 = 40, and 45 gives
     * 50; a null probability counts as 0.
     */
    private int calcPrecipPercent(Integer pop) {
        if (pop == null) {
            return 0;
        } else {
            return (pop + 5) / 10 * 10;
        }
    }

    /**
     * Shifts the direction by 180 degrees without wrapping, so 90 becomes 270 and 270 becomes 450;
     * a null direction passes through as null.
     */
    private Integer updateWindDir(Integer windDir) {
        if (windDir == null) {
            return null;
        }
        return windDir + WIND_OFFSET;
    }

    @Override
    protected void onInjectComponents() {
        // Fills the @Inject fields from the app-wide component.
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
    }

}
