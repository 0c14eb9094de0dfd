/*
 * Starts a local HTTP server for each test and builds a pangea data feature layer fed by an FDS
 * provider pointed at it. That layer is added to a Mapbox-backed map, and a sticky camera event
 * gives it an area to load. The test polls the main looper until features arrive, passes one to
 * FeatureDetailsFetcher, and checks the merged details it emits. Two more tests check the
 * twelve-hour time format and that a one-slot DownloadManager still runs a job after an earlier
 * job has thrown. pangeaMap and downloadManager are set only by some tests, so cleanup checks them
 * for null.
 */
package com.valdara.android.radar.ui.map.data.feature;

import android.app.Application;
import android.graphics.PointF;

import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.utils.TimeDateUtils;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.PangeaConfigBuilder;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.DownloadManagerBuilder;
import com.weather.pangea.dal.RetrieverDownloadJob;
import com.weather.pangea.dal.ssds.fds.FdsDataProviderBuilder;
import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.LayerBuilderFactory;
import com.weather.pangea.layer.overlay.DataFeatureLayer;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.mapbox.MapboxPangeaMapBuilder;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.ProductIdentifier;

import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped earthquake of the map's earthquake layer gets its details from the feature
 * server (the stand-in), merged over the feature's own properties, with the layer type that picks
 * the details screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureDetailsFetcherTest {
    private PangeaMap pangeaMap;
    private DownloadManager downloadManager;
    private String host;

    @Before
    public void startServer() throws Exception {
        // The base URL uses the port the server reports and ends in the vector API path the
        // provider requests.
        host = "http://127.0.0.1:" + StubServer.start(0).getPort() + "/v2/vector-api";
    }

    @After
    public void stopServer() {
        // The time-format test creates neither object and the download test creates no map, so
        // each is closed only when present.
        if (pangeaMap != null) {
            pangeaMap.onPause();
            pangeaMap.onStop();
        }
        if (downloadManager != null) {
            downloadManager.destroy();
        }
        // The server is stopped after every test, whatever the test created.
        StubServer.stop();
    }

    @Test
    public void earthquakeDetailsComeFromTheFeatureServer() throws Exception {
        PangeaConfig config = new PangeaConfigBuilder(RuntimeEnvironment.getApplication()).build();
        downloadManager = new DownloadManagerBuilder(config).build();
        // As MapModule and LayerController build the earthquake layer.
        DataFeatureLayer layer = new LayerBuilderFactory(config).dataFeatureLayer()
                .setDataProvider(new FdsDataProviderBuilder(config, "key")
                        .setHost(host)
                        .setDownloadManager(downloadManager)
                        .build())
                .setProduct(new ProductIdentifier("601"))
                .setId(LayerType.EARTHQUAKES.name() + " " + UUID.randomUUID())
                .build();
        // The map is started and resumed before the layer is added, in the same order as in the
        // other map tests.
        pangeaMap = new MapboxPangeaMapBuilder(config,
                new MapView(RuntimeEnvironment.getApplication(), new MapboxMapOptions())).build();
        pangeaMap.onStart();
        pangeaMap.onResume();
        pangeaMap.addLayer(layer);
        // A sticky post is also delivered to subscribers that register after it; the bounds span
        // latitudes 0 to 60 and longitudes -130 to -60.
        config.getEventBus().postSticky(new CameraChangedEvent(
                new ScreenBounds(new LatLngBounds(new LatLng(60, -60), new LatLng(0, -130)), 3)));
        // One 20-second deadline is shared by both waits, so the fetch gets only the time the
        // layer load left.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        runUntil(deadline, () -> !layer.getFeatures().isEmpty());
        // runUntil also returns at the deadline, so this assertion is what turns a timeout into a
        // failure.
        assertFalse(layer.getFeatures().isEmpty());
        Feature quake = layer.getFeatures().iterator().next();

        // A one-element array, because the lambda can only write through an effectively final
        // local.
        FeatureDetailsResults[] fetched = new FeatureDetailsResults[1];
        new FeatureDetailsFetcher(config).fetch(quake, new PointF(10, 10))
                .subscribe(results -> fetched[0] = results, Throwable::printStackTrace);
        // The results are read only after looper tasks have run, so polling continues until the
        // subscriber has stored them.
        runUntil(deadline, () -> fetched[0] != null);
        FeatureDetailsResults results = fetched[0];
        assertNotNull(results);

        assertEquals(LayerType.EARTHQUAKES, results.getLayerType());
        Map<String, Object> details = results.getDetails();
        assertNotNull(details.toString(), details.get("place"));
        // mag must reach the details unchanged from the feature's own properties, and lat must
        // match the feature's center within 1e-6.
        assertEquals(quake.getProperties().get("mag"), details.get("mag"));
        assertEquals(quake.getGeoCenter().getLatitude(), (Double) details.get("lat"), 1e-6);
    }

    private static void runUntil(long deadline, BooleanSupplier done) throws InterruptedException {
        // Each round runs one main-looper task and then sleeps 5 ms so the download threads can
        // make progress.
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
    }

    /** The earthquake details' time line, as EarthquakeInfoPresenter fills it: 12-hour time before AM/PM. */
    @Test
    public void earthquakeTimeReadsInTwelveHourTime() {
        // The calendar uses the default zone and keeps the current seconds; 22:30 should read as
        // 10:30PM.
        Calendar time = Calendar.getInstance();
        time.set(2020, Calendar.DECEMBER, 1, 22, 30);
        // The returned format string takes "at" for its placeholder; only the end of the text is
        // checked, so the leading part may vary.
        String shown = String.format(TimeDateUtils.timeAgoFullTimeFormat(time.getTimeInMillis()), "at");
        assertTrue(shown, shown.endsWith("10:30PM at 12/01/20"));
    }

    @Test
    public void aDownloadThatThrowsLeavesItsWorkerForTheNextDownload() throws Exception {
        PangeaConfig config = new PangeaConfigBuilder(RuntimeEnvironment.getApplication()).build();
        // With one active download, the second job can run only if the failed job has given its
        // slot back.
        downloadManager = new DownloadManagerBuilder(config).setMaxActiveDownloads(1).build();
        CountDownLatch failed = new CountDownLatch(1);
        // The latch is counted down before the throw, so await returns once the failing job has
        // started.
        downloadManager.download(new RetrieverDownloadJob<String, String>(key -> {
            failed.countDown();
            throw new IllegalStateException("no data for " + key);
        }, "first", 0)).subscribe(result -> { }, error -> { });
        // Waits at most 10 seconds and ignores whether the latch reached zero.
        failed.await(10, TimeUnit.SECONDS);

        // This retriever echoes its key; the 10-second timeout turns a stuck queue into a failure
        // instead of blocking forever.
        String next = downloadManager.download(new RetrieverDownloadJob<String, String>(key -> key, "second", 0))
                .timeout(10, TimeUnit.SECONDS).blockingGet();

        assertEquals("second", next);
    }
}
