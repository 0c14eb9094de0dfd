package com.valdara.android.radar.ui.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.expandedinfo.DailySunForecast;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.data.expandedinfo.HourForecast;
import com.valdara.android.radar.data.expandedinfo.SunForecast;
import com.valdara.android.radar.data.expandedinfo.WeatherForecast;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.expandedinfo.ExpandedInfoActivity;
import com.valdara.android.radar.ui.sunrisesunset.SunriseSunsetFragment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The forecasts from the expanded info screen with the stand-in server's forecast for the app
 * location: the daily chart draws a column a day with a point an hour, a tap on a day opens the
 * hourly chart, and the sun graph draws its three days with the place's own sunrise and sunset
 * times while the phone is in another zone.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (the package name only sets it apart), as in a fresh process: the data managers
// of an earlier RadarApp of the suite would otherwise still answer through the app's singletons.
@Config(qualifiers = "w400dp-h3000dp", instrumentedPackages = "com.valdara.android.radar.ui.forecast")
public class ExpandedInfoChartsTest extends ServerScreenTest {

    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void restorePhoneZone() {
        TimeZone.setDefault(phoneZone);
    }

    /** The place's clock time of a sun time of the server's first forecast day, as "5:49 AM". */
    private static String serverClock(double latitude, double longitude, String key) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT
                + "/v1/geocode/" + latitude + "/" + longitude + "/forecast/daily/3day.json").openStream(),
                StandardCharsets.UTF_8)) {
            JsonObject today = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("forecasts")
                    .get(0).getAsJsonObject();
            return LocalTime.parse(today.get(key).getAsString().substring(11, 16))
                    .format(DateTimeFormatter.ofPattern("h:mm a", Locale.US));
        }
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The series of the plots that a chart view stacks. */
    private static List<XYSeries> series(View chartView) {
        List<XYSeries> all = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) chartView).getChildCount(); i++) {
            all.addAll(((XYPlot) ((ViewGroup) chartView).getChildAt(i)).getRegistry().getSeriesList());
        }
        return all;
    }

    private static boolean hourlyChartReady(ForecastFragment forecast) {
        ForecastHourlyFragment hourly = find(forecast.getChildFragmentManager().getFragments(), ForecastHourlyFragment.class);
        return hourly != null && hourly.getView() != null
                && ((RecyclerView) hourly.getView().findViewById(R.id.hour_chart_view)).getAdapter() != null;
    }

    private static boolean drawn(ViewGroup chartContainer, int chartViewId) {
        if (chartContainer.getChildCount() == 0) {
            return false;
        }
        View first = ((ViewGroup) chartContainer.getChildAt(0)).getChildAt(0);
        return !series(first.findViewById(chartViewId)).isEmpty();
    }

    @Test
    public void forecastAndSunChartsShowTheServersForecast() throws InterruptedException, IOException {
        // The phone is on Pacific time; the place is Sydney.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        AppComponentsInjector app = ComponentsInjectors.injector(AppComponentsInjector.class);
        app.locationFeatureProvider().getLocationFeature(LocationComponentIdentifiers.APP).getLocationInfoSwitcher()
                .setCurrentLocationInfo(new LocationInfo.Builder().name("Sydney").latitude(-33.87).longitude(151.21)
                        .type(LocationInfo.Type.SEARCH).locationType(2).build());
        ExpandedInfoActivity activity = Robolectric.buildActivity(ExpandedInfoActivity.class).setup().get();
        waitFor(() -> find(activity.getSupportFragmentManager().getFragments(), ForecastFragment.class) != null
                && find(activity.getSupportFragmentManager().getFragments(), SunriseSunsetFragment.class) != null);
        ForecastFragment forecast = find(activity.getSupportFragmentManager().getFragments(), ForecastFragment.class);
        SunriseSunsetFragment sun = find(activity.getSupportFragmentManager().getFragments(), SunriseSunsetFragment.class);
        waitFor(() -> find(forecast.getChildFragmentManager().getFragments(), ForecastDailyFragment.class) != null);
        ViewGroup days = find(forecast.getChildFragmentManager().getFragments(), ForecastDailyFragment.class)
                .getView().findViewById(R.id.chart_container);
        ViewGroup sunDays = sun.getView().findViewById(R.id.chart_container);
        waitFor(() -> drawn(days, R.id.day_item_temp_chart_container) && drawn(sunDays, R.id.sun_graph)
                && app.appDataManagerProvider().getWeatherForecastDataManager().getData() != null
                && app.appDataManagerProvider().getSunForecastDataManager().getData() != null);

        // A column a day, each day's temperature line a point an hour of that day (hours already
        // past are left out).
        WeatherForecast weather = app.appDataManagerProvider().getWeatherForecastDataManager().getData();
        assertNotNull(weather);
        assertEquals(weather.getDayForecasts().size(), days.getChildCount());
        for (int d = 0; d < days.getChildCount(); d++) {
            DayForecast day = weather.getDayForecasts().get(d);
            View column = ((ViewGroup) days.getChildAt(d)).getChildAt(0);
            assertEquals(day.getDayLabel(), ((TextView) column.findViewById(R.id.hour_title)).getText().toString());
            int hours = 0;
            for (HourForecast hour : day.getHourForecasts()) {
                hours += hour == null ? 0 : 1;
            }
            assertEquals(hours, series(column.findViewById(R.id.day_item_temp_chart_container)).get(0).size());
        }

        // Three days of sun, each its previous night, day and next night over three points a part,
        // in time order (the now point may share its x, a unit of 1,000,000 ms, with a part's end).
        SunForecast sunForecast = app.appDataManagerProvider().getSunForecastDataManager().getData();
        assertEquals(3, sunDays.getChildCount());
        for (int d = 0; d < 3; d++) {
            DailySunForecast sunDay = sunForecast.getSunForecasts().get(d);
            View column = ((ViewGroup) sunDays.getChildAt(d)).getChildAt(0);
            assertEquals(sunDay.getLabel(), ((TextView) column.findViewById(R.id.day_title)).getText().toString());
            int curves = 0;
            for (XYSeries line : series(column.findViewById(R.id.sun_graph))) {
                if (line.size() >= 3) {
                    curves++;
                    for (int i = 1; i < line.size(); i++) {
                        assertTrue(line.getX(i).intValue() >= line.getX(i - 1).intValue());
                    }
                }
            }
            assertEquals(3, curves);
        }
        // Today's sunrise and sunset in the place's own clock, as the server gives them.
        View today = ((ViewGroup) sunDays.getChildAt(0)).getChildAt(0);
        assertEquals(serverClock(-33.87, 151.21, "sunrise"),
                ((TextView) today.findViewById(R.id.sunrise_label)).getText().toString());
        assertEquals(serverClock(-33.87, 151.21, "sunset"),
                ((TextView) today.findViewById(R.id.sunset_label)).getText().toString());

        // A tap on a day opens the hourly chart: the header, three days and the closing row.
        ((ViewGroup) days.getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> hourlyChartReady(forecast));
        ForecastHourlyFragment hourly = find(forecast.getChildFragmentManager().getFragments(), ForecastHourlyFragment.class);
        assertEquals(5, ((RecyclerView) hourly.getView().findViewById(R.id.hour_chart_view)).getAdapter().getItemCount());
    }

    @Test
    public void aTapOnALaterDayWhileTheHourlyChartExistsKeepsTheScreen() throws InterruptedException {
        AppComponentsInjector app = ComponentsInjectors.injector(AppComponentsInjector.class);
        app.locationFeatureProvider().getLocationFeature(LocationComponentIdentifiers.APP).getLocationInfoSwitcher()
                .setCurrentLocationInfo(new LocationInfo.Builder().name("Sydney").latitude(-33.87).longitude(151.21)
                        .type(LocationInfo.Type.SEARCH).locationType(2).build());
        ExpandedInfoActivity activity = Robolectric.buildActivity(ExpandedInfoActivity.class).setup().get();
        waitFor(() -> find(activity.getSupportFragmentManager().getFragments(), ForecastFragment.class) != null);
        ForecastFragment forecast = find(activity.getSupportFragmentManager().getFragments(), ForecastFragment.class);
        waitFor(() -> find(forecast.getChildFragmentManager().getFragments(), ForecastDailyFragment.class) != null);
        ViewGroup days = find(forecast.getChildFragmentManager().getFragments(), ForecastDailyFragment.class)
                .getView().findViewById(R.id.chart_container);
        waitFor(() -> drawn(days, R.id.day_item_temp_chart_container) && days.getChildCount() >= 5);
        ((ViewGroup) days.getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> hourlyChartReady(forecast));

        // Back on the daily chart, a tap on the fifth day, which the hourly chart (three days)
        // does not hold, still switches to the hourly chart.
        forecast.getView().findViewById(R.id.daily_tap_area).performClick();
        ((ViewGroup) days.getChildAt(4)).getChildAt(0).performClick();
        ForecastHourlyFragment hourly = find(forecast.getChildFragmentManager().getFragments(), ForecastHourlyFragment.class);
        waitFor(() -> hourly.isVisible());
        assertEquals(5, ((RecyclerView) hourly.getView().findViewById(R.id.hour_chart_view)).getAdapter().getItemCount());
    }
}
