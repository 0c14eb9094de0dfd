/*
 * Checks StubServer's answers as the app reads them. The server starts once for the class on a
 * free port. service() builds a Retrofit client over that base with the RxJava 1 call adapter and
 * a Gson converter, while get() and json() make raw HttpURLConnection requests for endpoints that
 * are checked as JSON trees. Several tests compare two answers (two unit systems, two places, two
 * frame times, a hit and a miss), so the server must derive its output from the query rather than
 * return one fixed body.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdara.android.radar.data.forecast.NDaysForecast;
import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlines;
import com.valdara.android.radar.data.global8notifications.headlines.Notification;
import com.valdara.android.radar.data.hourlyforecast.NHoursForecast;
import com.valdara.android.radar.data.search.Location;
import com.valdara.android.radar.data.turbo.Vt1alerts;
import com.valdara.android.radar.data.turbo.Vt1dailyForecast;
import com.valdara.android.radar.data.turbo.Vt1observation;
import com.valdara.android.radar.net.G8AlertsHeadlineService;
import com.valdara.android.radar.net.NDaysForecastService;
import com.valdara.android.radar.net.NHoursForecastService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Locale;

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
 * Retrofit services and Gson models, built as NetModule builds them. Where a model class is not
 * in the build yet, the keys that it reads are checked in the JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StubServerTest {

    /**
     * One Gson instance serves both the Retrofit converter and the manual parsing, so both read
     * JSON with the same defaults.
     */
    private static final Gson GSON = new Gson();
    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        base = "http://127.0.0.1:" + StubServer.start(0).getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    /**
     * Builds a new client on each call; RxJavaCallAdapterFactory is the RxJava 1 adapter, so
     * service methods return Observables that are read with toBlocking().single().
     */
    private static <T> T service(Class<T> type) {
        return new Retrofit.Builder().baseUrl(base)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build().create(type);
    }

    /**
     * A path starting with "http" is used as is; any other path is appended to base. For codes of
     * 400 and above, HttpURLConnection throws from getInputStream, so the error stream is read
     * instead.
     */
    private static byte[] get(String path, int expectedCode) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : base + path).openConnection();
        assertEquals(path, expectedCode, c.getResponseCode());
        try (InputStream in = expectedCode < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Requires status 200 and decodes the bytes with the platform default charset.
     */
    private static JsonObject json(String path) throws IOException {
        return GSON.fromJson(new String(get(path, 200)), JsonObject.class);
    }

    @Test
    public void forecastsParseIntoTheAppModelsInTheUnitsAsked() {
        NDaysForecastService daily = service(NDaysForecastService.class);
        // Units "e" and "m" for the same place and day count; the assertion below treats "e" as
        // Fahrenheit and "m" as Celsius.
        NDaysForecast f = daily.loadNDaysForecast(40.7, -74.0, 3, "en-US", "e", "k").toBlocking().single();
        NDaysForecast c = daily.loadNDaysForecast(40.7, -74.0, 3, "en-US", "m", "k").toBlocking().single();
        // Three days were asked for, so three must come back.
        assertEquals(3, f.getForecasts().size());
        // Both values are rounded to whole degrees, so they may differ by up to 0.5 * 9/5 + 0.5 = 1.4.
        assertEquals(c.getForecasts().get(1).getMinTemp() * 9 / 5.0 + 32, f.getForecasts().get(1).getMinTemp(), 1.5);
        NHoursForecast hours = service(NHoursForecastService.class)
                .loadNHoursForecast(40.7, -74.0, 360, "en-US", "e", "k").toBlocking().single();
        // The hourly count must match the 360 hours asked for.
        assertEquals(360, hours.getForecasts().size());
        // WeatherForecastDataManager matches hours to days by the date prefix of fcst_valid_local.
        String lastDay = f.getForecasts().get(2).getFcstValidLocal().substring(0, 10);
        // substring(0, 10) takes the yyyy-MM-dd part of the local timestamp; at least one hour
        // must fall on the third forecast day.
        assertTrue(hours.getForecasts().stream().anyMatch(h -> h.getFcstValidLocal().startsWith(lastDay)));
        assertNotNull(hours.getForecasts().get(0).getDayInd());
    }

    @Test
    public void turboBlocksParseIntoTheAppModelsAndFollowThePlace() throws IOException {
        // One request asks for seven blocks separated by semicolons, with the geocode's comma
        // encoded as %2C; the caller appends the coordinates and units.
        String path = "v2/turbo/v3-location-point;vt1adTargeting;vt1observation;vt1dailyForecast;vt1wwir;vt1alerts;"
                + "vt1fifteenminute?language=en-US&format=json&apiKey=k&geocode=";
        // A far northern point and a near-equator point, so the server's temperatures must follow
        // latitude.
        JsonObject north = json(path + "64.1%2C-21.9&units=m");
        JsonObject south = json(path + "-1.3%2C36.8&units=m");
        assertEquals("Reykjavik", north.getAsJsonObject("v3-location-point").getAsJsonObject("location").get("city").getAsString());
        Vt1observation cold = GSON.fromJson(north.get("vt1observation"), Vt1observation.class);
        Vt1observation warm = GSON.fromJson(south.get("vt1observation"), Vt1observation.class);
        assertTrue(warm.getTemperature() > cold.getTemperature());
        Vt1dailyForecast daily = GSON.fromJson(north.get("vt1dailyForecast"), Vt1dailyForecast.class);
        // The daily block holds parallel lists, so each night list must be as long as dayOfWeek.
        assertEquals(daily.getDayOfWeek().size(), daily.getNight().getTemperature().size());
        assertNotNull(daily.getSnowQpf().get(0));
        for (JsonObject turbo : new JsonObject[]{north, south}) {
            // Every alert list must be as long as issueTime; no alerts means no block.
            if (turbo.has("vt1alerts")) {
                Vt1alerts alerts = GSON.fromJson(turbo.get("vt1alerts"), Vt1alerts.class);
                assertEquals(alerts.getIssueTime().size(), alerts.getTexts().size());
                assertEquals(alerts.getIssueTime().size(), alerts.getEndTime().size());
            }
            // Both places must carry a nonempty wwir phrase template, whether or not they have
            // alerts.
            assertTrue(turbo.getAsJsonObject("vt1wwir").get("phraseTemplate").getAsString().length() > 0);
        }
    }

    @Test
    public void alertHeadlinesLeadToTheirDetailsAndNoneIsAnEmptyList() throws IOException {
        // Grid search for one point with alerts (wet) and one without (dry); if the grid finds no
        // point of either kind, the array stays null and reading dry[0] or wet[0] throws
        // NullPointerException.
        double[] wet = null;
        double[] dry = null;
        long now = System.currentTimeMillis();
        // Latitude runs from -50 up to below 60 in steps of 1.3 and longitude from -170 up to
        // below 170 in steps of 2.9; the outer loop stops once both points are found, but each row
        // is always scanned to its end.
        for (double lat = -50; lat < 60 && (wet == null || dry == null); lat += 1.3) {
            for (double lng = -170; lng < 170; lng += 2.9) {
                // Rounding to two decimals matches what format() sends, so the server's result is
                // computed for the same point the request names; for example, -50 + 3 * 1.3, which
                // floating point leaves just off -46.1, rounds to -46.1.
                boolean any = !WeatherApi.alerts(Math.round(lat * 100) / 100.0, Math.round(lng * 100) / 100.0, now).isEmpty();
                wet = any && wet == null ? new double[]{lat, lng} : wet;
                dry = !any && dry == null ? new double[]{lat, lng} : dry;
            }
        }
        G8AlertsHeadlineService headlines = service(G8AlertsHeadlineService.class);
        // Locale.US makes "%.2f" use a decimal point whatever the default locale is.
        G8AlertsHeadlines none = headlines.loadAlertsHeadline(format(dry[0]), format(dry[1]), "en-US", "k").toBlocking().single();
        assertTrue(none.getNotifications().isEmpty());
        G8AlertsHeadlines some = headlines.loadAlertsHeadline(format(wet[0]), format(wet[1]), "en-US", "k").toBlocking().single();
        assertFalse(some.getNotifications().isEmpty());
        // Every headline's detail key must resolve to a details document whose notification_id is
        // that key and whose first text has a description.
        for (Notification n : some.getNotifications()) {
            JsonObject details = json("v1/notification/" + n.getDetailKey() + "/details.json?language=en-US&apiKey=k");
            assertEquals(n.getDetailKey(), details.getAsJsonObject("metadata").get("notification_id").getAsString());
            JsonObject text = details.getAsJsonObject("notification").getAsJsonArray("texts").get(0).getAsJsonObject();
            assertFalse(text.get("description").getAsString().isEmpty());
        }
        get("v1/notification/FF_W_1_2_3/details.json", 404);
    }

    /**
     * Two decimals with a point, for example -46.1 becomes "-46.10".
     */
    private static String format(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    @Test
    public void searchFiltersThePlacesByTheQuery() throws IOException {
        // "springfield, mo" narrows the match to one place, in district MO; the Location model
        // holds parallel lists, one entry per matched place.
        Location one = GSON.fromJson(json("v3/location/search?query=springfield%2C%20mo").get("location"), Location.class);
        assertEquals(Collections.singletonList("MO"), one.getAdminDistrictCode());
        // The partial query "Spring" must match exactly three places, and a query matching none
        // must give 404.
        Location three = GSON.fromJson(json("v3/location/search?query=Spring").get("location"), Location.class);
        assertEquals(3, three.getCity().size());
        get("v3/location/search?query=nowhere", 404);
    }

    @Test
    public void tilesArePngsThatChangeWithTheFrameTime() throws IOException {
        // Asks for two products; radar forecast series carry an fts field and the mosaic has
        // maxZoom.
        JsonObject info = json("v3/TileServer/series/productSet?productSet=s&apiKey=k&filter=twcRadarMosaic,radarFcst")
                .getAsJsonObject("seriesInfo");
        assertTrue(info.getAsJsonObject("radarFcst").getAsJsonArray("series").get(0).getAsJsonObject().has("fts"));
        JsonArray series = info.getAsJsonObject("twcRadarMosaic").getAsJsonArray("series");
        assertTrue(info.getAsJsonObject("twcRadarMosaic").has("maxZoom"));
        // xyz=0:0:0 is the single tile at zoom 0; ts picks the frame.
        String tile = "v3/TileServer/tile/twcRadarMosaic?apiKey=k&xyz=0:0:0&ts=";
        // Compares the first and last frames of the mosaic series; both must decode as 256 by 256
        // images.
        BufferedImage first = ImageIO.read(new ByteArrayInputStream(get(tile + ts(series, 0), 200)));
        BufferedImage last = ImageIO.read(new ByteArrayInputStream(get(tile + ts(series, series.size() - 1), 200)));
        assertEquals(256, first.getWidth());
        assertEquals(256, first.getHeight());
        // Counts pixels whose ARGB differs; more than 100 of the 65,536 must change between the
        // two frames.
        int changed = 0;
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                changed += first.getRGB(x, y) != last.getRGB(x, y) ? 1 : 0;
            }
        }
        assertTrue(changed > 100);
    }

    /**
     * Reads the "ts" field of series entry i as a long.
     */
    private static long ts(JsonArray series, int i) {
        return series.get(i).getAsJsonObject().get("ts").getAsLong();
    }

    @Test
    public void featureInfoLeadsToFeaturesAndTheirDetails() throws IOException {
        JsonObject info = json("v2/vector-api/products/618/info?meta=true&apiKey=k");
        // The info answer carries URL templates whose placeholders are filled here: {productKey},
        // then {time} (the last time listed), {lod}, {x}, {y} and {apiKey}.
        String features = info.get("featuresUrl").getAsString().replace("{productKey}", "618");
        // The template must be absolute and point back at this server.
        assertTrue(features.startsWith(base + "v2/vector-api/"));
        JsonArray times = info.getAsJsonObject("products").getAsJsonObject("618").getAsJsonArray("time");
        // "&tile-size=512" is appended with "&", so the filled template must already contain a
        // query string.
        JsonArray cells = json(features.replace("{time}", times.get(times.size() - 1).getAsString())
                .replace("{lod}", "1").replace("{x}", "0").replace("{y}", "0").replace("{apiKey}", "k") + "&tile-size=512")
                .getAsJsonArray("features");
        assertTrue(cells.size() > 0);
        JsonObject cell = cells.get(0).getAsJsonObject();
        // The details template takes {productKey}, {featureKey} (the first feature's id) and
        // {apiKey}.
        JsonObject details = json(info.get("detailsUrl").getAsString().replace("{productKey}", "618")
                .replace("{featureKey}", cell.get("id").getAsString()).replace("{apiKey}", "k"));
        // StormTrackProcessor casts storm_dir and lat to Double: org.json makes one only of a number with a point.
        assertTrue(details.get("storm_dir").getAsString().contains("."));
        // GeoJSON coordinates are ordered longitude then latitude, so index 1 is the latitude; the
        // 0.011 tolerance lets the two values differ by just over a hundredth.
        JsonElement lat = cell.getAsJsonObject("geometry").getAsJsonArray("coordinates").get(1);
        assertEquals(lat.getAsDouble(), details.get("lat").getAsDouble(), 0.011);
    }

    @Test
    public void profileServiceKeepsWhatASessionSends() throws IOException {
        // Opens a session by posting the text body "key"; the cookie is the first Set-Cookie
        // segment, the name=value pair before any attributes.
        HttpURLConnection open = (HttpURLConnection) new URL(base + "dsx/session").openConnection();
        open.setRequestMethod("POST");
        open.setDoOutput(true);
        open.setRequestProperty("Content-Type", "text/plain");
        open.getOutputStream().write("key".getBytes());
        assertEquals(200, open.getResponseCode());
        String cookie = open.getHeaderField("Set-Cookie").split(";")[0];
        // Stores preferences under that session's cookie.
        HttpURLConnection put = (HttpURLConnection) new URL(base + "ups/preferences").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Cookie", cookie);
        put.getOutputStream().write("{\"unit\":\"m\"}".getBytes());
        assertEquals(200, put.getResponseCode());
        // Reading with the same cookie must return the stored body unchanged, and a read without a
        // cookie must give 401.
        HttpURLConnection read = (HttpURLConnection) new URL(base + "ups/preferences").openConnection();
        read.setRequestProperty("Cookie", cookie);
        assertEquals("{\"unit\":\"m\"}", new String(read.getInputStream().readAllBytes()));
        get("ups/preferences", 401);
    }
}
