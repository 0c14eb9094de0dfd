/*
 * Prepares daily forecast data for ForecastDailyView and handles its user actions. onStart
 * subscribes to unit settings and the app location. onStop drops those and the forecast
 * subscription, which onLayoutReady adds only once the fragment reports its layout. Each non-null
 * forecast goes through onDataLoaded, which sends the unit labels and then graph data built by
 * fillGraphData. That step collects hourly temperature, precipitation and wind points for each day
 * and picks each day's high and low hours; fillHighLowPointers then prunes points that sit close
 * together. Day selection is posted as events on the forecast view bus, and the twc action opens a
 * deep link for the last known location.
 */
package com.valdara.android.radar.ui.forecast;

import android.content.Intent;
import android.net.Uri;

import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.data.expandedinfo.HourForecast;
import com.valdara.android.radar.data.expandedinfo.WeatherForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.utils.DeepLinkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

class ForecastDailyPresenter extends BaseFragmentPresenter<ForecastDailyView, ForecastViewComponentsInjector>
        implements FragmentPresenter<ForecastDailyView, ForecastViewComponentsInjector> {

    @Inject
    LocationFeatureProvider locationFeatureProvider;

    @Inject
    AppSettingsHolder appSettingsHolder;

    @Inject
    AppDataManagerProvider dataManagerProvider;

    @Inject
    @Named("ForecastViewComponents.FORECAST_VIEW_BUS")
    EventBus forecastViewBus;

    /**
     * Holds the latest units from unitsSettingsListener; onDataLoaded reads its labels.
     */
    private Units units;

    /**
     * Holds the last non-null location, which stays in place when the holder reports null;
     * onTwcClick reads it.
     */
    private LocationInfo locationInfo;

    private final UnitsSettings.UnitsSettingsListener unitsSettingsListener = new UnitsSettings.DefaultUnitSettings() {
        @Override
        public void onUnitsRegistered(UnitsSettings newSettings, Units currentUnits) {
            // Registration and change both only store the units; nothing is redrawn here, so new
            // labels appear with the next forecast.
            if (units != currentUnits) {
                units = currentUnits;
            }
        }

        @Override
        public void onUnitsChanged(UnitsSettings newSettings, Units newUnits) {
            if (units != newUnits) {
                units = newUnits;
            }
        }
    };

    private final DataHolder.DataListener<LocationInfo> currentLocationInfoDataListener = new DataHolder.DefaultDataListener<LocationInfo>() {
        @Override
        public void onRegistered(DataHolder<LocationInfo> dataHolder, @Nullable LocationInfo locationInfo) {
            LogUtils.d(tag, "currentLocationInfoDataListener::onRegistered :: holder = " +
                    dataHolder + ", data = " + locationInfo);
            if (locationInfo != null) {
                ForecastDailyPresenter.this.locationInfo = locationInfo;
            }
        }

        @Override
        public void onDataChanged(DataHolder<LocationInfo> dataHolder, @Nullable LocationInfo locationInfo) {
            LogUtils.d(tag, "currentLocationInfoDataListener::onDataChanged :: holder = " +
                    dataHolder + ", data = " + locationInfo);
            if (locationInfo != null) {
                ForecastDailyPresenter.this.locationInfo = locationInfo;
            }
        }
    };

    private final DataHolder.DataListener<WeatherForecast> weatherForecastDataListener = new DataHolder.DefaultDataListener<WeatherForecast>() {
        @Override
        public void onRegistered(DataHolder<WeatherForecast> dataHolder, @Nullable WeatherForecast data) {
            LogUtils.d(tag, "weatherForecastDataListener::onRegistered :: holder = " +
                    dataHolder + ", forecast = " + data);
            // A null forecast is ignored, so the view keeps what it last showed.
            if (data != null) {
                onDataLoaded(data);
            }
        }

        @Override
        public void onDataChanged(DataHolder<WeatherForecast> dataHolder, @Nullable WeatherForecast data) {
            LogUtils.d(tag, "weatherForecastDataListener::onDataChanged :: holder = " +
                    dataHolder + ", forecast = " + data);
            if (data != null) {
                onDataLoaded(data);
            }
        }
    };

    @Override
    protected void onInjectComponents(ForecastViewComponentsInjector injectors) {
        injectors.inject(this);
    }

    public void onLayoutReady() {
        // Added here rather than in onStart so forecast data reaches the view only after its
        // layout; onStop removes it, and the fragment adds its layout listener again for each new
        // view.
        dataManagerProvider.getWeatherForecastDataManager().addDataListener(weatherForecastDataListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        appSettingsHolder.getUnitsSettings().addUnitsSettingsListener(unitsSettingsListener);
        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder().addDataListener(currentLocationInfoDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        appSettingsHolder.getUnitsSettings().removeUnitsSettingsListener(unitsSettingsListener);
        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP).getDataHolder()
                .removeDataListener(currentLocationInfoDataListener);
        dataManagerProvider.getWeatherForecastDataManager().removeDataListener(weatherForecastDataListener);
    }

    public void onDaySelected(int position, DayForecast item) {
        // The tab event is posted before the item event that carries the tapped day's position;
        // the DayForecast argument is not used.
        forecastViewBus.post(new SelectHourlyTabEvent());
        forecastViewBus.post(new SelectHourlyForecastItemEvent(position));
    }

    public void onTwcClick() {
        // Does nothing until a location has been received.
        if (locationInfo != null) {
            final Intent twcIntent = DeepLinkUtils.getTwcIntent15Day(locationInfo.getLatitude(), locationInfo.getLongitude());
            // If no installed activity resolves the deep link, the store link returned by
            // DeepLinkUtils is opened with ACTION_VIEW instead.
            if (twcIntent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(twcIntent);
            } else {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUtils.getTwcPlayStoreLink())));
            }
        }
    }

    private void onDataLoaded(WeatherForecast data) {
        // A forecast without a day list changes nothing on screen.
        if (data.getDayForecasts() != null) {
            final List<DayForecast> dayForecasts = data.getDayForecasts();

            // units must already hold a value from unitsSettingsListener, which onStart registers,
            // by the time the forecast listener delivers data.
            final String temp = units.getTemperatureUnits().getTempLabel() + "°";
            final String wind = units.getWindSpeedUnits().getLabel();

            // Labels are sent before the graph, and both come from the same forecast.
            getView().showUnits(temp, wind);
            getView().showGraph(dayForecasts, fillGraphData(dayForecasts));
        }
    }

    private List<DayGraphData> fillGraphData(List<DayForecast> dayForecasts) {
        // Builds one DayGraphData for each day, with three parallel lists of hourly points in hour
        // order.
        final List<DayGraphData> graphData = new ArrayList<>(dayForecasts.size());

        for (int i = 0; i < dayForecasts.size(); i++) {
            final List<HourForecast> hourForecasts = dayForecasts.get(i).getHourForecasts();
            final int hoursQty = hourForecasts.size();

            DayGraphData data = new DayGraphData();

            final List<Integer> temps = new ArrayList<>(hoursQty);
            final List<Integer> precipPercents = new ArrayList<>(hoursQty);
            final List<Integer> windSpeeds = new ArrayList<>(hoursQty);

            for (int j = 0; j < hoursQty; j++) {
                final HourForecast item = hourForecasts.get(j);
                // Null hours become null placeholders only on the first day, which keeps its lists
                // aligned with its hour positions; later days drop them, so their lists can be
                // shorter than their hour lists.
                if (item != null) {
                    temps.add(item.getCurrentTemp());
                    precipPercents.add(item.getPrecipPercent());
                    windSpeeds.add(item.getWindSpeed());
                } else {
                    if (i == 0) {
                        temps.add(null);
                        precipPercents.add(null);
                        windSpeeds.add(null);
                    }
                }
            }

            data.setTempPoints(temps);
            data.setWindPoints(windSpeeds);
            data.setPrecipPoints(precipPercents);

            graphData.add(data);
        }

        // Runs after every day is built, because the pruning compares each day with the next.
        fillHighLowPointers(graphData, dayForecasts);
        return graphData;
    }

    /**
     * Returns the position of the latest highest or earliest lowest non-null point, or -1 if none.
     */
    private static int hourlyExtremeIndex(List<Integer> points, boolean highest) {
        int index = -1;
        for (int j = 0; j < points.size(); j++) {
            final Integer value = points.get(j);
            // With highest, >= moves the index onto each equal value, giving the last maximum;
            // with lowest, strict < keeps the first minimum. For [5, 9, 3, 9, 3] the high is 3 and
            // the low is 2.
            if (value != null && (index < 0
                    || (highest ? value >= points.get(index) : value < points.get(index)))) {
                index = j;
            }
        }
        return index;
    }

    private void fillHighLowPointers(List<DayGraphData> graphData, List<DayForecast> dayForecasts) {
        final Comparator<Integer> comparator = Integer::compareTo;

        for (int i = 0; i < graphData.size(); i++) {
            final DayGraphData dayGraphData = graphData.get(i);
            final DayForecast dayForecast = dayForecasts.get(i);
            final List<Integer> temps = dayGraphData.getTempPoints();
            final List<Integer> subList;
            final int highInd;
            final int lowInd;
            final int offset;
            // Days after the first skip their first three hourly points, which subList requires to
            // exist; offset, here 3, maps sublist positions back to day positions. For temps [10,
            // 11, 12, 15, 18, 18, 14] the sublist [15, 18, 18, 14] gives a high of 3 + 2 = 5, the
            // last 18, and a low of 3 + 3 = 6.
            if (i > 0) {
                subList = temps.subList(3, temps.size());
                offset = temps.size() - subList.size();
                highInd = offset + subList.lastIndexOf(Collections.max(subList, comparator));
                lowInd = offset + subList.indexOf(Collections.min(subList, comparator));
            } else {
                subList = temps.subList(0, temps.size());
                offset = 0;
                // The first day matches the day's reported max and min against its hourly points,
                // taking the hourly extremes only when a reported value is not among them.
                final int highFound = subList.lastIndexOf(dayForecast.getMaxTemp());
                final int lowFound = subList.indexOf(dayForecast.getMinTemp());
                // For hours [4, 7, 7, 2] with a reported max of 7 and min of 1, high is 2, the
                // last 7, and low falls back to 3, the position of the first 2.
                highInd = offset + (highFound >= 0 ? highFound : hourlyExtremeIndex(subList, true));
                lowInd = offset + (lowFound >= 0 ? lowFound : hourlyExtremeIndex(subList, false));
            }

            List<Integer> indexes = new LinkedList<>();
            indexes.add(highInd);
            indexes.add(lowInd);

            // Sorting puts the earlier hour first, whichever is the high or the low, so index 0 is
            // the day's first point and the last index is its last; the pair may hold the same
            // hour twice.
            Collections.sort(indexes, comparator);

            dayGraphData.setInflectionPointPositions(indexes);
        }

        // Stops one short of the end because each day is compared with the next, so the last day
        // is never pruned, and a one-day forecast skips both rules below.
        for (int i = 0; i < graphData.size() - 1; i++) {
            final DayGraphData currData = graphData.get(i);
            final DayGraphData nextData = graphData.get(i+1);

            final int lastHour = currData.getInflectionPointPositions().get(currData.getInflectionPointPositions().size() - 1);
            final int lastHourTemp = currData.getTempPoints().get(lastHour);

            final int nextDayFirstHour = nextData.getInflectionPointPositions().get(0);
            final int nextDayFirstHourTemp = nextData.getTempPoints().get(nextDayFirstHour);

            // Counts the hours from this day's last point to the end of its list, plus the next
            // day's first position. With 24 points, a last point at 22 and a next first point at
            // 1, counter is 24 - 1 - 22 + 1 = 2.
            final int counter = currData.getTempPoints().size() - 1 - lastHour + nextDayFirstHour;

            // When the last point is within four hours and three degrees of the next day's first
            // point, it is dropped from a copy, and the copy replaces the day's list.
            if (counter <= 4 && Math.abs(lastHourTemp - nextDayFirstHourTemp) <= 3) {
                final List<Integer> currDayInflectionIndexes = new LinkedList<>(currData.getInflectionPointPositions());
                currDayInflectionIndexes.remove(currData.getInflectionPointPositions().size() - 1);

                currData.setInflectionPointPositions(currDayInflectionIndexes);
            }

            // On the first day only, two points four or fewer positions apart keep just the
            // earlier one; this also drops the repeat when the high and low fell on the same hour.
            if (i == 0 && currData.getInflectionPointPositions().size() > 1) {
                final List<Integer> currDayInflectionIndexes = new LinkedList<>(currData.getInflectionPointPositions());
                final int hour1 = currDayInflectionIndexes.get(0);
                final int hour2 = currDayInflectionIndexes.get(1);

                if (hour2 - hour1 <= 4) {
                    currDayInflectionIndexes.remove(1);
                    currData.setInflectionPointPositions(currDayInflectionIndexes);
                }
            }
        }
    }
}
