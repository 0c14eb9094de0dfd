/*
 * Turns a sun forecast into graph geometry for the sunrise/sunset screen. After onLayoutReady the
 * presenter listens to the sun forecast data manager until onStop. Each non-null forecast is
 * flattened into x/y points, cut into overlapping three-point sections, grouped three sections per
 * day, and passed to the view with the raw forecasts. Every x is measured from one day before the
 * first sunset, and every y lies on a sine curve between -1 at the low and 1 at the high.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.expandedinfo.DailySunForecast;
import com.valdara.android.radar.data.expandedinfo.SunForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.utils.TimeDateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

class SunriseSunsetPresenter
        extends BaseFragmentPresenter<SunriseSunsetView, SunriseSunsetViewComponentsInjector>
        implements FragmentPresenter<SunriseSunsetView, SunriseSunsetViewComponentsInjector> {

    /**
     * Set in onInjectComponents; it must be injected before onLayoutReady or onStop runs.
     */
    @Inject AppDataManagerProvider dataManagerProvider;

    @Override protected void onInjectComponents(SunriseSunsetViewComponentsInjector injector) {
        injector.inject(this);
    }

    /**
     * onStop undoes this registration, so updates reach the view only between this call and the
     * next stop.
     */
    public void onLayoutReady() {
        LogUtils.d(tag, "onLayoutReady :: ");
        dataManagerProvider.getSunForecastDataManager().addDataListener(forecastDataListener);
    }

    @Override public void onStop() {
        super.onStop();
        dataManagerProvider.getSunForecastDataManager().removeDataListener(forecastDataListener);
    }

    /**
     * Both callbacks forward only non-null forecasts, so a holder with no data leaves the view as
     * it is rather than showing the no-data state.
     */
    private final DataHolder.DataListener<SunForecast> forecastDataListener =
            new DataHolder.DefaultDataListener<SunForecast>() {
                @Override
                public void onRegistered(DataHolder<SunForecast> holder, @Nullable SunForecast data) {
                    LogUtils.d(tag, "forecastDataListener::onRegistered :: "
                                    + "holder = " + holder
                                    + ", forecast = " + data
                    );
                    if (data != null) {
                        onDataLoaded(data);
                    }
                }

                @Override
                public void onDataChanged(DataHolder<SunForecast> holder, @Nullable SunForecast data) {
                    LogUtils.d(tag, "forecastDataListener::onDataChanged :: "
                                    + "holder = " + holder
                                    + ", forecast = " + data
                    );
                    if (data != null) {
                        onDataLoaded(data);
                    }
                }
            };

    private void onDataLoaded(SunForecast sunForecast) {
        LogUtils.d(tag, "onDataLoaded:: forecast = " + sunForecast);
        // A null or empty daily list shows the no-data state. The builders below read
        // forecasts.get(0), so they need at least one day.
        if (sunForecast.getSunForecasts() != null && !sunForecast.getSunForecasts().isEmpty()) {
            List<DailySunForecast> forecasts = sunForecast.getSunForecasts();
            List<SunGraphPoint> points = createPointsList(forecasts);
            List<SunGraphDay> days = createSunGraphDays(points, forecasts);
            getView().showGraph(days, forecasts);
        } else {
            getView().showNoData();
        }
    }

    /**
     * Builds 4n + 3 points for n days: a start point, a night point, four per day (sunrise, high,
     * sunset, low) and a closing sunrise. Sunrise and sunset share one y.
     */
    private List<SunGraphPoint> createPointsList(List<DailySunForecast> forecasts) {
        LogUtils.d(tag, "createPointsList::");

        List<SunGraphPoint> pointsList = new ArrayList<>();

        // This is x = 0 for every later point, and its y reuses the first day's sunrise height.
        Date startPointDate = TimeDateUtils.addDays(forecasts.get(0).getSunsetTime(), -1);
        pointsList.add(new SunGraphPoint(
                calcXForDate(startPointDate, startPointDate),
                calcSunriseYPosition(forecasts.get(0))
        ));

        // The night point sits halfway between the start point and the first sunrise, at the
        // bottom of the curve.
        Date sunsetTimeOnPreviousDay = new Date((startPointDate.getTime() + forecasts.get(0).getSunriseTime().getTime()) / 2);

        Double yPosition = -1D;
        pointsList.add(new SunGraphPoint(
                calcXForDate(sunsetTimeOnPreviousDay, startPointDate),
                yPosition
        ));

        for (int i = 0; i < forecasts.size(); i++) {
            DailySunForecast forecast = forecasts.get(i);

            yPosition = calcSunriseYPosition(forecast);
            pointsList.add(new SunGraphPoint(
                    calcXForDate(forecast.getSunriseTime(), startPointDate),
                    yPosition
            ));

            pointsList.add(new SunGraphPoint(
                    calcXForDate(forecast.getHigh(), startPointDate),
                    1D
            ));

            pointsList.add(new SunGraphPoint(
                    calcXForDate(forecast.getSunsetTime(), startPointDate),
                    yPosition
            ));

            pointsList.add(new SunGraphPoint(
                    calcXForDate(forecast.getLow(), startPointDate),
                    -1D
            ));
        }

        // The closing point gives the last day's low a following point, so the final three-point
        // section (sunset, low, closing) is complete.
        Date sunriseTimeOnNextDay = TimeDateUtils.addDays(forecasts.get(forecasts.size() - 1).getSunriseTime(), 1);
        yPosition = calcSunriseYPosition(forecasts.get(forecasts.size() - 1));
        pointsList.add(new SunGraphPoint(calcXForDate(sunriseTimeOnNextDay, startPointDate), yPosition));

        return pointsList;
    }

    /**
     * Makes 2n + 1 sections and gives sections 2i, 2i+1 and 2i+2 to day i, so neighbouring days
     * share a boundary section. At most one day gets a now marker.
     */
    private List<SunGraphDay> createSunGraphDays(List<SunGraphPoint> points, List<DailySunForecast> forecasts) {
        LogUtils.d(tag, "createSunGraphDays::");

        final int sectionInDay = 3;

        int pointsListSize = forecasts.size();
        List<SunGraphDay> days = new ArrayList<>(pointsListSize);
        // Section i covers points 2i to 2i+2. For n = 2 that gives 5 sections using points 0 to 10.
        int sectionsListSize = pointsListSize * (sectionInDay - 1) + 1;
        List<SunGraphDaySection> daySections = new ArrayList<>(sectionsListSize);

        // neighbouring sections share their boundary point
        for (int i = 0; i < sectionsListSize; i++) {
            daySections.add(createSection(points, i * (sectionInDay - 1), sectionInDay));
        }

        boolean nowFlagChecked = false;
        for (int i = 0; i < pointsListSize; i++) {
            SunGraphDaySection firstSection;
            SunGraphDaySection secondSection;
            SunGraphDaySection third;
            Date currentDate = new Date(System.currentTimeMillis());

            int index = (sectionInDay - 1) * i;
            firstSection = daySections.get(index);

            secondSection = daySections.get(index + 1);

            third = daySections.get(index + 2);

            SunGraphPoint nowPoint = null;
            // The marker goes to the first day whose low is still ahead. If every low has passed,
            // no day gets one.
            if (!nowFlagChecked && currentDate.before(forecasts.get(i).getLow())) {
                nowPoint = createNowPoint(currentDate, forecasts, i);
                // The marker is stored in the first of this day's sections whose range contains
                // it. If none does, only the day holds it.
                for (int j = index; j < index + sectionInDay; j++) {
                    SunGraphDaySection currentSection = daySections.get(j);
                    if (currentSection.isPointInRange(nowPoint)) {
                        currentSection.setNowPoint(nowPoint);
                        break;
                    }
                }
                nowFlagChecked = true;
            }

            days.add(new SunGraphDay(firstSection, secondSection, third, nowPoint, currentDate));
        }

        return days;
    }

    /**
     * Copies sectionSize consecutive points starting at startIndex into parallel x and y lists.
     * startIndex + sectionSize must not exceed the number of points.
     */
    private SunGraphDaySection createSection(List<SunGraphPoint> points, int startIndex, int sectionSize) {
        LogUtils.d(tag, "createSection::");
        List<Integer> sectionPointsX = new ArrayList<>(sectionSize);
        List<Double> sectionPointsY = new ArrayList<>(sectionSize);

        SunGraphPoint graphPoint;
        for (int i = startIndex; i < startIndex + sectionSize; i++) {
            graphPoint = points.get(i);
            sectionPointsX.add(graphPoint.getX());
            sectionPointsY.add(graphPoint.getY());
        }

        return new SunGraphDaySection(sectionPointsX, sectionPointsY);
    }

    /**
     * Puts the current time on the falling half of the curve: at the high the argument is π/2,
     * giving 1; at the low it is 3π/2, giving -1; halfway it is π, giving 0.
     */
    private SunGraphPoint createNowPoint(Date currentDate, List<DailySunForecast> forecasts, int index) {
        LogUtils.d(tag, "createNowPoint::");
        DailySunForecast forecast = forecasts.get(index);
        // This repeats the origin used in createPointsList, so the now x matches the graph's
        // scale.
        Date startDate = TimeDateUtils.addDays(forecasts.get(0).getSunsetTime(), -1);
        Double yPositionArg = (currentDate.getTime() - forecast.getHigh().getTime()) / ((double) forecast.getLow().getTime() - forecast.getHigh().getTime()) * Math.PI + Math.PI / 2;
        Double yPosition = Math.sin(yPositionArg);
        // RoundingMode.UP rounds away from zero at two decimals, so 0.7071 becomes 0.71 and
        // -0.7071 becomes -0.71.
        yPosition = new BigDecimal(yPosition).setScale(2, RoundingMode.UP).doubleValue();
        return new SunGraphPoint(calcXForDate(currentDate, startDate), yPosition);
    }

    /**
     * The millisecond difference is cast to int before the integer division, so one x unit is
     * 1,000,000 ms. For example, 24 hours after minDate gives 86,400,000 / 1,000,000 = 86.
     */
    private Integer calcXForDate(Date date, Date minDate) {
        return (int) (date.getTime() - minDate.getTime()) / 1000000;
    }

    /**
     * Places sunrise on the rising half between low and high. At the low it gives sin(-π/2) = -1,
     * at the high 1, and a quarter of the way gives sin(-π/4) ≈ -0.7071, rounded to -0.71.
     */
    private Double calcSunriseYPosition(DailySunForecast forecast) {
        Double arg = ((double) forecast.getSunriseTime().getTime() - forecast.getLow().getTime())
                / ((double) forecast.getHigh().getTime() - forecast.getLow().getTime()) * Math.PI - Math.PI / 2;
        Double sin = Math.sin(arg);
        return new BigDecimal(sin).setScale(2, RoundingMode.UP).doubleValue();
    }
}
