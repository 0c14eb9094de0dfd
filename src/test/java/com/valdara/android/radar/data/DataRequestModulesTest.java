/*
 * Calls each request module's static factory method the way the loaders do, on services that
 * NetModule builds against StubServer on a local port, and checks that place, order, units and
 * language reach the request. All tests share one OkHttpClient, Gson and base URL, which are set
 * up once before the class runs. The tests cover the weather data, search and geocode, and alert
 * details. They also cover the ad data: the ads configuration, the groups that FactualTargeting
 * turns into ad keys while they are under two weeks old, and the WeatherFxModule segments.
 */
package com.valdara.android.radar.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.Gson;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.adconfiguration.AdConfiguration;
import com.valdara.android.radar.data.adconfiguration.AdsConfigurationModule;
import com.valdara.android.radar.data.adconfiguration.AdsConfigurationModule_ProvideAdConfigurationRequestObservableFactory;
import com.valdara.android.radar.data.fifteenminute.FifteenMinuteModule;
import com.valdara.android.radar.data.fifteenminute.FifteenMinuteModule_ProvideFifteenMinuteRequestObservableFactory;
import com.valdara.android.radar.data.forecast.NDaysForecast;
import com.valdara.android.radar.data.forecast.NDaysForecastModule;
import com.valdara.android.radar.data.forecast.NDaysForecastModule_ProvideNDaysForecastObservableFactory;
import com.valdara.android.radar.data.geocode.GeoCodeModule;
import com.valdara.android.radar.data.geocode.GeoCodeModule_ProvideGeoCodeRequestObservableFactory;
import com.valdara.android.radar.data.hourlyforecast.NHoursForecastModule;
import com.valdara.android.radar.data.hourlyforecast.NHoursForecastModule_ProvideHourlyForecast240RequestObservableFactory;
import com.valdara.android.radar.data.global8notifications.details.G8AlertDetailsModule;
import com.valdara.android.radar.data.global8notifications.details.G8AlertDetailsModule_ProvideAlertDetailsRequestObservableFactory;
import com.valdara.android.radar.data.global8notifications.details.G8AlertsDetails;
import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlines;
import com.valdara.android.radar.data.global8notifications.headlines.Notification;
import com.valdara.android.radar.data.search.Search;
import com.valdara.android.radar.data.search.SearchModule;
import com.valdara.android.radar.data.search.SearchModule_ProvideSearchRequestObservableFactory;
import com.valdara.android.radar.data.targeting.factual.Factual;
import com.valdara.android.radar.data.targeting.factual.FactualModule;
import com.valdara.android.radar.data.targeting.factual.FactualModule_FetchFactualConfigFactory;
import com.valdara.android.radar.data.targeting.wfx.WeatherFxModule;
import com.valdara.android.radar.data.targeting.wfx.WeatherFxModule_ProvideWeatherFxRequestObservableFactory;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.data.turbo.TurboModule;
import com.valdara.android.radar.data.turbo.TurboModule_ProvideTurboRequestObservableFactory;
import com.valdara.android.radar.data.turbolist.TurboListModule;
import com.valdara.android.radar.data.turbolist.TurboListModule_ProvideTurboListRequestObservableFactory;
import com.valdara.android.radar.net.G8AlertDetailsService;
import com.valdara.android.radar.net.G8AlertsHeadlineService;
import com.valdara.android.radar.net.NetModule;
import com.valdara.android.radar.targeting.FactualTargeting;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The data requests as the loaders make them: each request module builds its call (place, units,
 * language) on the service that NetModule builds, against the stand-in server. Covers the weather
 * data, the alert details, and the ad data (ads configuration, Factual groups and the ad keys made
 * from them while fresh, WeatherFX segments).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataRequestModulesTest {
    /**
     * Key and language are passed unchanged to every request.
     */
    private static final String KEY = "k";
    private static final String LANG = "en-US";
    /**
     * Shared by all tests: set once in start() and never changed.
     */
    private static NetModule net;
    private static OkHttpClient client;
    private static Gson gson;
    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system pick a free port, and getPort() reads back the one that was
        // bound.
        base = "http://127.0.0.1:" + StubServer.start(0).getPort() + "/";
        net = new NetModule();
        // Responses are cached in a fresh temporary directory, with 1 as the cache size argument,
        // so no earlier run's cache can answer.
        client = net.provideOkHttpClient(net.provideOkHttpCache(Files.createTempDirectory("http").toFile(), 1));
        gson = net.provideGson();
    }

    @AfterClass
    public static void stop() {
        // Shuts the server down after the last test of the class.
        StubServer.stop();
    }

    @Test
    public void turboAndTurboListAnswerForTheirPlacesInOrder() {
        // The $app_release suffix is how Kotlin names internal members for Java callers; the city
        // shows that the coordinates reached the request.
        Turbo turbo = TurboModule_ProvideTurboRequestObservableFactory.provideTurboRequestObservable(
                new TurboModule.Builder().coordinates(64.1, -21.9).build(),
                net.provideTurboService$app_release(client, gson, base), KEY, LANG, net.provideRequestType(), units(Units.METRIC))
                .toBlocking().single();
        assertEquals("Reykjavik", turbo.getV3LocationPoint().getLocation().getCity());

        // Two points in one request, the equatorial one first and the 64.1 north one second.
        List<Turbo> list = TurboListModule_ProvideTurboListRequestObservableFactory.provideTurboListRequestObservable(
                new TurboListModule.Builder().geocodeList(Arrays.asList(
                        new TurboListModule.LatLng(-1.3, 36.8), new TurboListModule.LatLng(64.1, -21.9))).build(),
                net.provideTurboListService$app_release(client, gson, base), KEY, LANG, net.provideRequestType(), units(Units.METRIC))
                .toBlocking().single();
        assertEquals(2, list.size());
        // Results keep the order of geocodeList, so the point near the equator must come first and
        // be warmer.
        assertTrue(list.get(0).getVt1observation().getTemperature() > list.get(1).getVt1observation().getTemperature());
    }

    @Test
    public void forecastsComeInTheUnitsSet() {
        NDaysForecastModule place = new NDaysForecastModule.Builder().locationLatLng(40.7, -74.0).numberOfDays(3).build();
        // The same place is asked for twice, once metric and once English, so only the units
        // differ.
        NDaysForecast metric = NDaysForecastModule_ProvideNDaysForecastObservableFactory.provideNDaysForecastObservable(place,
                net.provideNDaysForecastService$app_release(client, gson, base), KEY, LANG, units(Units.METRIC)).toBlocking().single();
        NDaysForecast english = NDaysForecastModule_ProvideNDaysForecastObservableFactory.provideNDaysForecastObservable(place,
                net.provideNDaysForecastService$app_release(client, gson, base), KEY, LANG, units(Units.ENGLISH)).toBlocking().single();
        // numberOfDays(3) gives three days.
        assertEquals(3, english.getForecasts().size());
        // Both values are rounded to whole degrees, so they may differ by up to 0.5 * 9/5 + 0.5 = 1.4.
        assertEquals(metric.getForecasts().get(1).getMinTemp() * 9 / 5.0 + 32, english.getForecasts().get(1).getMinTemp(), 1.5);

        // numberOfHours(48) gives 48 hours; HYBRID units are accepted too.
        assertEquals(48, NHoursForecastModule_ProvideHourlyForecast240RequestObservableFactory.provideHourlyForecast240RequestObservable(
                new NHoursForecastModule.Builder().coordinates(40.7, -74.0).numberOfHours(48).build(),
                net.provideNHoursForecastService$app_release(client, gson, base), KEY, LANG, units(Units.HYBRID))
                .toBlocking().single().getForecasts().size());
        // The fifteen-minute request only has to return some forecasts.
        assertFalse(FifteenMinuteModule_ProvideFifteenMinuteRequestObservableFactory.provideFifteenMinuteRequestObservable(
                new FifteenMinuteModule.Builder().coordinates(40.7, -74.0).build(),
                net.provideFifteenMinuteService$app_release(client, gson, base), KEY, LANG, units(Units.METRIC))
                .toBlocking().single().getForecasts().isEmpty());
    }

    @Test
    public void searchFindsThePlaceAndGeocodeNamesThePoint() {
        Search search = SearchModule_ProvideSearchRequestObservableFactory.provideSearchRequestObservable(
                new SearchModule.Builder().query("springfield, mo").build(),
                net.provideSearchService$app_release(client, gson, base), KEY, LANG, net.provideRequestType()).toBlocking().single();
        // The admin district code comes back as a list, here the single entry MO from the query.
        assertEquals(Arrays.asList("MO"), search.getLocation().getAdminDistrictCode());

        // Reverse geocoding names the point given, the same point the Turbo test uses.
        assertEquals("Reykjavik", GeoCodeModule_ProvideGeoCodeRequestObservableFactory.provideGeoCodeRequestObservable(
                new GeoCodeModule.Builder().coordinates(64.1, -21.9).build(),
                net.provideGeoCodeService$app_release(client, gson, base), KEY, LANG, net.provideRequestType())
                .toBlocking().single().getLocation().getCity());
    }

    @Test
    public void adsConfigurationIsTheOneNamed() {
        // The configuration name goes into the request, and the returned ad unit prefix contains
        // it.
        AdConfiguration config = AdsConfigurationModule_ProvideAdConfigurationRequestObservableFactory
                .provideAdConfigurationRequestObservable(new AdsConfigurationModule(),
                        net.providesAdsConfigurationService$app_release(client, gson, base), "Radar_Config")
                .toBlocking().single();
        assertTrue(config.getPhone().get(0).getAdUnitPrefixes().get(0).getAdUnitPrefix().contains("Radar_Config"));
    }

    @Test
    public void factualGroupsBecomeAdKeysUntilTwoWeeksOld() {
        // The device id and coordinates go into the request for the groups.
        Factual factual = FactualModule_FetchFactualConfigFactory.fetchFactualConfig(
                new FactualModule.Builder().deviceId("device").lat(64.1).lng(-21.9).build(),
                net.providesFactualAdService$app_release(client, gson, base)).toBlocking().single();
        // The checks below compare against the first proximity and set groups, so there must be
        // some.
        assertFalse(factual.getProximity().isEmpty());

        Bundle fresh = new Bundle();
        // A timestamp of now counts as fresh, so fprox starts with the first proximity group and
        // fset contains the first set group.
        new FactualTargeting(factual, System.currentTimeMillis()).updateBundleValues(fresh);
        assertTrue(fresh.getString("fprox").startsWith(factual.getProximity().get(0).getGroup()));
        assertTrue(fresh.getString("fset").contains(factual.getSet().get(0).getGroup()));

        Bundle old = new Bundle();
        // 15 days back is 15 × 86,400,000 = 1,296,000,000 ms, past the two-week limit, so both
        // keys fall back to nl.
        new FactualTargeting(factual, System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000).updateBundleValues(old);
        assertEquals("nl", old.getString("fprox"));
        assertEquals("nl", old.getString("fset"));
    }

    @Test
    public void weatherFxSegmentsFollowTheLocation() {
        // The location is given as one latitude,longitude string, and any segment for it passes.
        assertFalse(WeatherFxModule_ProvideWeatherFxRequestObservableFactory.provideWeatherFxRequestObservable(
                new WeatherFxModule.Builder().loc("40.7,-74.0").zcs("").hzcs("").build(),
                net.providesWeatherFxAdService$app_release(client, gson, base), "account")
                .toBlocking().single().getWfxtg().getCurrent().isEmpty());
    }

    @Test
    public void alertDetailsComeInIdOrderAndAFailedIdIsDropped() {
        // The headline and detail services are built on the same client and base URL.
        G8AlertsHeadlineService headlines = net.provideG8AlertHeadlineService$app_release(client, gson, base);
        G8AlertDetailsService details = net.provideG8AlertsDetailsService$app_release(client, gson, base);

        // Collects notification detail keys from the first grid point that has any.
        List<String> ids = new ArrayList<>();
        // Scans a grid of about 85 by 118 points and stops at the first point that has any
        // headline. Latitudes run from -50 to under 60 in steps of 1.3, and longitudes from -170
        // to under 170 in steps of 2.9.
        for (double lat = -50; lat < 60 && ids.isEmpty(); lat += 1.3) {
            for (double lng = -170; lng < 170 && ids.isEmpty(); lng += 2.9) {
                // Coordinates go as text with two decimals, so -48.7 becomes -48.70.
                G8AlertsHeadlines some = headlines.loadAlertsHeadline(format(lat), format(lng), LANG, KEY)
                        .toBlocking().single();
                for (Notification n : some.getNotifications()) {
                    ids.add(n.getDetailKey());
                }
            }
        }
        assertFalse(ids.isEmpty());
        List<String> asked = new ArrayList<>(ids);
        // An extra id at the front that the test expects to fail; the result must drop it and keep
        // the others in the order asked.
        asked.add(0, "FF_W_1_2_3");

        // All ids are asked for in one module call.
        List<G8AlertsDetails> got = G8AlertDetailsModule_ProvideAlertDetailsRequestObservableFactory.provideAlertDetailsRequestObservable(
                new G8AlertDetailsModule.Builder().id(asked).build(), details, KEY, LANG).toBlocking().single();

        // There is one detail per real id, so the failed one is gone and each detail sits in the
        // position of its id.
        assertEquals(ids.size(), got.size());
        for (int i = 0; i < ids.size(); i++) {
            assertEquals(ids.get(i), got.get(i).getMetadata().getNotificationId());
            assertFalse(got.get(i).getNotification().getTexts().get(0).getDescription().isEmpty());
        }
    }

    /**
     * Locale.US keeps the decimal separator a dot whatever the JVM's default locale.
     */
    private static String format(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /**
     * A fixed UnitsSettings: setUnits and the listener methods do nothing, so the units stay the
     * ones passed in for the whole request.
     */
    private static UnitsSettings units(Units units) {
        return new UnitsSettings() {
            @Override
            public void setUnits(Units ignored) {
            }

            @Override
            public Units getUnits() {
                return units;
            }

            @Override
            public void addUnitsSettingsListener(UnitsSettingsListener listener) {
            }

            @Override
            public void removeUnitsSettingsListener(UnitsSettingsListener listener) {
            }
        };
    }
}
