/*
 * Stands up a local JDK HttpServer that plays the tile server and the feature server by path, then
 * builds Pangea layers against it and waits until the expected requests or features arrive, with
 * each decoded request URI recorded in requests. showOnMap joins an Animator, a LayersManager and
 * a sticky CameraChangedEvent on the config's event bus, and the inserted layer starts fetching
 * from there. Each LayersManager and DownloadManager a test makes is kept in maps or downloads so
 * the After method can tear it down before stopping the server. The third test instead brings up
 * HomeActivity against StubServer and toggles its radar sub-layers.
 */
package com.weather.pangea.map;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.TestRadarApp;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.home.HomeActivity;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;

import com.sun.net.httpserver.HttpServer;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.PangeaConfigBuilder;
import com.weather.pangea.animation.Animator;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.DownloadManagerBuilder;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.ssds.fds.FdsDataProviderBuilder;
import com.weather.pangea.dal.ssds.tileserver.TileServerDataProviderBuilder;
import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerBuilderFactory;
import com.weather.pangea.layer.overlay.DataFeatureLayer;
import com.weather.pangea.model.product.ProductIdentifier;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Layers added to the map's layers fetch their data for the camera. An animating raster
 * layer for the radar product asks the tile server for its series, then for the tiles that the
 * camera shows at the series' latest time; a feature layer asks the feature server for its product
 * info, then for the feature tiles, and gets their features.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapLayersJobTest {
    /**
     * The latest series time, in seconds; the series answer also lists times 300 and 600 s
     * earlier, and the feature info gives it in milliseconds.
     */
    private static final long VALID_TIME_SECONDS = 1_600_000_000L;

    /**
     * Copy-on-write because the server's handler thread adds requests while the test thread reads
     * them.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private final List<LayersManager> maps = new CopyOnWriteArrayList<>();
    private final List<DownloadManager> downloads = new CopyOnWriteArrayList<>();

    @Before
    public void startTileServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 256 by 256 ARGB PNG, the body for every request that matches no other branch,
        // such as raster tiles.
        ImageIO.write(new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Decoding turns the encoded colons of xyz back into colons, which hasTileRequest's
            // pattern looks for.
            String request = URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8");
            requests.add(request);
            byte[] body;
            if (request.contains("/series/")) {
                body = ("{\"seriesInfo\":{\"radar\":{\"series\":[{\"ts\":" + VALID_TIME_SECONDS + "},{\"ts\":"
                        + (VALID_TIME_SECONDS - 300) + "},{\"ts\":" + (VALID_TIME_SECONDS - 600)
                        + "}],\"maxZoom\":10}}}").getBytes("UTF-8");
            } else if (request.contains("/info")) {
                // The info answer points its features and details URLs back at this server, so the
                // feature tile request lands here too; storms has one time, in milliseconds, and a
                // pyramid.
                String root = "http://localhost:" + server.getAddress().getPort() + "/v2/vector-api/";
                body = ("{\"subdomains\":[],\"featuresUrl\":\"" + root
                        + "tiles/{productKey}/{time}/{lod}/{x}/{y}?apiKey={apiKey}\",\"detailsUrl\":\"" + root
                        + "details/{productKey}/{featureKey}?apiKey={apiKey}\",\"products\":{\"storms\":{\"time\":[\""
                        + VALID_TIME_SECONDS * 1000 + "\"],\"meta\":{\"pyramid\":[1,3,5]}}}}").getBytes("UTF-8");
            } else if (request.contains("/tiles/")) {
                // One point feature, cell1, at 85 W 42.5 N, inside the bounds the camera shows.
                body = ("{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"id\":\"cell1\","
                        + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[-85.0,42.5]},\"properties\":{}}]}")
                        .getBytes("UTF-8");
            } else {
                body = png.toByteArray();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopTileServer() {
        // As the app tears its map down: layers leave, downloads stop, then the server.
        for (LayersManager layers : maps) {
            layers.pause();
            layers.unregister();
            layers.clear();
        }
        for (DownloadManager downloadManager : downloads) {
            // Download managers are destroyed before the server they fetch from stops.
            downloadManager.destroy();
        }
        server.stop(0);
    }

    @Test
    public void radarLayerRequestsSeriesThenTilesOfTheCamera() throws Exception {
        PangeaConfig config = new PangeaConfigBuilder(RuntimeEnvironment.getApplication()).build();
        DataProvider<Bitmap> tileServer = new TileServerDataProviderBuilder(config, "key", "set")
                .setTileServerRoot("http://localhost:" + server.getAddress().getPort() + "/v3/TileServer")
                .setDownloadManager(downloadManager(config))
                .build();
        Layer layer = new LayerBuilderFactory(config).animatingRasterLayer()
                .setDataProvider(tileServer)
                .setProduct(new ProductIdentifier("radar"))
                .build();
        showOnMap(config, layer);

        // waitFor returns at its deadline without failing, so the assertions below are what fail
        // when no tile request came.
        waitFor(this::hasTileRequest);

        // The series must be the very first request; the message lists every request seen.
        assertTrue(requests.toString(), requests.get(0).startsWith("/v3/TileServer/series/productSet?"));
        assertTrue(requests.get(0), requests.get(0).contains("filter=radar"));
        assertTrue(requests.toString(), hasTileRequest());
    }

    @Test
    public void featureLayerRequestsProductInfoThenFeaturesOfTheCamera() throws Exception {
        PangeaConfig config = new PangeaConfigBuilder(RuntimeEnvironment.getApplication()).build();
        FeatureDataProvider featureServer = new FdsDataProviderBuilder(config, "key")
                .setHost("http://localhost:" + server.getAddress().getPort() + "/v2/vector-api")
                .setDownloadManager(downloadManager(config))
                .build();
        DataFeatureLayer layer = new LayerBuilderFactory(config).dataFeatureLayer()
                .setDataProvider(featureServer)
                .setProduct(new ProductIdentifier("storms"))
                .build();
        showOnMap(config, layer);

        // The features reach the layer only as waitFor idles the main looper.
        waitFor(() -> !layer.getFeatures().isEmpty());

        assertTrue(requests.toString(), requests.get(0).startsWith("/v2/vector-api/products/storms/info?"));
        // The second request is the feature tile for the info's time, in milliseconds.
        assertTrue(requests.toString(), requests.get(1).startsWith(
                "/v2/vector-api/tiles/storms/" + VALID_TIME_SECONDS * 1000 + "/"));
        assertEquals("cell1", layer.getFeatures().iterator().next().getId());
    }

    /**
     * On Home: the free player's Play and seek bar hide when the last animated
     * layer is switched off, and show again when the layers are switched back on.
     */
    @Test
    @Config(application = TestRadarApp.class)
    public void homesFreePlayerHidesWithoutAnimatedLayers() throws Exception {
        // StubServer serves the app's backend on its default port for the whole activity; finally
        // stops it even when an assertion fails.
        StubServer.start(StubServer.DEFAULT_PORT);
        try {
            // Sets the choreographer's frame and post-frame-callback delays to 16 ms, which the
            // one-second looper idles below then run past.
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            LayerSettingsManager settings = ComponentsInjectors.injector(AppComponentsInjector.class).layerSettingsManager();
            // Gathers the radar sub-layers enabled at start; only these are switched, so the
            // second pass restores the starting settings.
            List<SubLayers> enabled = new ArrayList<>();
            for (SubLayerGroup group : settings.getLayerGroupById(LayerGroupType.RADAR.getId()).getSubLayerGroup()) {
                for (SubLayers layer : group.getLayers()) {
                    if (layer.isLayerEnabled()) {
                        enabled.add(layer);
                    }
                }
            }
            // The first pass switches the layers off and the second back on; each time Play and
            // the seek bar must be shown exactly when on is true.
            for (boolean on : new boolean[]{false, true}) {
                for (SubLayers layer : enabled) {
                    layer.setLayerEnabled(on);
                    settings.updateSubLayerSetting(layer);
                }
                // One second of main-looper time lets the settings change reach the views before
                // they are checked.
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(on, home.findViewById(R.id.play_btn).isShown());
                assertEquals(on, home.findViewById(R.id.animation_progress).isShown());
            }
        } finally {
            StubServer.stop();
        }
    }

    /**
     * As PangeaMap joins them: the animator's clock gives the layers the time to show, the layers
     * manager registers and resumes the layer, and the camera shows 40..45 N, 90..80 W at zoom 5.
     */
    private DownloadManager downloadManager(PangeaConfig config) {
        // Each download manager is recorded so the After method destroys it.
        DownloadManager downloadManager = new DownloadManagerBuilder(config).build();
        downloads.add(downloadManager);
        return downloadManager;
    }

    private void showOnMap(PangeaConfig config, Layer layer) {
        // The animator registers on the same event bus as the layers and is not kept.
        new Animator(new Handler(getMainLooper()), config.getEventBus()).register();
        LayersManager layers = new LayersManager(config);
        maps.add(layers);
        layers.register();
        // The manager is registered and resumed before the layer goes in at index 0, and the
        // camera is posted last.
        layers.resume();
        layers.insertLayer(layer, 0);
        // Sticky, so the event stays on the bus for subscribers that register after it is posted.
        config.getEventBus().postSticky(new CameraChangedEvent(
                new ScreenBounds(new LatLngBounds(new LatLng(45, -80), new LatLng(40, -90)), 5)));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows 20 s; each pass runs the main looper's posted work, then sleeps 20 ms while
        // background downloads go on.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * True once any radar tile request names the latest time and a tile at x 8, y 11 or 12, zoom
     * 5.
     */
    private boolean hasTileRequest() {
        for (String request : requests) {
            // Zoom 5 over 40..45 N, 90..80 W lies in tiles x 8, y 11 and 12.
            if (request.startsWith("/v3/TileServer/tile/radar?") && request.contains("ts=" + VALID_TIME_SECONDS)
                    && request.matches(".*xyz=8:1[12]:5.*")) {
                return true;
            }
        }
        return false;
    }
}
