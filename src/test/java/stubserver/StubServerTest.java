package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valdara.android.radar.data.forecast.NDaysForecast;
import com.valdara.android.radar.data.global8notifications.details.G8AlertsDetails;
import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlines;
import com.valdara.android.radar.data.global8notifications.headlines.Notification;
import com.valdara.android.radar.data.hourlyforecast.NHoursForecast;
import com.valdara.android.radar.data.search.Location;
import com.valdara.android.radar.net.G8AlertDetailsService;
import com.valdara.android.radar.net.G8AlertsHeadlineService;
import com.valdara.android.radar.net.NDaysForecastService;
import com.valdara.android.radar.net.NHoursForecastService;
import com.weather.pangea.dal.ssds.fds.FdsFeatureDetailsParser;
import com.weather.pangea.dal.ssds.fds.FdsProductInfoParser;
import com.weather.pangea.dal.ssds.fds.FdsProductMetaData;
import com.weather.pangea.dal.ssds.fds.FdsTileParser;
import com.weather.pangea.dal.ssds.tileserver.TileServerProductInfoParser;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.PointFeature;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Starts the stand-in server in-process and reads its answers as the app does: through the app's
 * Retrofit services and Gson models (built as NetModule builds them) and pangea's parsers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StubServerTest {

    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        base = "http://127.0.0.1:" + StubServer.start(0).getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    private static <T> T service(Class<T> type) {
        return new Retrofit.Builder().baseUrl(base)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build().create(type);
    }

    private static byte[] get(String url, int expectedCode) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url : base + url).openConnection();
        assertEquals(url, expectedCode, c.getResponseCode());
        try (InputStream in = expectedCode < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void forecastsParseIntoTheAppModelsInTheUnitsAsked() {
        NDaysForecastService daily = service(NDaysForecastService.class);
        NDaysForecast f = daily.loadNDaysForecast(40.7, -74.0, 3, "en-US", "e", "k").toBlocking().single();
        NDaysForecast c = daily.loadNDaysForecast(40.7, -74.0, 3, "en-US", "m", "k").toBlocking().single();
        assertEquals(3, f.getForecasts().size());
        assertEquals(c.getForecasts().get(1).getMinTemp() * 9 / 5.0 + 32, f.getForecasts().get(1).getMinTemp(), 1.0);
        NHoursForecast hours = service(NHoursForecastService.class)
                .loadNHoursForecast(40.7, -74.0, 360, "en-US", "e", "k").toBlocking().single();
        assertEquals(360, hours.getForecasts().size());
        // WeatherForecastDataManager matches hours to days by the date prefix of fcst_valid_local.
        String lastDay = f.getForecasts().get(2).getFcstValidLocal().substring(0, 10);
        assertTrue(hours.getForecasts().stream().anyMatch(h -> h.getFcstValidLocal().startsWith(lastDay)));
        assertNotNull(hours.getForecasts().get(0).getDayInd());
    }

    @Test
    public void alertHeadlinesLeadToTheirDetailsAndNoneIsAnEmptyList() {
        double[] wet = null;
        double[] dry = null;
        long now = System.currentTimeMillis();
        for (double lat = -50; lat < 60 && (wet == null || dry == null); lat += 1.3) {
            for (double lng = -170; lng < 170; lng += 2.9) {
                boolean any = !WeatherApi.alerts(Math.round(lat * 100) / 100.0, Math.round(lng * 100) / 100.0, now).isEmpty();
                wet = any && wet == null ? new double[]{lat, lng} : wet;
                dry = !any && dry == null ? new double[]{lat, lng} : dry;
            }
        }
        G8AlertsHeadlineService headlines = service(G8AlertsHeadlineService.class);
        G8AlertsHeadlines none = headlines.loadAlertsHeadline(String.format("%.2f", dry[0]), String.format("%.2f", dry[1]), "en-US", "k")
                .toBlocking().single();
        assertTrue(none.getNotifications().isEmpty());
        G8AlertsHeadlines some = headlines.loadAlertsHeadline(String.format("%.2f", wet[0]), String.format("%.2f", wet[1]), "en-US", "k")
                .toBlocking().single();
        assertFalse(some.getNotifications().isEmpty());
        for (Notification n : some.getNotifications()) {
            G8AlertsDetails details = service(G8AlertDetailsService.class).loadAlertsDetails(n.getDetailKey(), "en-US", "k")
                    .toBlocking().single();
            assertEquals(n.getDetailKey(), details.getMetadata().getNotificationId());
            assertFalse(details.getNotification().getTexts().get(0).getDescription().isEmpty());
        }
    }

    @Test
    public void searchFiltersThePlacesByTheQuery() throws IOException {
        Gson gson = new Gson();
        Location springs = gson.fromJson(gson.fromJson(new String(get("v3/location/search?query=springfield%2C%20mo", 200)),
                JsonObject.class).get("location"), Location.class);
        assertEquals(Collections.singletonList("MO"), springs.getAdminDistrictCode());
        Location all = gson.fromJson(gson.fromJson(new String(get("v3/location/search?query=Spring", 200)),
                JsonObject.class).get("location"), Location.class);
        assertEquals(3, all.getCity().size());
        get("v3/location/search?query=nowhere", 404);
    }

    @Test
    public void tilesArePngsThatChangeWithTheFrameTime() throws Exception {
        Map<ProductIdentifier, com.weather.pangea.model.tile.ProductMetaData> wanted = new HashMap<>();
        wanted.put(new ProductIdentifier("twcRadarMosaic"), null);
        String series = new String(get("v3/TileServer/series/productSet?productSet=s&apiKey=k&filter=twcRadarMosaic", 200));
        ProductInfo info = new TileServerProductInfoParser().parse(series, wanted).values().iterator().next();
        List<Long> times = info.getValidTimes(Collections.emptyMap());
        assertEquals(24, times.size());
        BufferedImage first = ImageIO.read(new ByteArrayInputStream(get("v3/TileServer/tile/twcRadarMosaic?apiKey=k&ts="
                + times.get(0) / 1000 + "&xyz=0:0:0", 200)));
        BufferedImage last = ImageIO.read(new ByteArrayInputStream(get("v3/TileServer/tile/twcRadarMosaic?apiKey=k&ts="
                + times.get(23) / 1000 + "&xyz=0:0:0", 200)));
        assertEquals(256, first.getWidth());
        assertEquals(256, first.getHeight());
        int changed = 0;
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                changed += first.getRGB(x, y) != last.getRGB(x, y) ? 1 : 0;
            }
        }
        assertTrue(changed > 100);
    }

    @Test
    public void featureServerInfoLeadsToFeaturesAndTheirDetails() throws Exception {
        Map<ProductIdentifier, com.weather.pangea.model.tile.ProductMetaData> wanted = new HashMap<>();
        ProductIdentifier cells = new ProductIdentifier(Features.STORM_CELLS);
        wanted.put(cells, null);
        String raw = new String(get("v2/vector-api/products/618/info?meta=true&apiKey=k", 200));
        ProductInfo info = new FdsProductInfoParser().parse(raw, wanted).get(cells);
        FdsProductMetaData meta = (FdsProductMetaData) info.getMetaData();
        List<Long> times = info.getValidTimes(Collections.emptyMap());
        String tileUrl = meta.getDataUrl().replace("{time}", String.valueOf(times.get(times.size() - 1)))
                .replace("{lod}", "1").replace("{x}", "0").replace("{y}", "0").replace("{apiKey}", "k");
        Collection<Feature> features = new FdsTileParser().parse(get(tileUrl + "&tile-size=512", 200), null).get(0);
        assertFalse(features.isEmpty());
        PointFeature cell = (PointFeature) features.iterator().next();
        Map<String, Object> details = new FdsFeatureDetailsParser().parse(new String(get(meta.getDetailsUrl()
                .replace("{featureKey}", cell.getId()).replace("{apiKey}", "k"), 200)));
        // StormTrackProcessor casts these to Double.
        assertTrue(details.get("storm_dir") instanceof Double);
        assertEquals(cell.getGeoPoint().getLatitude(), (Double) details.get("lat"), 0.011);
    }

    @Test
    public void profileServiceKeepsWhatASessionSends() throws IOException {
        HttpURLConnection open = (HttpURLConnection) new URL(base + "dsx/session").openConnection();
        open.setRequestMethod("POST");
        open.setDoOutput(true);
        open.setRequestProperty("Content-Type", "text/plain");
        open.getOutputStream().write("key".getBytes());
        assertEquals(200, open.getResponseCode());
        String cookie = open.getHeaderField("Set-Cookie").split(";")[0];
        HttpURLConnection put = (HttpURLConnection) new URL(base + "ups/preferences").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Cookie", cookie);
        put.getOutputStream().write("{\"unit\":\"m\"}".getBytes());
        assertEquals(200, put.getResponseCode());
        HttpURLConnection read = (HttpURLConnection) new URL(base + "ups/preferences").openConnection();
        read.setRequestProperty("Cookie", cookie);
        assertEquals("{\"unit\":\"m\"}", new String(read.getInputStream().readAllBytes()));
        get("ups/preferences", 401);
    }
}
