/*
 * Parses tile-server series JSON for one radar product through TileServerProductInfoParser and
 * checks the request times it yields, how a zoom is capped at the product's maxZoom, and the URLs
 * TileServerUrlBuilder builds. parse wraps a series array in the seriesInfo envelope with maxZoom
 * 10, and times reduces request times to their millisecond values so lists can be compared.
 */
package com.weather.pangea.dal.ssds.tileserver;

import android.app.Application;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules a raster layer's frames rest on: which times a series gives, and the tile URL each
 * frame asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TileServerSeriesTest {
    /**
     * Only written into built URLs; no server listens in these tests.
     */
    private static final String ROOT = "http://localhost:8765/v3/TileServer";
    private static final ProductIdentifier RADAR = new ProductIdentifier("radar");

    private static ProductInfo parse(String series) throws Exception {
        return new TileServerProductInfoParser(ROOT)
                .parse("{\"seriesInfo\":{\"radar\":{\"series\":" + series + ",\"maxZoom\":10}}}",
                        Collections.singletonMap(RADAR, (ProductMetaData) null))
                .get(RADAR);
    }

    private static List<Long> times(List<RequestTime> requestTimes) {
        List<Long> times = new ArrayList<>();
        for (RequestTime requestTime : requestTimes) {
            times.add(requestTime.getTime());
        }
        return times;
    }

    @Test
    public void observedSeriesGivesEachTimeButTheOldestInMilliseconds() throws Exception {
        // The series comes unsorted as 300, 100, 200 seconds; the result drops the oldest, 100,
        // and gives the rest ascending in milliseconds: 200000, 300000.
        List<RequestTime> frames = parse("[{\"ts\":300},{\"ts\":100},{\"ts\":200}]").getRequestTimes(RADAR);

        assertEquals(asList(200_000L, 300_000L), times(frames));
        // An entry without fts carries no run time.
        assertNull(frames.get(0).getRunTime());
    }

    @Test
    public void forecastSeriesGivesTheValidTimesOfTheLatestRun() throws Exception {
        // Two runs, at 100 and 400; only the latest run counts, and its fts 500 and 400 become
        // valid times sorted as 400000, 500000.
        List<RequestTime> frames = parse("[{\"ts\":100,\"fts\":[100,200]},{\"ts\":400,\"fts\":[500,400]}]")
                .getRequestTimes(RADAR);

        assertEquals(asList(400_000L, 500_000L), times(frames));
        // Each frame of a forecast run carries the run's ts, in milliseconds, as its run time.
        assertEquals(Long.valueOf(400_000L), frames.get(1).getRunTime());
    }

    @Test
    public void zoomBeyondTheProductsMaxZoomDownloadsAtItsMaxZoom() throws Exception {
        ProductInfo info = parse("[{\"ts\":100}]");

        // 5 is within maxZoom 10 and passes through; 12 is above it and is downloaded at 10.
        assertEquals(5, info.getDownloadLevelOfDetail(5, 0));
        assertEquals(10, info.getDownloadLevelOfDetail(12, 0));
    }

    @Test
    public void tileUrlNamesTheTileAndTheFrameTimeInSeconds() throws Exception {
        ProductInfo info = parse("[{\"ts\":400,\"fts\":[500]}]");
        TileServerUrlBuilder urls = new TileServerUrlBuilder(ROOT, "key", "set", 4);

        String observed = urls.buildTemplatedDataUrl(info).setTile(Tile.fromCoordinates(3, 5, 4))
                .setRequestTime(RequestTime.forTime(300_999L, null)).build();
        String forecast = urls.buildTemplatedDataUrl(info).setTile(Tile.fromCoordinates(3, 5, 4))
                .setRequestTime(info.getRequestTimes(RADAR).get(0)).build();

        // The colons of x:y:z are percent-encoded as %3A in the built URL.
        assertEquals(ROOT + "/tile/radar?apiKey=key&xyz=3%3A5%3A4&ts=300", observed);
        assertEquals(ROOT + "/tile/radar?apiKey=key&xyz=3%3A5%3A4&ts=400&fts=500", forecast);
        assertEquals(ROOT + "/series/productSet?productSet=set&apiKey=key&filter=radar",
                urls.buildProductInfoUrl(Collections.singletonList(RADAR), false));
    }
}
