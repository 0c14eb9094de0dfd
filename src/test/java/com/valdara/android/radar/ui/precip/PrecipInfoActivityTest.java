/*
 * Drives PrecipInfoActivity against a local server. Places are found by querying the server's
 * fifteen-minute endpoint over a latitude and longitude grid until a test on the first 24
 * forecasts holds. The app location is then switched there, and the screen is built and awaited
 * until its data and first bar are filled. The tests compare bar rates and heights with the
 * forecasts, compare snow bar heights in English and metric units, and check the short phrase
 * after moving to a dry place. setUp picks English units before each test, and every check reads
 * the same data manager the screen uses.
 */
package com.valdara.android.radar.ui.precip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.google.gson.Gson;
import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.data.fifteenminute.FifteenMinute;
import com.valdara.android.radar.data.fifteenminute.FifteenMinuteForecast;
import com.valdara.android.radar.ui.ServerScreenTest;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The precipitation screen for the app location, with the stand-in server. The places are chosen
 * from the server's own answers, so that the bars have rain or snow to show.
 */
@RunWith(RobolectricTestRunner.class)
public class PrecipInfoActivityTest extends ServerScreenTest {

    /**
     * The shared app components, through which the tests set units and location and read the
     * screen's data.
     */
    private AppComponentsInjector app;

    @Before
    public void setUp() {
        app = ComponentsInjectors.injector(AppComponentsInjector.class);
        // English units give rates in inches per hour, the same units as the units=e query in
        // placeWhere.
        app.unitSettings().setUnits(Units.ENGLISH);
    }

    @Test
    public void barsShowTheFifteenMinuteRatesOnTheRainScale() throws IOException, InterruptedException {
        // A place with rain of at least 0.01 in an hour somewhere in the first six hours.
        goTo(place("rain", 0.01));
        ActivityController<PrecipInfoActivity> screen = show();
        List<FifteenMinuteForecast> forecasts =
                app.appDataManagerProvider().getPrecipFifteenMinuteDataManager().getData().getForecasts();

        // Each forecast covers fifteen minutes, so an hourly rate / 4 is its share; the sum runs
        // over every forecast, not just the first 24.
        double accumulation = 0;
        // max is the larger of 0.16 and the highest of the first 24 rates; if every rate is lower,
        // a rate of 0.08 gives a height of 0.08 / 0.16 = 0.5.
        double max = 0.16;
        for (FifteenMinuteForecast forecast : forecasts) {
            accumulation += forecast.getPrecipRate() / 4;
        }
        // 24 quarter-hour bars make six hours.
        for (int i = 0; i < 24; i++) {
            max = Math.max(max, forecasts.get(i).getPrecipRate());
        }
        for (int i = 0; i < 24; i++) {
            PrecipChartBar bar = screen.get().barsList.get(i);
            // A delta of 0 demands the exact forecast rate.
            assertEquals(forecasts.get(i).getPrecipRate(), bar.getRate(), 0);
            // Light rain stays below the scale's floor of 0.16 in an hour.
            assertEquals(forecasts.get(i).getPrecipRate() / max, height(bar), 1e-6);
        }
        // The expected text uses the same format string in the default locale, with the
        // accumulation and "''" as the inch mark.
        assertEquals(String.format(Locale.getDefault(),
                screen.get().getString(R.string.rain_accumulation_format_string), accumulation, "''"),
                ((TextView) screen.get().findViewById(R.id.rain_accum_value)).getText().toString());
    }

    @Test
    public void snowBarsStandAsHighInMetricAsInEnglishUnits() throws IOException, InterruptedException {
        // A place with snow of at least 0.1 in an hour in the first six hours.
        goTo(place("snow", 0.1));
        ActivityController<PrecipInfoActivity> english = show();
        float[] heights = new float[24];
        for (int i = 0; i < 24; i++) {
            heights[i] = height(english.get().barsList.get(i));
        }
        // The English screen is destroyed before the unit change so only one screen is live.
        english.pause().stop().destroy();

        app.unitSettings().setUnits(Units.METRIC);
        ActivityController<PrecipInfoActivity> metric = show();
        for (int i = 0; i < 24; i++) {
            // Heights are fractions of the scale, so the same snowfall should stand within 0.01 in
            // either unit system.
            assertEquals("bar " + i, heights[i], height(metric.get().barsList.get(i)), 0.01);
        }
    }

    private void goTo(double[] place) {
        // Switching the current location is what leads the data manager to fetch the new place's
        // forecast.
        app.appLocationInfoSwitcher().setCurrentLocationInfo(new LocationInfo.Builder().name("Point")
                .latitude(place[0]).longitude(place[1]).type(LocationInfo.Type.SEARCH).locationType(2).build());
    }

    private ActivityController<PrecipInfoActivity> show() throws InterruptedException {
        // setup() takes the activity through create, start and resume.
        ActivityController<PrecipInfoActivity> screen = Robolectric.buildActivity(PrecipInfoActivity.class).setup();
        // Waits for both the data and the first bar's units, so heights are read only after the
        // bars are filled.
        waitFor(() -> app.appDataManagerProvider().getPrecipFifteenMinuteDataManager().getData() != null
                && screen.get().barsList.get(0).getUnits() != null);
        return screen;
    }

    private static float height(PrecipChartBar bar) {
        // The height is the bar's percent-layout height, a fraction of its container.
        return ((PercentRelativeLayout.LayoutParams) bar.bar.getLayoutParams()).getPercentLayoutInfo().heightPercent;
    }

    /** The first place on a coarse grid whose next six hours bring the given type at the given hourly rate, in inches. */
    private static double[] place(String type, double rate) throws IOException {
        // The test looks only at the first 24 forecasts.
        return placeWhere(forecasts -> {
            boolean found = false;
            boolean snow = false;
            for (FifteenMinuteForecast forecast : forecasts.subList(0, 24)) {
                double value = "snow".equals(type) ? forecast.getSnowRate() : forecast.getPrecipRate();
                // found becomes true if any forecast has the type and reaches the rate; snow
                // records any snow in the window.
                found |= type.equalsIgnoreCase(forecast.getPrecipType()) && value >= rate;
                snow |= "snow".equalsIgnoreCase(forecast.getPrecipType());
            }
            // The rain scale holds only while no bar is snow.
            return found && !(snow && "rain".equals(type));
        });
    }

    @Test
    public void aNewPlaceOpensAtItsOwnFirstPrecipitation() throws IOException, InterruptedException {
        // first a place whose precipitation starts after the first bar, then one with none
        double[] wet = placeWhere(forecasts -> firstEvent(forecasts) > 0);
        double[] dry = placeWhere(forecasts -> firstEvent(forecasts) < 0);
        goTo(wet);
        ActivityController<PrecipInfoActivity> screen = show();
        FifteenMinute wetData = app.appDataManagerProvider().getPrecipFifteenMinuteDataManager().getData();
        // The screen's data must be the wet place's, with its first event not at bar 0.
        assertNotEquals(0, firstEvent(wetData.getForecasts()));

        // The location changes while the screen is stopped, then restart and resume bring it back
        // as on a return.
        screen.pause().stop();
        goTo(dry);
        screen.restart().resume();
        // The data object must differ by identity from the wet one, which shows a reload has
        // happened.
        waitFor(() -> app.appDataManagerProvider().getPrecipFifteenMinuteDataManager().getData() != null
                && app.appDataManagerProvider().getPrecipFifteenMinuteDataManager().getData() != wetData);
        TextView shortPhrase = screen.get().findViewById(R.id.short_phrase);
        String shown = shortPhrase.getText().toString();
        // with nothing to come, the screen opens at the first bar
        screen.get().presenter.onPrecipNeedleTouch(0);
        assertEquals(shortPhrase.getText().toString(), shown);
    }

    /** The first of the 24 bars with rain, snow or mixed precipitation, or -1. */
    private static int firstEvent(List<FifteenMinuteForecast> forecasts) {
        for (int i = 0; i < 24; i++) {
            FifteenMinuteForecast forecast = forecasts.get(i);
            // Snow rows use the snow rate and other rows the precip rate; either may be null.
            Double rate = "snow".equalsIgnoreCase(forecast.getPrecipType()) ? forecast.getSnowRate() : forecast.getPrecipRate();
            // String.matches needs the whole type to match, ignoring case, so only rain, snow or
            // precip count.
            if (rate != null && rate > 0 && forecast.getPrecipType().matches("(?i)rain|snow|precip")) {
                return i;
            }
        }
        return -1;
    }

    private static double[] placeWhere(Predicate<List<FifteenMinuteForecast>> wanted) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // Latitudes run 70 to -70 in steps of 5 (29 rows) and longitudes -175 to 170 in steps of
        // 15 (24 columns); the first match in that order is returned.
        for (int lat = 70; lat >= -70; lat -= 5) {
            for (int lon = -175; lon < 180; lon += 15) {
                Request request = new Request.Builder().url("http://127.0.0.1:" + StubServer.DEFAULT_PORT
                        + "/v1/geocode/" + lat + ".0/" + lon + ".0/forecast/fifteenminute.json?units=e&language=en-US&apiKey=k")
                        .build();
                // try-with-resources closes each response before the next request.
                try (Response response = client.newCall(request).execute()) {
                    if (wanted.test(new Gson().fromJson(response.body().string(), FifteenMinute.class).getForecasts())) {
                        return new double[]{lat, lon};
                    }
                }
            }
        }
        throw new AssertionError("the stand-in server has no such place now");
    }
}
