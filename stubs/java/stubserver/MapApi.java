package stubserver;

import static stubserver.StubServer.list;
import static stubserver.StubServer.obj;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer.Request;
import stubserver.WeatherModel.Wx;

/**
 * STAND-IN handlers of {@link StubServer} for the map data: the raster tile server (series of
 * frame times around now, 256-pixel PNG tiles drawn from {@link WeatherModel} for x/y/z and time)
 * and the feature server (product info with absolute templates, GeoJSON features derived from the
 * model, feature details).
 */
final class MapApi {

    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;
    private static final int TILE = 256;
    /** Storm cells sit one per square of this many degrees, in the frame that drifts with the rain. */
    private static final double CELL = 1.0;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private MapApi() {
    }

    // ---------------------------------------------------------------- tile server

    /** /v3/TileServer/series/productSet?filter=k1,k2 and /v3/TileServer/tile/{key}?ts=&fts=&xyz=x:y:z */
    static void tileServer(Request req) {
        long now = System.currentTimeMillis();
        if ("series".equals(req.seg(2))) {
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : req.q("filter", "").split(",")) {
                if (!key.isEmpty()) {
                    info.put(key, obj("series", series(key, now), "maxZoom", key.contains("250") ? 12 : 10,
                            "bb", obj("tl", obj("lat", "85.0", "lng", "-180.0"), "br", obj("lat", "-85.0", "lng", "180.0"))));
                }
            }
            req.json(obj("seriesInfo", info));
        } else if ("tile".equals(req.seg(2))) {
            String[] xyz = req.q("xyz", "").split(":");
            if (xyz.length != 3) {
                throw new IllegalArgumentException("xyz must be x:y:z");
            }
            long time = Long.parseLong(req.q("fts", req.q("ts", "0"))) * 1000L;
            req.contentType = "image/png";
            req.answer = png(render(req.seg(3), Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]),
                    Integer.parseInt(xyz[2]), time));
        } else {
            req.fail(404, "no such tile server resource");
        }
    }

    /** Observed products: frames every 5 minutes over 2 hours; forecasts: runs with valid times. */
    private static List<Object> series(String key, long now) {
        List<Object> series = new ArrayList<>();
        if (key.endsWith("Fcst")) {
            long run = now / (15 * MINUTE) * (15 * MINUTE);
            for (long r = run - 15 * MINUTE; r <= run; r += 15 * MINUTE) {
                List<Object> fts = new ArrayList<>();
                for (int i = 1; i <= 24; i++) {
                    fts.add((r + i * 15 * MINUTE) / 1000);
                }
                series.add(obj("ts", r / 1000, "fts", fts));
            }
        } else {
            long last = now / (5 * MINUTE) * (5 * MINUTE);
            for (int i = 24; i >= 0; i--) {
                series.add(obj("ts", (last - i * 5 * MINUTE) / 1000));
            }
        }
        return series;
    }

    /** Which field a product shows. */
    enum Field { RAIN, CLOUD, TEMP, WIND, SNOW }

    static Field field(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (k.contains("snow")) {
            return Field.SNOW;
        }
        if (k.contains("temp") || k.contains("feelslike") || k.contains("dewpoint")) {
            return Field.TEMP;
        }
        if (k.contains("wind")) {
            return Field.WIND;
        }
        if (k.startsWith("sat") && !k.startsWith("satrad") || k.contains("cloud") || k.contains("thermalsat")) {
            return Field.CLOUD;
        }
        return Field.RAIN;
    }

    static BufferedImage render(String key, int x, int y, int z, long time) {
        Field field = field(key);
        BufferedImage image = new BufferedImage(TILE, TILE, BufferedImage.TYPE_INT_ARGB);
        int block = field == Field.RAIN ? 1 : 4;
        for (int py = 0; py < TILE; py += block) {
            double lat = tileLat(y + (py + block / 2.0) / TILE, z);
            for (int px = 0; px < TILE; px += block) {
                double lon = tileLon(x + (px + block / 2.0) / TILE, z);
                int argb = color(field, lat, lon, time);
                for (int by = 0; by < block; by++) {
                    for (int bx = 0; bx < block; bx++) {
                        image.setRGB(px + bx, py + by, argb);
                    }
                }
            }
        }
        return image;
    }

    private static int color(Field field, double lat, double lon, long time) {
        switch (field) {
            case RAIN -> {
                double rain = WeatherModel.rain(lat, lon, time);
                if (rain <= 0) {
                    return 0;
                }
                boolean snow = WeatherModel.baseTemp(lat, time) + WeatherModel.diurnal(lon, time) - 0.4 * rain <= 0.5;
                return snow ? ramp(rain, new double[]{0, 20}, new int[]{0xA0B3E5FC, 0xF01A237E})
                        : ramp(rain, new double[]{0, 2, 5, 9, 14, 20},
                        new int[]{0xA066BB6A, 0xC02E7D32, 0xD0FDD835, 0xE0FB8C00, 0xF0E53935, 0xF0AB47BC});
            }
            case CLOUD -> {
                double cloud = WeatherModel.cloud(lat, lon, time);
                return ((int) (cloud * 2.2) << 24) | 0xF0F0F0;
            }
            case SNOW -> {
                Wx wx = WeatherModel.at(lat, lon, time);
                return wx.snow() ? ramp(wx.rainMm(), new double[]{0, 20}, new int[]{0x80E1F5FE, 0xF00D47A1}) : 0;
            }
            case WIND -> {
                return ramp(WeatherModel.at(lat, lon, time).windKmh(), new double[]{0, 20, 40, 60, 90},
                        new int[]{0xA0E3F2FD, 0xB064B5F6, 0xC0FFEE58, 0xD0FF7043, 0xE0C62828});
            }
            default -> {
                return ramp(WeatherModel.at(lat, lon, time).tempC(), new double[]{-30, -10, 0, 10, 20, 30, 40},
                        new int[]{0xB04A148C, 0xB01565C0, 0xB04FC3F7, 0xB066BB6A, 0xB0FFEB3B, 0xB0FB8C00, 0xB0B71C1C});
            }
        }
    }

    private static int ramp(double v, double[] stops, int[] colors) {
        if (v <= stops[0]) {
            return colors[0];
        }
        for (int i = 1; i < stops.length; i++) {
            if (v <= stops[i]) {
                double f = (v - stops[i - 1]) / (stops[i] - stops[i - 1]);
                int result = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    int a = (colors[i - 1] >>> shift) & 0xFF;
                    int b = (colors[i] >>> shift) & 0xFF;
                    result |= ((int) Math.round(a + (b - a) * f) & 0xFF) << shift;
                }
                return result;
            }
        }
        return colors[colors.length - 1];
    }

    static double tileLon(double x, int z) {
        return x / (1 << z) * 360.0 - 180.0;
    }

    static double tileLat(double y, int z) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / (1 << z)))));
    }

    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- feature server

    /** /v2/vector-api/products/{k1,k2}/info, /tiles/{key}/{time}/{lod}/{x}/{y}, /details/{key}/{featureKey} */
    static void featureServer(Request req) {
        long now = System.currentTimeMillis();
        switch (req.seg(2)) {
            case "products" -> {
                String base = "http://" + req.host + "/v2/vector-api/";
                int max = Integer.parseInt(req.q("max-times", "0"));
                Map<String, Object> products = new LinkedHashMap<>();
                for (String key : req.seg(3).split(",")) {
                    if (!key.isEmpty()) {
                        products.put(key, obj("time", times(key, now, max), "meta", obj(
                                "pyramid", list(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12),
                                "coverage", list(obj("n", 85.0, "s", -85.0, "e", 180.0, "w", -180.0)),
                                "defaultValidity", validity(key))));
                    }
                }
                req.json(obj("subdomains", list(),
                        "featuresUrl", base + "tiles/{productKey}/{time}/{lod}/{x}/{y}?apiKey={apiKey}",
                        "detailsUrl", base + "details/{productKey}/{featureKey}?apiKey={apiKey}",
                        "products", products));
            }
            case "tiles" -> {
                String time = req.seg(4);
                long t = Long.parseLong(time.split("[-:]")[0]);
                int lod = Integer.parseInt(req.seg(5));
                int zoom = Math.max(0, lod - 1);
                double[] box = {tileLat(Integer.parseInt(req.seg(7)) + 1, zoom), tileLat(Integer.parseInt(req.seg(7)), zoom),
                        tileLon(Integer.parseInt(req.seg(6)), zoom), tileLon(Integer.parseInt(req.seg(6)) + 1, zoom)};
                req.json(obj("type", "FeatureCollection", "features", Features.inBox(req.seg(3), box, t, now)));
            }
            case "details" -> {
                Map<String, Object> details = Features.details(req.seg(3), req.seg(4), now);
                if (details == null) {
                    req.fail(404, "no such feature " + req.seg(4));
                } else {
                    req.json(details);
                }
            }
            default -> req.fail(404, "no such feature server resource");
        }
    }

    private static long validity(String key) {
        return switch (key) {
            case Features.LIGHTNING, Features.STORM_CELLS -> 5 * MINUTE;
            case Features.EARTHQUAKES, Features.HURRICANE -> 6 * HOUR;
            default -> HOUR;
        };
    }

    /** Frame times in epoch ms: five-minute steps for lightning and storm cells, else one time. */
    private static List<Object> times(String key, long now, int max) {
        List<Object> times = new ArrayList<>();
        if (Features.LIGHTNING.equals(key) || Features.STORM_CELLS.equals(key)) {
            long last = now / (5 * MINUTE) * (5 * MINUTE);
            int n = Features.LIGHTNING.equals(key) ? 12 : 6;
            for (int i = n - 1; i >= 0; i--) {
                times.add(String.valueOf(last - i * 5 * MINUTE));
            }
        } else {
            long step = validity(key);
            times.add(String.valueOf(now / step * step));
        }
        while (max > 0 && times.size() > max) {
            times.remove(0);
        }
        return times;
    }
}
