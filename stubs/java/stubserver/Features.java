package stubserver;

import static stubserver.StubServer.list;
import static stubserver.StubServer.obj;
import static stubserver.WeatherModel.hash;
import static stubserver.WeatherModel.round1;
import static stubserver.WeatherModel.round2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Places.Place;
import stubserver.WeatherModel.Wx;

/**
 * STAND-IN map features of {@link StubServer}, derived from {@link WeatherModel}: storm cells (the
 * cores of the rain areas, moving with them), lightning and local storm reports near them,
 * watch and warning polygons around them, one hurricane on a track, earthquakes, and weather
 * points. Feature ids name what the feature was made from, so details are worked out again.
 */
final class Features {

    static final String EARTHQUAKES = "601";
    static final String LIGHTNING = "605";
    static final String STORM_CELLS = "618";
    static final String STORM_REPORTS = "633";
    static final String HURRICANE = "9066";

    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final int MAX_FEATURES = 400;
    private static final String[] STORM_NAMES = {"Alma", "Boris", "Cora", "Dario", "Elsa", "Fabio", "Gilda",
            "Hugo", "Iris", "Jonas", "Kira", "Lucas", "Mira", "Nolan", "Olga", "Pablo"};

    private Features() {
    }

    /** Features of one product inside box {south, north, west, east} at time t. */
    static List<Object> inBox(String product, double[] box, long t, long now) {
        List<Object> out = new ArrayList<>();
        switch (product) {
            case STORM_CELLS -> cells(box, t, 8, (c, wx) -> out.add(point(c.id(), c.lat(), c.lon(), cellProperties(c, wx, t))));
            case LIGHTNING -> cells(box, t, 8, (c, wx) -> {
                for (int k = 0; k < (wx.rainMm() - 6) / 2; k++) {
                    long minute = t / MINUTE;
                    double lat = c.lat() + 0.4 * (hash(c.i(), minute, k) - 0.5);
                    double lon = c.lon() + 0.4 * (hash(c.j(), minute, k + 50) - 0.5);
                    out.add(point("L_" + c.id() + "_" + k, lat, lon, obj("validTime", t, "validity", 5 * MINUTE,
                            "polarity", hash(c.i(), c.j(), minute) > 0.8 ? "positive" : "negative")));
                }
            });
            case STORM_REPORTS -> {
                for (int back = 1; back <= 6; back++) {
                    long when = t / HOUR * HOUR - back * HOUR;
                    cells(box, when, 8, (c, wx) -> {
                        if (hash(c.i(), c.j(), when / HOUR) < 0.4) {
                            out.add(point("R_" + c.id(), c.lat(), c.lon(), reportProperties(c, wx)));
                        }
                    });
                }
            }
            case "607", "608", "609", "610", "611", "612" -> warnings(product, box, t, out);
            case HURRICANE -> hurricane(box, t, out);
            case EARTHQUAKES -> quakes(box, now, out);
            default -> {
                if (product.startsWith("66")) {
                    weatherPoints(box, t, out);
                }
            }
        }
        return out.size() > MAX_FEATURES ? new ArrayList<>(out.subList(0, MAX_FEATURES)) : out;
    }

    // ---------------------------------------------------------------- storm cells

    /** A storm cell: one candidate per square of the frame drifting with the rain, i and j its square. */
    record Cell(long i, long j, long time, double lat, double lon) {

        String id() {
            return i + "_" + j + "_" + time;
        }

        static Cell of(long i, long j, long time) {
            double h = time / (double) HOUR;
            double lon = (i + 0.2 + 0.6 * hash(i, j, 1)) + WeatherModel.DRIFT_LON * h;
            double lat = (j + 0.2 + 0.6 * hash(i, j, 2)) + WeatherModel.DRIFT_LAT * h;
            return new Cell(i, j, time, lat, lon);
        }
    }

    interface CellConsumer {
        void accept(Cell cell, Wx wx);
    }

    private static void cells(double[] box, long t, double threshold, CellConsumer consumer) {
        double h = t / (double) HOUR;
        long i0 = (long) Math.floor(box[2] - WeatherModel.DRIFT_LON * h) - 1;
        long i1 = (long) Math.ceil(box[3] - WeatherModel.DRIFT_LON * h);
        long j0 = (long) Math.floor(box[0] - WeatherModel.DRIFT_LAT * h) - 1;
        long j1 = (long) Math.ceil(box[1] - WeatherModel.DRIFT_LAT * h);
        long stride = Math.max(1, (long) Math.sqrt((double) (i1 - i0) * (j1 - j0) / 4000));
        for (long i = i0; i <= i1; i += stride) {
            for (long j = j0; j <= j1; j += stride) {
                Cell c = Cell.of(i, j, t);
                if (c.lat() >= box[0] && c.lat() < box[1] && c.lon() >= box[2] && c.lon() < box[3]) {
                    double rain = WeatherModel.rain(c.lat(), c.lon(), t);
                    if (rain > threshold) {
                        consumer.accept(c, WeatherModel.at(c.lat(), c.lon(), t));
                    }
                }
            }
        }
    }

    /** Speed (km/h) and the compass direction the cell comes from; it moves with the rain. */
    private static double[] motion(double lat) {
        double east = WeatherModel.DRIFT_LON * 111.32 * Math.cos(Math.toRadians(lat));
        double north = WeatherModel.DRIFT_LAT * 110.57;
        double toward = Math.toDegrees(Math.atan2(east, north));
        return new double[]{Math.hypot(east, north), (toward + 180 + 360) % 360};
    }

    private static int stormType(double rain) {
        return rain > 17 ? 8 : rain > 14 ? 4 : rain > 11 ? 2 : rain > 9.5 ? 1 : 0;
    }

    private static Map<String, Object> cellProperties(Cell c, Wx wx, long t) {
        double[] m = motion(c.lat());
        long start = t;
        while (start > t - 3 * HOUR && WeatherModel.rain(Cell.of(c.i(), c.j(), start - 5 * MINUTE).lat(),
                Cell.of(c.i(), c.j(), start - 5 * MINUTE).lon(), start - 5 * MINUTE) > 8) {
            start -= 5 * MINUTE;
        }
        return obj("validTime", t, "validity", 5 * MINUTE, "storm_speed", round1(m[0]), "storm_dir", round1(m[1]),
                "storm_start_time", start, "storm_type", stormType(wx.rainMm()),
                "declutterWeight", (int) Math.round(wx.rainMm()));
    }

    private static Map<String, Object> reportProperties(Cell c, Wx wx) {
        String[] kind = wx.snow() ? new String[]{"WINTER", "HEAVY SNOW"}
                : wx.rainMm() > 14 ? new String[]{"SEVERE", "HAIL"}
                : wx.rainMm() > 10 ? new String[]{"FLOODING", "FLASH FLOOD"}
                : new String[]{"RAINFALL", "HEAVY RAIN"};
        Place place = Places.nearest(c.lat(), c.lon());
        return obj("event_class", kind[0], "event_type", kind[1], "severity", Math.min(3, (int) (wx.rainMm() / 6)),
                "source", "Trained spotter", "comments", String.format(Locale.US, "%s, %.1f mm in the last hour.",
                        kind[1].toLowerCase(Locale.ROOT), wx.rainMm()),
                "geo_name", place.city(), "state_code", place.adminDistrictCode(),
                "process_time_gmt", (int) (c.time() / 1000), "expire_time_gmt", (int) ((c.time() + DAY) / 1000),
                "validTime", c.time());
    }

    // ---------------------------------------------------------------- watches and warnings

    private static void warnings(String product, double[] box, long t, List<Object> out) {
        if ("612".equals(product)) {
            Storm storm = Storm.at(t);
            if (storm != null && storm.wind() >= 34 && inside(box, storm.lat(), storm.lon(), 3)) {
                out.add(polygon("W_612_" + storm.id(), storm.lat(), storm.lon(), 3, 2, 0,
                        warning(storm.wind() >= 64 ? "HU" : "TR", "W", (storm.wind() >= 64 ? "Hurricane" : "Tropical Storm") + " Warning", t)));
            }
            return;
        }
        cells(expand(box, 0.5), t, 10, (c, wx) -> {
            Map<String, Object> p = switch (product) {
                case "608" -> wx.snow() ? null : wx.rainMm() > 16 ? warning("TO", "W", "Tornado Warning", t)
                        : warning("SV", "W", "Severe Thunderstorm Warning", t);
                case "609" -> wx.snow() ? null : warning("FF", "W", "Flash Flood Warning", t);
                case "610" -> wx.snow() ? warning("WS", "W", "Winter Storm Warning", t) : null;
                case "607" -> c.lat() > -60 && WeatherModel.cloud(c.lat(), c.lon(), t) > 0 && hash(c.i(), c.j(), 7) < 0.3
                        ? warning("MA", "W", "Special Marine Warning", t) : null;
                default -> wx.windKmh() > 45 ? warning("WI", "Y", "Wind Advisory", t) : null;
            };
            if (p != null) {
                out.add(polygon("W_" + product + "_" + c.id(), c.lat(), c.lon(), 0.3, 0.6, motion(c.lat())[1], p));
            }
        });
    }

    private static Map<String, Object> warning(String phenomena, String significance, String event, long t) {
        return obj("phenomena", phenomena, "significance", significance, "event_desc", event,
                "headline", event + " in effect", "validTime", t, "expire_time", t + HOUR);
    }

    // ---------------------------------------------------------------- hurricane

    /** The one tropical storm: each twelve-day window has one that lives ten days on a recurving track; its wind is in knots (the categories' thresholds), served in mph as the app reads it. */
    record Storm(long window, double hours, double lat, double lon, int wind, double dir, double speedKmh) {

        String id() {
            return "AL" + (window % 100);
        }

        String name() {
            return STORM_NAMES[(int) (window % STORM_NAMES.length)];
        }

        String category() {
            return wind < 34 ? "td" : wind < 64 ? "ts" : wind < 83 ? "1" : wind < 96 ? "2"
                    : wind < 113 ? "3" : wind < 137 ? "4" : "5";
        }

        static Storm at(long t) {
            long window = Math.floorDiv(t, 12 * DAY);
            double hours = (t - window * 12 * DAY) / (double) HOUR;
            double lat0 = 12 + 4 * hash(window, 3, 3);
            double lon0 = -35 - 10 * hash(window, 4, 4);
            double lat = lat0 + 0.06 * hours + 0.0003 * hours * hours;
            double lon = lon0 - 0.3 * hours + 0.0011 * hours * hours;
            double nextLat = lat0 + 0.06 * (hours + 1) + 0.0003 * (hours + 1) * (hours + 1);
            double nextLon = lon0 - 0.3 * (hours + 1) + 0.0011 * (hours + 1) * (hours + 1);
            double east = (nextLon - lon) * 111.32 * Math.cos(Math.toRadians(lat));
            double north = (nextLat - lat) * 110.57;
            int wind = (int) Math.round(30 + (70 + 50 * hash(window, 5, 5)) * Math.sin(Math.PI * hours / 288));
            return new Storm(window, hours, lat, lon, wind, (Math.toDegrees(Math.atan2(east, north)) + 360) % 360,
                    Math.hypot(east, north));
        }
    }

    private static void hurricane(double[] box, long t, List<Object> out) {
        Storm now = Storm.at(t);
        if (now == null) {
            return;
        }
        long born = now.window() * 12 * DAY;
        List<Object> past = new ArrayList<>();
        List<Object> future = new ArrayList<>();
        for (long s = born; s < born + 288 * HOUR; s += 6 * HOUR) {
            if (s < t) {
                addPosition(box, Storm.at(s), s, "HistoryPosition", t, past, out);
            } else {
                if (future.isEmpty()) {
                    addPosition(box, now, t, "CurrentPosition", t, past, out);
                    future.add(past.get(past.size() - 1));
                }
                addPosition(box, Storm.at(s), s, "ForecastPosition", t, future, out);
            }
        }
        if (future.isEmpty()) {
            addPosition(box, now, t, "CurrentPosition", t, past, out);
            future.add(past.get(past.size() - 1));
        }
        out.add(obj("type", "Feature", "id", "H_" + now.id() + "_past", "geometry", obj("type", "LineString", "coordinates", past),
                "properties", obj("stormFeatureType", "HistoryTrack", "storm_id", now.id(), "storm_name", now.name(), "validTime", t)));
        out.add(obj("type", "Feature", "id", "H_" + now.id() + "_track", "geometry", obj("type", "LineString", "coordinates", future),
                "properties", obj("stormFeatureType", "ProjectedTrack", "storm_id", now.id(), "storm_name", now.name(), "validTime", t)));
    }

    private static void addPosition(double[] box, Storm st, long s, String type, long t, List<Object> line, List<Object> out) {
        line.add(list(round2(st.lon()), round2(st.lat())));
        if (inside(box, st.lat(), st.lon(), 0)) {
            out.add(point("H_" + st.id() + "_" + s, st.lat(), st.lon(), stormProperties(st, type, s, t)));
        }
    }

    private static Map<String, Object> stormProperties(Storm st, String type, long time, long advisory) {
        int radius = st.wind() < 34 ? 0 : 40 + st.wind();
        return obj("stormFeatureType", type, "storm_id", st.id(), "storm_name", st.name(),
                "storm_type_cd", st.category(), "max_sustained_wind", (int) Math.round(st.wind() * 1.15078),
                "wind_gust", (int) Math.round(st.wind() * 1.15078 * 1.25),
                "heading", obj("storm_dir", String.valueOf(Math.round(st.dir())),
                        "storm_dir_cardinal", WeatherModel.compass((int) Math.round(st.dir())),
                        "storm_spd", (int) Math.round(st.speedKmh() / 1.609344)),
                "wind_radii", list(obj("NE", radius, "SE", (int) (radius * 0.8), "SW", (int) (radius * 0.6), "NW", (int) (radius * 0.7))),
                "adv_dt_tm", WeatherApi.w3c(advisory / (6 * HOUR) * (6 * HOUR), java.time.ZoneOffset.UTC),
                "lat", round2(st.lat()), "lng", round2(st.lon()), "validTime", time);
    }

    // ---------------------------------------------------------------- earthquakes

    private static void quakes(double[] box, long now, List<Object> out) {
        long today = Math.floorDiv(now, DAY);
        for (long d = today - 6; d <= today; d++) {
            for (int k = 0; k < 30; k++) {
                Map<String, Object> q = quake(d, k, now);
                if (q != null && inside(box, (Double) q.get("lat"), (Double) q.get("lng"), 0)) {
                    out.add(point("Q_" + d + "_" + k, (Double) q.get("lat"), (Double) q.get("lng"), q));
                }
            }
        }
    }

    private static Map<String, Object> quake(long day, int k, long now) {
        long time = day * DAY + (long) (hash(day, k, 3) * DAY);
        if (time > now) {
            return null;
        }
        double lat = round2(-60 + 120 * hash(day, k, 1));
        double lon = round2(-180 + 360 * hash(day, k, 2));
        Place place = Places.nearest(lat, lon);
        double km = Places.distanceKm(place.lat(), place.lon(), lat, lon);
        int bearing = (int) Math.round(Math.toDegrees(Math.atan2(lon - place.lon(), lat - place.lat())));
        return obj("mag", round1(2.5 + 5 * Math.pow(hash(day, k, 4), 3)),
                "place", String.format(Locale.US, "%d km %s of %s, %s", Math.round(km),
                        WeatherModel.compass(bearing), place.city(), place.country()),
                "time", time, "updated", time + (long) (hash(day, k, 5) * HOUR), "depth", round1(5 + 60 * hash(day, k, 6)),
                "validTime", time, "lat", lat, "lng", lon);
    }

    // ---------------------------------------------------------------- weather points

    private static void weatherPoints(double[] box, long t, List<Object> out) {
        for (int a = 0; a < 4; a++) {
            for (int b = 0; b < 4; b++) {
                double lat = box[0] + (a + 0.5) * (box[1] - box[0]) / 4;
                double lon = box[2] + (b + 0.5) * (box[3] - box[2]) / 4;
                List<Object> obs = list(pointValues(lat, lon, t / HOUR * HOUR));
                List<Object> fcst = list(pointValues(lat, lon, t / HOUR * HOUR + HOUR), pointValues(lat, lon, t / HOUR * HOUR + 2 * HOUR));
                out.add(point(String.format(Locale.US, "P_%.3f_%.3f", lat, lon), lat, lon, obj("obs", obs, "fcst", fcst, "validTime", t)));
            }
        }
    }

    private static Map<String, Object> pointValues(double lat, double lon, long t) {
        Wx wx = WeatherModel.at(lat, lon, t);
        double accumulation = 0;
        for (int h = 0; h < 24; h++) {
            accumulation += WeatherModel.rain(lat, lon, t - h * HOUR);
        }
        return obj("validTimeEpoch", (int) (t / 1000), "temperature", (int) Math.round(wx.tempC()),
                "feelsLike", (int) Math.round(wx.feelsLikeC()), "dewpt", (int) Math.round(wx.dewC()),
                "rh", wx.humidity(), "wspd", (int) Math.round(wx.windKmh()), "wdir", wx.windDir(),
                "skyCover", (int) wx.cloudPct(), "precpProbability", (int) Math.min(100, Math.round(wx.rainMm() * 30)),
                "snowDepth", 0, "precipAccumulation", round1(accumulation));
    }

    // ---------------------------------------------------------------- details

    static Map<String, Object> details(String product, String featureKey, long now) {
        String[] f = featureKey.split("_");
        try {
            switch (product) {
                case STORM_CELLS -> {
                    Cell c = Cell.of(Long.parseLong(f[0]), Long.parseLong(f[1]), Long.parseLong(f[2]));
                    Wx wx = WeatherModel.at(c.lat(), c.lon(), c.time());
                    Map<String, Object> d = cellProperties(c, wx, c.time());
                    List<Object> track = new ArrayList<>();
                    for (long s = (Long) d.get("storm_start_time"); s <= c.time(); s += 5 * MINUTE) {
                        Cell at = Cell.of(c.i(), c.j(), s);
                        track.add(list(round2(at.lon()), round2(at.lat())));
                    }
                    d.put("lat", round2(c.lat()));
                    d.put("lng", round2(c.lon()));
                    d.put("max_dbz", (int) Math.round(10 * Math.log10(200 * Math.pow(wx.rainMm(), 1.6))));
                    d.put("max_hail_size", round2(Math.max(0, wx.rainMm() - 12) / 4));
                    d.put("echo_top", (int) Math.round(20 + wx.rainMm() * 2));
                    d.put("vil", (int) Math.round(wx.rainMm() * 3));
                    d.put("track", track);
                    return d;
                }
                case STORM_REPORTS -> {
                    Cell c = Cell.of(Long.parseLong(f[1]), Long.parseLong(f[2]), Long.parseLong(f[3]));
                    return reportProperties(c, WeatherModel.at(c.lat(), c.lon(), c.time()));
                }
                case HURRICANE -> {
                    long t = Long.parseLong(f[2]);
                    Storm st = Storm.at(t);
                    return st == null ? null : stormProperties(st, t < now / (6 * HOUR) * (6 * HOUR) ? "HistoryPosition"
                            : t <= now ? "CurrentPosition" : "ForecastPosition", t, now);
                }
                case EARTHQUAKES -> {
                    return quake(Long.parseLong(f[1]), Integer.parseInt(f[2]), now);
                }
                default -> {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- geometry

    private static boolean inside(double[] box, double lat, double lon, double margin) {
        return lat >= box[0] - margin && lat < box[1] + margin && lon >= box[2] - margin && lon < box[3] + margin;
    }

    private static double[] expand(double[] box, double by) {
        return new double[]{box[0] - by, box[1] + by, box[2] - by, box[3] + by};
    }

    private static Map<String, Object> point(String id, double lat, double lon, Map<String, Object> properties) {
        return obj("type", "Feature", "id", id, "geometry", obj("type", "Point", "coordinates", list(round2(lon), round2(lat))),
                "properties", properties);
    }

    /** A rectangle of half sizes (degrees) across and along a heading, around a centre. */
    private static Map<String, Object> polygon(String id, double lat, double lon, double across, double along,
                                               double heading, Map<String, Object> properties) {
        double rad = Math.toRadians(heading);
        double[][] corners = {{-across, -along}, {across, -along}, {across, along}, {-across, along}, {-across, -along}};
        List<Object> ring = new ArrayList<>();
        for (double[] c : corners) {
            double east = c[0] * Math.cos(rad) + c[1] * Math.sin(rad);
            double north = -c[0] * Math.sin(rad) + c[1] * Math.cos(rad);
            ring.add(list(round2(lon + east / Math.max(0.2, Math.cos(Math.toRadians(lat)))), round2(lat + north)));
        }
        return obj("type", "Feature", "id", id, "geometry", obj("type", "Polygon", "coordinates", list(ring)),
                "properties", properties);
    }
}
