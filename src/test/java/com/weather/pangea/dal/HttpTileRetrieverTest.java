/*
 * Runs a local JDK HttpServer that answers each tile request with the status code given by the
 * requested tile's x, then makes one HttpTileRetriever download per status and checks the
 * TileResult status it gives. Each test goes through fetch, which parses a two-time radar series
 * into product info, wraps its first request time and one tile into TileDownloadParameters, and
 * downloads that single tile with OkHttp through a TileServerUrlBuilder pointed at the local
 * server. The server starts before each test and stops after it; one test stops it early so the
 * server can no longer be reached.
 */
package com.weather.pangea.dal;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.weather.pangea.dal.ssds.tileserver.TileServerProductInfoParser;
import com.weather.pangea.dal.ssds.tileserver.TileServerUrlBuilder;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * What a tile download gives for each answer of the tile server: the tile on success, no data on
 * 404 and 204, a failure on any other error status or when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTileRetrieverTest {
    private HttpServer server;
    private String root;

    @Before
    public void startTileServer() throws Exception {
        // Port 0 lets the system choose a free port, so the root below must be built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The tile's x is the status code to answer with.
        server.createContext("/", exchange -> {
            // getQuery gives the decoded query, whose xyz parameter reads x:y:z; the regex keeps
            // the digits before the first colon, so a tile at x 404 (xyz=404:0:10) is answered
            // with status 404.
            int status = Integer.parseInt(exchange.getRequestURI().getQuery().replaceAll(".*xyz=(\\d+):.*", "$1"));
            byte[] body = {1, 2, 3};
            // Only a 200 sends the three-byte body; a length of -1 tells HttpServer that no body
            // follows, which a 204 answer needs.
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(body);
                }
            }
        });
        server.start();
        root = "http://localhost:" + server.getAddress().getPort() + "/v3/TileServer";
    }

    @After
    public void stopTileServer() {
        server.stop(0);
    }

    private TileResult<byte[]> fetch(int status) throws Exception {
        ProductIdentifier radar = new ProductIdentifier("radar");
        // The series holds times 100 and 200 with maxZoom 10, and parse returns a map keyed by
        // product, read back here for radar.
        ProductInfo info = new TileServerProductInfoParser(root)
                .parse("{\"seriesInfo\":{\"radar\":{\"series\":[{\"ts\":100},{\"ts\":200}],\"maxZoom\":10}}}",
                        Collections.singletonMap(radar, (ProductMetaData) null))
                .get(radar);
        TileDownloadParameters tile = new TileDownloadParametersBuilder()
                .setProductInfo(info)
                .setProductDownloadUnit(new ProductDownloadUnit(radar, info.getRequestTimes(radar).get(0)))
                .setTileRequestTime(info.getRequestTimes(radar).get(0))
                .setTile(Tile.fromCoordinates(status, 0, 10))
                .setLayerBounds(LatLngBounds.WORLD)
                .build();
        List<TileResult<byte[]>> results = new HttpTileRetriever<>(new OkHttpClient(),
                new TileServerUrlBuilder(root, "key", "set", 4), new NoParseTileParser())
                .fetch(Collections.singletonList(tile));
        // One tile in must give exactly one result out, which is then returned for the caller's
        // checks.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void successGivesTheTileData() throws Exception {
        TileResult<byte[]> result = fetch(200);

        assertEquals(TileResult.Status.COMPLETE, result.getStatus());
        assertArrayEquals(new byte[] {1, 2, 3}, result.getTileData());
    }

    @Test
    public void notFoundAndNoContentGiveNoData() throws Exception {
        assertEquals(TileResult.Status.NO_DATA, fetch(404).getStatus());
        assertEquals(TileResult.Status.NO_DATA, fetch(204).getStatus());
    }

    @Test
    public void otherErrorsAndAnUnreachableServerFail() throws Exception {
        assertEquals(TileResult.Status.FAILED, fetch(500).getStatus());
        // With the server stopped the connection fails, so even a tile whose x asks for 200 comes
        // back FAILED.
        server.stop(0);
        assertEquals(TileResult.Status.FAILED, fetch(200).getStatus());
    }
}
