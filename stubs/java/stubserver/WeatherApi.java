package stubserver;

import static stubserver.StubServer.obj;
import static stubserver.WeatherModel.round1;
import static stubserver.WeatherModel.round2;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Places.Place;
import stubserver.StubServer.Request;
import stubserver.WeatherModel.Units;
import stubserver.WeatherModel.Wx;

/**
 * STAND-IN handlers of {@link StubServer} for the weather web API: turbo and the turbo list,
 * point geocode, location search, the daily, hourly and fifteen-minute forecasts, and the
 * notification headlines and details. Values come from {@link WeatherModel} for the coordinates,
 * the units and the current time.
 */
final class WeatherApi {

    private static final DateTimeFormatter W3C = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx", Locale.US);
    private static final long HOUR = 3600000L;
    private static final long MINUTE = 60000L;
    private static final int DAYS = 10;

    private WeatherApi() {
    }

    // ---------------------------------------------------------------- turbo

    /** /v2/turbo/{block;block...}?geocode=lat,lng or ?geocodes=lat,lng;lat,lng */
    static void turbo(Request req) {
        String[] blocks = req.seg(2).split(";");
        long now = System.currentTimeMillis();
        Units units = Units.of(req.q("units", "m"));
        String geocodes = req.query.get("geocodes");
        if (geocodes != null) {
            List<Object> all = new ArrayList<>();
            for (String geocode : geocodes.split(";")) {
                all.add(turboFor(blocks, geocode, units, now));
            }
            req.json(all);
        } else {
            req.json(turboFor(blocks, req.q("geocode", ""), units, now));
        }
    }

    private static Map<String, Object> turboFor(String[] blocks, String geocode, Units u, long now) {
        double[] ll = latLng(geocode);
        Map<String, Object> turbo = obj("id", geocode);
        for (String block : blocks) {
            Object value = switch (block) {
                case "v3-location-point" -> obj("location", location(ll[0], ll[1]));
                case "vt1observation" -> observation(ll[0], ll[1], now, u);
                case "vt1dailyForecast" -> vt1Daily(ll[0], ll[1], now, u);
                case "vt1wwir" -> wwir(ll[0], ll[1], now);
                case "vt1alerts" -> vt1Alerts(ll[0], ll[1], now);
                case "vt1fifteenminute" -> vt1FifteenMinute(ll[0], ll[1], now, u);
                case "vt1adTargeting" -> adTargeting(ll[0], ll[1], now, u);
                default -> null;
            };
            if (value != null) {
                turbo.put(block, value);
            }
        }
        return turbo;
    }

    static double[] latLng(String geocode) {
        String[] parts = geocode.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("geocode must be lat,lng: " + geocode);
        }
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new IllegalArgumentException("geocode out of range: " + geocode);
        }
        return new double[]{lat, lng};
    }

    /** The point with the names of the nearest place. */
    static Map<String, Object> location(double lat, double lng) {
        Place p = Places.nearest(lat, lng);
        ZoneId zone = Places.zoneAt(lat, lng);
        int year = ZonedDateTime.now(zone).getYear();
        var dst = zone.getRules().nextTransition(ZonedDateTime.of(year, 1, 1, 0, 0, 0, 0, zone).toInstant());
        var dstEnd = dst == null ? null : zone.getRules().nextTransition(dst.getInstant());
        return obj("latitude", (float) lat, "longitude", (float) lng, "city", p.city(),
                "adminDistrict", p.adminDistrict(), "adminDistrictCode", p.adminDistrictCode(),
                "country", p.country(), "countryCode", p.countryCode(), "displayName", p.displayName(),
                "postalCode", p.postalCode(), "postalKey", p.postalKey(), "placeId", p.placeId(),
                "neighborhood", null, "ianaTimeZone", zone.getId(),
                "dstStart", dst == null ? "" : w3c(dst.getInstant().toEpochMilli(), zone),
                "dstEnd", dstEnd == null ? "" : w3c(dstEnd.getInstant().toEpochMilli(), zone),
                "locale", obj("locale1", null, "locale2", p.city(), "locale3", null, "locale4", null));
    }

    private static Map<String, Object> observation(double lat, double lng, long now, Units u) {
        ZoneId zone = Places.zoneAt(lat, lng);
        long obsTime = now / (10 * MINUTE) * (10 * MINUTE);
        Wx wx = WeatherModel.at(lat, lng, obsTime);
        Wx before = WeatherModel.at(lat, lng, obsTime - 3 * HOUR);
        double change = wx.pressureMb() - before.pressureMb();
        int code = Math.abs(change) < 0.5 ? 0 : change > 0 ? 1 : 2;
        double rain24 = 0;
        for (int h = 0; h < 24; h++) {
            rain24 += WeatherModel.rain(lat, lng, obsTime - h * HOUR);
        }
        double max = wx.tempC();
        ZonedDateTime local = ZonedDateTime.ofInstant(Instant.ofEpochMilli(obsTime), zone);
        long sevenAm = local.withHour(7).withMinute(0).withSecond(0).toInstant().toEpochMilli();
        for (long t = sevenAm; t < obsTime; t += HOUR) {
            max = Math.max(max, WeatherModel.at(lat, lng, t).tempC());
        }
        return obj("temperature", (double) Math.round(u.temp(wx.tempC())),
                "feelsLike", (float) Math.round(u.temp(wx.feelsLikeC())),
                "gust", (float) Math.round(u.speed(wx.gustKmh())),
                "humidity", (float) wx.humidity(),
                "altimeter", (float) round2(u.pressure(wx.pressureMb())),
                "barometerChange", (float) round2(u.pressure(change)),
                "visibility", (float) round1(u.distance(wx.visKm())),
                "snowDepth", (float) round1(u.snow(snowDepthCm(lat, lng, obsTime))),
                "precip24Hour", (float) round2(u.precip(rain24)),
                "windSpeed", (float) Math.round(u.speed(wx.windKmh())),
                "dewPoint", (int) Math.round(u.temp(wx.dewC())),
                "icon", wx.icon(), "uvIndex", wx.uv(), "barometerCode", code,
                "windDirDegrees", wx.windDir(), "phrase", wx.phrase(),
                "uvDescription", WeatherModel.uvText(wx.uv()),
                "windDirCompass", WeatherModel.compass(wx.windDir()),
                "barometerTrend", code == 0 ? "Steady" : code == 1 ? "Rising" : "Falling",
                "observationTime", w3c(obsTime, zone),
                "temperatureMaxSince7am", (double) Math.round(u.temp(max)));
    }

    private static double snowDepthCm(double lat, double lng, long now) {
        double cm = 0;
        for (int h = 0; h < 72; h += 3) {
            Wx wx = WeatherModel.at(lat, lng, now - h * HOUR);
            cm += wx.snow() ? wx.rainMm() * 3 : 0;
        }
        return cm;
    }

    /** A day part (day: 7:00 to 19:00 local, night: 19:00 to 7:00) summarised from hourly steps. */
    private record Part(long start, double tempC, int pop, double qpfMm, double snowCm, Wx wx) {
    }

    private static Part part(double lat, double lng, long start, boolean day) {
        double temp = day ? -999 : 999;
        double qpf = 0;
        double snow = 0;
        double wet = 0;
        Wx typical = WeatherModel.at(lat, lng, start + 6 * HOUR);
        for (int h = 0; h < 12; h++) {
            Wx wx = WeatherModel.at(lat, lng, start + h * HOUR);
            temp = day ? Math.max(temp, wx.tempC()) : Math.min(temp, wx.tempC());
            qpf += wx.snow() ? 0 : wx.rainMm();
            snow += wx.snow() ? wx.rainMm() : 0;
            wet = Math.max(wet, wx.rainMm());
            if (wx.rainMm() > typical.rainMm()) {
                typical = wx;
            }
        }
        int pop = (int) Math.min(100, Math.round(wet * 25 + typical.cloudPct() / 10) / 10 * 10);
        return new Part(start, temp, pop, qpf, snow, typical);
    }

    private static long localHour(long dayStartMs, ZoneId zone, int hour) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(dayStartMs), zone).withHour(hour)
                .withMinute(0).withSecond(0).withNano(0).toInstant().toEpochMilli();
    }

    private static long dayStart(long now, ZoneId zone, int plusDays) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(now), zone).toLocalDate().plusDays(plusDays)
                .atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private static Map<String, Object> vt1Daily(double lat, double lng, long now, Units u) {
        ZoneId zone = Places.zoneAt(lat, lng);
        Map<String, List<Object>> top = new LinkedHashMap<>();
        Map<String, List<Object>> day = new LinkedHashMap<>();
        Map<String, List<Object>> night = new LinkedHashMap<>();
        for (int d = 0; d < DAYS; d++) {
            long midnight = dayStart(now, zone, d);
            long[] sun = WeatherModel.sunTimes(lat, lng, midnight + 12 * HOUR);
            String weekday = ZonedDateTime.ofInstant(Instant.ofEpochMilli(midnight), zone).getDayOfWeek()
                    .getDisplayName(TextStyle.FULL, Locale.US);
            Part dp = part(lat, lng, localHour(midnight, zone, 7), true);
            Part np = part(lat, lng, localHour(midnight, zone, 19), false);
            add(top, "dayOfWeek", weekday);
            add(top, "validDate", w3c(localHour(midnight, zone, 7), zone));
            add(top, "sunrise", w3c(sun[0], zone));
            add(top, "sunset", w3c(sun[1], zone));
            String[] moon = moon(midnight);
            add(top, "moonIcon", moon[0]);
            add(top, "moonPhrase", moon[1]);
            add(top, "moonrise", w3c(sun[0] + (long) (Double.parseDouble(moon[2]) * 24 * HOUR), zone));
            add(top, "moonset", w3c(sun[1] + (long) (Double.parseDouble(moon[2]) * 24 * HOUR), zone));
            add(top, "snowQpf", round1(u.snow(dp.snowCm() + np.snowCm())));
            addPart(day, dp, d == 0 ? "Today" : weekday, u);
            addPart(night, np, d == 0 ? "Tonight" : weekday + " night", u);
        }
        Map<String, Object> result = new LinkedHashMap<>(top);
        result.put("day", day);
        result.put("night", night);
        return result;
    }

    private static void addPart(Map<String, List<Object>> arrays, Part p, String name, Units u) {
        Wx wx = p.wx();
        add(arrays, "dayPartName", name);
        add(arrays, "precipPct", p.pop());
        add(arrays, "precipAmt", round2(u.precip(p.qpfMm())));
        add(arrays, "precipType", wx.precipType());
        add(arrays, "temperature", (double) Math.round(u.temp(p.tempC())));
        add(arrays, "uvIndex", wx.uv());
        add(arrays, "uvDescription", WeatherModel.uvText(wx.uv()));
        add(arrays, "icon", wx.icon());
        add(arrays, "iconExtended", wx.icon() * 100);
        add(arrays, "phrase", wx.phrase());
        add(arrays, "narrative", narrative(p, u));
        add(arrays, "cloudPct", (int) wx.cloudPct());
        add(arrays, "windDirCompass", WeatherModel.compass(wx.windDir()));
        add(arrays, "windDirDegrees", wx.windDir());
        add(arrays, "windSpeed", (int) Math.round(u.speed(wx.windKmh())));
        add(arrays, "humidityPct", wx.humidity());
        add(arrays, "qualifier", null);
        add(arrays, "snowRange", p.snowCm() > 0 ? Math.round(u.snow(p.snowCm())) + "" : "");
        add(arrays, "thunderEnum", wx.rainMm() > 8 ? 2 : 0);
        add(arrays, "thunderEnumPhrase", wx.rainMm() > 8 ? "Thunder expected" : "No thunder");
    }

    private static String narrative(Part p, Units u) {
        return String.format(Locale.US, "%s. %s %d. Winds %s at %d %s. Chance of %s %d%%.",
                p.wx().phrase(), p.wx().night() ? "Low" : "High", Math.round(u.temp(p.tempC())), WeatherModel.compass(p.wx().windDir()),
                Math.round(u.speed(p.wx().windKmh())), "m".equals(u.code()) ? "km/h" : "mph",
                p.wx().precipType(), p.pop());
    }

    /** Moon icon, phrase and age as a fraction of the synodic month, for the day. */
    private static String[] moon(long dayMs) {
        double age = ((dayMs - 947182440000L) / 86400000.0 / 29.530588) % 1;
        age = age < 0 ? age + 1 : age;
        String[][] phases = {{"N", "New Moon"}, {"WXC", "Waxing Crescent"}, {"FQ", "First Quarter"},
                {"WXG", "Waxing Gibbous"}, {"F", "Full Moon"}, {"WNG", "Waning Gibbous"},
                {"LQ", "Last Quarter"}, {"WNC", "Waning Crescent"}};
        String[] phase = phases[(int) Math.round(age * 8) % 8];
        return new String[]{phase[0], phase[1], Double.toString(age)};
    }

    private static Map<String, Object> wwir(double lat, double lng, long now) {
        ZoneId zone = Places.zoneAt(lat, lng);
        long start = now / (15 * MINUTE) * (15 * MINUTE);
        Wx current = WeatherModel.at(lat, lng, start);
        long found = -1;
        Wx wet = null;
        for (long t = start; t < start + 24 * HOUR; t += 15 * MINUTE) {
            Wx wx = WeatherModel.at(lat, lng, t);
            if ((wx.rainMm() > 0) != (current.rainMm() > 0)) {
                found = t;
                wet = wx.rainMm() > 0 ? wx : current;
                break;
            }
        }
        if (found < 0 && current.rainMm() > 0) {
            wet = current;
        }
        int type = wet == null ? 0 : wet.snow() ? 2 : wet.rainMm() > 8 ? 4 : 1;
        String what = wet == null ? "precipitation" : wet.snow() ? "snow" : wet.rainMm() > 8 ? "thunderstorms" : "rain";
        String template;
        if (wet == null) {
            template = "No precipitation for at least 24 hours";
        } else if (found < 0) {
            template = capital(what) + " continuing for at least 24 hours";
        } else if (current.rainMm() > 0) {
            template = capital(what) + " ending around {{time}} {{day}}";
        } else {
            template = capital(what) + " starting around {{time}} {{day}}";
        }
        String day = found < 0 ? "" : ZonedDateTime.ofInstant(Instant.ofEpochMilli(found), zone)
                .getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        String time = found < 0 ? "" : ZonedDateTime.ofInstant(Instant.ofEpochMilli(found), zone)
                .format(DateTimeFormatter.ofPattern("h:mm a", Locale.US));
        return obj("processTime", w3c(start, zone), "overallType", type,
                "phrase", template.replace("{{time}}", time).replace("{{day}}", day).trim(),
                "tersePhrase", template.replace("{{time}}", time).replace(" {{day}}", "").trim(),
                "phraseTemplate", template, "tersePhraseTemplate", template.replace(" {{day}}", ""),
                "precipDay", day,
                "precipTime24hr", found < 0 ? "" : ZonedDateTime.ofInstant(Instant.ofEpochMilli(found), zone)
                        .format(DateTimeFormatter.ofPattern("HH:mm", Locale.US)),
                "precipTime12hr", time, "precipTimeIso", found < 0 ? "" : w3c(found, zone),
                "timeZoneAbbreviation", zone.getDisplayName(TextStyle.SHORT, Locale.US));
    }

    private static String capital(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    // ---------------------------------------------------------------- alerts

    /** One alert the model raises for a place: heavy rain, heat or cold in the next 24 hours. */
    record Alert(String phenomena, String significance, String event, int severityCode, String severity,
                 long start, long end, double lat, double lng) {

        String key() {
            return String.format(Locale.US, "%s_%s_%d_%d_%d", phenomena, significance,
                    Math.round(lat * 100), Math.round(lng * 100), start / HOUR);
        }

        String headline(ZoneId zone) {
            return event + " until " + ZonedDateTime.ofInstant(Instant.ofEpochMilli(end), zone)
                    .format(DateTimeFormatter.ofPattern("EEE h:mm a z", Locale.US));
        }

        String description() {
            return switch (phenomena) {
                case "FF" -> "Rain of more than 8 mm an hour is expected to cause flash flooding in the warned area.";
                case "FA" -> "Repeated rain showers may lead to flooding of low-lying areas.";
                case "HT" -> "Temperatures above 35 C are expected.";
                case "WS" -> "Heavy snow of more than 3 cm an hour is expected.";
                default -> "Temperatures below -15 C are expected.";
            };
        }

        String instruction() {
            return switch (phenomena) {
                case "FF", "FA" -> "Move to higher ground and avoid flooded roads.";
                case "HT" -> "Drink plenty of water and stay out of the sun.";
                case "WS" -> "Travel only if you must, and keep a torch, food and water in your car.";
                default -> "Dress in layers and limit time outdoors.";
            };
        }
    }

    static List<Alert> alerts(double lat, double lng, long now) {
        List<Alert> alerts = new ArrayList<>();
        long start = now / HOUR * HOUR;
        long[] rainSpan = null;
        long[] showerSpan = null;
        long[] snowSpan = null;
        double hottest = -99;
        double coldest = 99;
        for (long t = start; t < start + 24 * HOUR; t += HOUR) {
            Wx wx = WeatherModel.at(lat, lng, t);
            if (wx.snow() && wx.rainMm() > 3) {
                snowSpan = snowSpan == null ? new long[]{t, t + HOUR} : new long[]{snowSpan[0], t + HOUR};
            } else if (wx.rainMm() > 8 && t < start + 12 * HOUR) {
                rainSpan = rainSpan == null ? new long[]{t, t + HOUR} : new long[]{rainSpan[0], t + HOUR};
            } else if (wx.rainMm() > 3 && !wx.snow()) {
                showerSpan = showerSpan == null ? new long[]{t, t + HOUR} : new long[]{showerSpan[0], t + HOUR};
            }
            hottest = Math.max(hottest, wx.tempC());
            coldest = Math.min(coldest, wx.feelsLikeC());
        }
        if (rainSpan != null) {
            alerts.add(new Alert("FF", "W", "Flash Flood Warning", 1, "Extreme", rainSpan[0], rainSpan[1], lat, lng));
        }
        if (showerSpan != null) {
            alerts.add(new Alert("FA", "A", "Flood Watch", 3, "Moderate", showerSpan[0], showerSpan[1] + 6 * HOUR, lat, lng));
        }
        if (snowSpan != null) {
            alerts.add(new Alert("WS", "W", "Winter Storm Warning", 2, "Severe", snowSpan[0], snowSpan[1] + 3 * HOUR, lat, lng));
        }
        if (hottest > 35) {
            alerts.add(new Alert("HT", "Y", "Heat Advisory", 3, "Moderate", start, start + 24 * HOUR, lat, lng));
        }
        if (coldest < -15) {
            alerts.add(new Alert("WC", "Y", "Wind Chill Advisory", 3, "Moderate", start, start + 24 * HOUR, lat, lng));
        }
        return alerts;
    }

    private static Map<String, Object> vt1Alerts(double lat, double lng, long now) {
        List<Alert> alerts = alerts(lat, lng, now);
        if (alerts.isEmpty()) {
            return null;
        }
        ZoneId zone = Places.zoneAt(lat, lng);
        Place place = Places.nearest(lat, lng);
        Map<String, List<Object>> a = new LinkedHashMap<>();
        List<Object> texts = new ArrayList<>();
        for (Alert alert : alerts) {
            add(a, "issueTime", w3c(now / HOUR * HOUR, zone));
            add(a, "effectiveTime", w3c(alert.start(), zone));
            add(a, "endTime", w3c(alert.end(), zone));
            add(a, "areaType", "C");
            add(a, "areaId", place.adminDistrictCode());
            add(a, "areaName", place.city());
            add(a, "headline", alert.headline(zone));
            add(a, "eventDescription", alert.event());
            add(a, "phenomenaCode", alert.phenomena());
            add(a, "pil", alert.phenomena() + alert.significance());
            add(a, "severity", alert.severity());
            add(a, "severityCode", alert.severityCode());
            add(a, "significanceCode", alert.significance());
            add(a, "source", "Local weather office");
            add(a, "disclaimer", null);
            add(a, "officeName", place.city() + " forecast office");
            add(a, "officeCode", place.adminDistrictCode());
            add(a, "etn", String.valueOf(alert.start() / HOUR % 10000));
            texts.add(obj("languageCode", List.of("en-US"), "description", List.of(alert.description()),
                    "instruction", List.of(alert.instruction()), "overview", List.of(alert.headline(zone))));
        }
        Map<String, Object> result = new LinkedHashMap<>(a);
        result.put("texts", texts);
        return result;
    }

    private static Map<String, Object> vt1FifteenMinute(double lat, double lng, long now, Units u) {
        ZoneId zone = Places.zoneAt(lat, lng);
        long start = now / (15 * MINUTE) * (15 * MINUTE);
        Map<String, List<Object>> a = new LinkedHashMap<>();
        for (int i = 0; i < 24; i++) {
            long t = start + i * 15 * MINUTE;
            Wx wx = WeatherModel.at(lat, lng, t);
            add(a, "dayOfWeek", ZonedDateTime.ofInstant(Instant.ofEpochMilli(t), zone).getDayOfWeek()
                    .getDisplayName(TextStyle.FULL, Locale.US));
            add(a, "feelsLike", (int) Math.round(u.temp(wx.feelsLikeC())));
            add(a, "humidityPct", wx.humidity());
            add(a, "icon", wx.icon());
            add(a, "phrase_32char", wx.phrase());
            add(a, "precipPct", (int) Math.min(100, Math.round(wx.rainMm() * 30)));
            add(a, "processTime", w3c(t, zone));
            add(a, "severityCode", wx.rainMm() > 8 ? 3 : 1);
            add(a, "temperature", (int) Math.round(u.temp(wx.tempC())));
            add(a, "vis", (int) Math.round(u.distance(wx.visKm())));
            add(a, "windDirDegrees", wx.windDir());
            add(a, "windSpeed", (int) Math.round(u.speed(wx.windKmh())));
        }
        return new LinkedHashMap<>(a);
    }

    private static Map<String, Object> adTargeting(double lat, double lng, long now, Units u) {
        Place p = Places.nearest(lat, lng);
        Wx wx = WeatherModel.at(lat, lng, now);
        Part today = part(lat, lng, localHour(dayStart(now, Places.zoneAt(lat, lng), 0), Places.zoneAt(lat, lng), 7), true);
        long temp = Math.round(u.temp(wx.tempC()));
        long tempC = Math.round(wx.tempC());
        Map<String, Object> tags = obj("loc", p.postalCode(), "lang", "en", "cc", p.countryCode(),
                "wind", String.valueOf(Math.round(u.speed(wx.windKmh()))),
                "baro", String.valueOf(round2(u.pressure(wx.pressureMb()))),
                "temp", (int) temp, "tmpc", (int) tempC, "tmp", band(temp),
                "locid", p.placeId(), "cnty", p.adminDistrict(), "fhi", String.valueOf(Math.round(u.temp(today.tempC()))),
                "cnd", String.valueOf(wx.icon()), "fltmpc", (float) Math.round(wx.feelsLikeC()),
                "fltmp", (float) Math.round(u.temp(wx.feelsLikeC())), "floc", p.city(),
                "plln", String.format(Locale.US, "%.1f,%.1f", lat, lng), "ct", p.city(), "dma", "",
                "st", p.adminDistrictCode(), "hmid", String.valueOf(wx.humidity()),
                "fhic", String.valueOf(Math.round(today.tempC())), "fli", "",
                "sev", alerts(lat, lng, now).isEmpty() ? "nl" : "y", "intl", "US".equals(p.countryCode()) ? "n" : "y",
                "fc1", String.valueOf(today.wx().icon()), "fc2", "", "fc3", "", "ent", "", "flr", "",
                "fsnw", (float) round1(u.snow(today.snowCm())), "snw", (float) round1(u.snow(snowDepthCm(lat, lng, now))),
                "fhr", "", "d1", "", "d2", "", "d3", "", "d4", "", "d5", "",
                "dyNght", wx.night() ? "n" : "d", "tempr", band(temp), "temprc", band(tempC),
                "uv", String.valueOf(wx.uv()), "zip", p.postalCode());
        StringBuilder params = new StringBuilder();
        tags.forEach((k, v) -> params.append(params.length() == 0 ? "" : "&").append(k).append('=').append(v));
        return obj("params", params.toString(), "tags", tags);
    }

    private static String band(long temp) {
        long low = Math.floorDiv(temp, 10) * 10;
        return low + "to" + (low + 9);
    }

    // ---------------------------------------------------------------- v3 location

    /** /v3/location/point?geocode= and /v3/location/search?query= */
    static void location(Request req) {
        if ("point".equals(req.seg(2))) {
            double[] ll = latLng(req.q("geocode", ""));
            req.json(obj("location", location(ll[0], ll[1])));
        } else if ("search".equals(req.seg(2))) {
            List<Place> hits = Places.search(req.q("query", ""));
            if (hits.isEmpty()) {
                req.fail(404, "no location matches " + req.q("query", ""));
                return;
            }
            Map<String, List<Object>> a = new LinkedHashMap<>();
            for (Place p : hits) {
                add(a, "address", p.label());
                add(a, "adminDistrict", p.adminDistrict());
                add(a, "adminDistrictCode", p.adminDistrictCode());
                add(a, "city", p.city());
                add(a, "country", p.country());
                add(a, "countryCode", p.countryCode());
                add(a, "displayName", p.displayName());
                add(a, "latitude", (float) p.lat());
                add(a, "longitude", (float) p.lon());
                add(a, "locale", obj("locale2", p.city()));
                add(a, "neighborhood", null);
                add(a, "placeId", p.placeId());
                add(a, "postalCode", p.postalCode());
                add(a, "postalKey", p.postalKey());
            }
            req.json(obj("location", a));
        } else {
            req.fail(404, "no such location service");
        }
    }

    // ---------------------------------------------------------------- v1

    /** /v1/geocode/{lat}/{lng}/forecast/... , /v1/geocode/{lat}/{lng}/notifications.json, /v1/notification/{key}/details.json */
    static void v1(Request req) {
        long now = System.currentTimeMillis();
        if ("notification".equals(req.seg(1))) {
            details(req, req.seg(2), now);
            return;
        }
        double[] ll = latLng(req.seg(2).replace(',', '.') + "," + req.seg(3).replace(',', '.'));
        Units u = Units.of(req.q("units", "m"));
        String kind = req.seg(4);
        if ("notifications.json".equals(kind)) {
            headlines(req, ll[0], ll[1], now);
        } else if ("forecast".equals(kind) && "fifteenminute.json".equals(req.seg(5))) {
            req.json(obj("metadata", metadata(ll, u, now, 15), "forecasts",
                    steps(ll, now / (15 * MINUTE) * (15 * MINUTE), 15 * MINUTE, 96, u, "fod_short_range_fifteen_minute")));
        } else if ("forecast".equals(kind) && "hourly".equals(req.seg(5))) {
            int hours = count(req.seg(6), "hour.json");
            req.json(obj("metadata", metadata(ll, u, now, 60), "forecasts",
                    steps(ll, now / HOUR * HOUR + HOUR, HOUR, hours, u, "fod_long_range_hourly")));
        } else if ("forecast".equals(kind) && "daily".equals(req.seg(5))) {
            int days = count(req.seg(6), "day.json");
            req.json(obj("metadata", metadata(ll, u, now, 60), "forecasts", days(ll, now, days, u)));
        } else {
            req.fail(404, "no such forecast: " + req.path);
        }
    }

    private static int count(String segment, String suffix) {
        if (!segment.endsWith(suffix)) {
            throw new IllegalArgumentException("expected N" + suffix + ": " + segment);
        }
        int n = Integer.parseInt(segment.substring(0, segment.length() - suffix.length()));
        if (n < 1 || n > 400) {
            throw new IllegalArgumentException("count out of range: " + n);
        }
        return n;
    }

    private static Map<String, Object> metadata(double[] ll, Units u, long now, int expireMinutes) {
        return obj("language", "en-US", "transaction_id", Long.toHexString(now), "version", "1",
                "latitude", ll[0], "longitude", ll[1], "units", u.code(),
                "expire_time_gmt", (int) (now / 1000 + expireMinutes * 60L), "status_code", 200);
    }

    private static List<Object> steps(double[] ll, long start, long step, int n, Units u, String cls) {
        ZoneId zone = Places.zoneAt(ll[0], ll[1]);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            long t = start + i * step;
            Wx wx = WeatherModel.at(ll[0], ll[1], t);
            Map<String, Object> f = obj("class", cls, "expire_time_gmt", start / 1000 + 3600,
                    "fcst_valid", t / 1000, "fcst_valid_local", w3c(t, zone), "num", i + 1,
                    "day_ind", wx.night() ? "N" : "D",
                    "temp", (int) Math.round(u.temp(wx.tempC())), "dewpt", Math.round(u.temp(wx.dewC())),
                    "hi", Math.round(u.temp(Math.max(wx.tempC(), wx.feelsLikeC()))),
                    "wc", Math.round(u.temp(Math.min(wx.tempC(), wx.feelsLikeC()))),
                    "feels_like", Math.round(u.temp(wx.feelsLikeC())), "icon_extd", wx.icon() * 100,
                    "wxman", "wx" + wx.icon(), "icon_code", wx.icon(),
                    "dow", ZonedDateTime.ofInstant(Instant.ofEpochMilli(t), zone).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US),
                    "phrase_12char", cut(wx.phrase(), 12), "phrase_22char", cut(wx.phrase(), 22),
                    "phrase_32char", wx.phrase(), "subphrase_pt1", wx.phrase(), "subphrase_pt2", "", "subphrase_pt3", "",
                    "pop", (int) Math.min(100, Math.round(wx.rainMm() * 30)), "precip_type", wx.precipType(),
                    "rh", wx.humidity(), "wspd", (int) Math.round(u.speed(wx.windKmh())), "wdir", wx.windDir(),
                    "wdir_cardinal", WeatherModel.compass(wx.windDir()), "clds", Math.round(wx.cloudPct()),
                    "gust", Math.round(u.speed(wx.gustKmh())), "mslp", round2(u.pressure(wx.pressureMb())),
                    "uv_index", wx.uv(), "uv_index_raw", (double) wx.uv(), "uv_desc", WeatherModel.uvText(wx.uv()),
                    "uv_warning", wx.uv() > 7 ? 1 : 0, "vis", round1(u.distance(wx.visKm())),
                    "severity", wx.rainMm() > 8 ? 3 : 1, "golf_index", null, "golf_category", null);
            double mmPerStep = wx.rainMm() * step / HOUR;
            f.put("qpf", round2(u.precip(wx.snow() ? 0 : mmPerStep)));
            f.put("snow_qpf", round2(u.snow(wx.snow() ? mmPerStep : 0)));
            f.put("precip_rate", round2(u.precip(wx.snow() ? 0 : wx.rainMm())));
            f.put("snow_rate", round2(u.snow(wx.snow() ? wx.rainMm() : 0)));
            list.add(f);
        }
        return list;
    }

    private static String cut(String s, int n) {
        return s.length() <= n ? s : s.substring(0, n);
    }

    private static List<Object> days(double[] ll, long now, int n, Units u) {
        ZoneId zone = Places.zoneAt(ll[0], ll[1]);
        List<Object> list = new ArrayList<>();
        for (int d = 0; d < n; d++) {
            long midnight = dayStart(now, zone, d);
            long dayAt = localHour(midnight, zone, 7);
            long nightAt = localHour(midnight, zone, 19);
            Part dp = part(ll[0], ll[1], dayAt, true);
            Part np = part(ll[0], ll[1], nightAt, false);
            long[] sun = WeatherModel.sunTimes(ll[0], ll[1], midnight + 12 * HOUR);
            String[] moon = moon(midnight);
            long moonShift = (long) (Double.parseDouble(moon[2]) * 24 * HOUR);
            String weekday = ZonedDateTime.ofInstant(Instant.ofEpochMilli(midnight), zone).getDayOfWeek()
                    .getDisplayName(TextStyle.FULL, Locale.US);
            boolean dayOver = d == 0 && now > localHour(midnight, zone, 15);
            list.add(obj("class", "fod_long_range_daily", "expire_time_gmt", (int) (now / 1000 + 3600),
                    "fcst_valid", (int) (dayAt / 1000), "fcst_valid_local", w3c(dayAt, zone), "num", d + 1,
                    "dow", weekday, "sunrise", w3c(sun[0], zone), "sunset", w3c(sun[1], zone),
                    "moonrise", w3c(sun[0] + moonShift, zone), "moonset", w3c(sun[1] + moonShift, zone),
                    "lunar_phase", moon[1], "lunar_phase_code", moon[0],
                    "lunar_phase_day", (int) (Double.parseDouble(moon[2]) * 29.53),
                    "max_temp", dayOver ? null : (int) Math.round(u.temp(dp.tempC())),
                    "min_temp", (int) Math.round(u.temp(np.tempC())),
                    "qpf", round2(u.precip(dp.qpfMm() + np.qpfMm())), "snow_qpf", round2(u.snow(dp.snowCm() + np.snowCm())),
                    "snow_range", "", "snow_phrase", "", "snow_code", "", "torcon", null, "stormcon", null,
                    "blurb", null, "blurb_author", null, "qualifier", null, "qualifier_code", null,
                    "narrative", narrative(dayOver ? np : dp, u),
                    "day", dayOver ? null : dayPart(dp, "D", d == 0 ? "Today" : weekday, zone, u),
                    "night", dayPart(np, "N", d == 0 ? "Tonight" : weekday + " night", zone, u)));
        }
        return list;
    }

    private static Map<String, Object> dayPart(Part p, String ind, String name, ZoneId zone, Units u) {
        Wx wx = p.wx();
        return obj("fcst_valid", (int) (p.start() / 1000), "fcst_valid_local", w3c(p.start(), zone),
                "day_ind", ind, "thunder_enum", wx.rainMm() > 8 ? 2 : 0,
                "daypart_name", name, "long_daypart_name", name, "alt_daypart_name", name,
                "thunder_enum_phrase", wx.rainMm() > 8 ? "Thunder expected" : "No thunder",
                "num", "D".equals(ind) ? 1 : 2, "temp", (int) Math.round(u.temp(p.tempC())),
                "hi", (int) Math.round(u.temp(Math.max(p.tempC(), wx.feelsLikeC()))),
                "wc", (int) Math.round(u.temp(Math.min(p.tempC(), wx.feelsLikeC()))), "pop", p.pop(),
                "icon_extd", wx.icon() * 100, "icon_code", wx.icon(), "wxman", "wx" + wx.icon(),
                "phrase_12char", cut(wx.phrase(), 12), "phrase_22char", cut(wx.phrase(), 22), "phrase_32char", wx.phrase(),
                "subphrase_pt1", wx.phrase(), "subphrase_pt2", "", "subphrase_pt3", "",
                "precip_type", wx.precipType(), "rh", wx.humidity(), "wspd", (int) Math.round(u.speed(wx.windKmh())),
                "wdir", wx.windDir(), "wdir_cardinal", WeatherModel.compass(wx.windDir()), "clds", (int) wx.cloudPct(),
                "pop_phrase", "Chance of " + wx.precipType() + " " + p.pop() + "%.",
                "temp_phrase", ("D".equals(ind) ? "High " : "Low ") + Math.round(u.temp(p.tempC())) + ".",
                "accumulation_phrase", "", "wind_phrase", "Winds " + WeatherModel.compass(wx.windDir()) + ".",
                "shortcast", wx.phrase(), "narrative", narrative(p, u),
                "qpf", round2(u.precip(p.qpfMm())), "snow_qpf", round2(u.snow(p.snowCm())),
                "snow_range", "", "snow_phrase", "", "snow_code", "", "vocal_key", "",
                "qualifier_code", null, "qualifier", null, "uv_index_raw", (double) wx.uv(), "uv_index", wx.uv(),
                "uv_warning", wx.uv() > 7 ? 1 : 0, "uv_desc", WeatherModel.uvText(wx.uv()),
                "golf_index", null, "golf_category", null);
    }

    // ---------------------------------------------------------------- notifications

    private static void headlines(Request req, double lat, double lng, long now) {
        ZoneId zone = Places.zoneAt(lat, lng);
        List<Object> list = new ArrayList<>();
        for (Alert alert : alerts(lat, lng, now)) {
            list.add(notification(alert, zone, now, false));
        }
        req.json(obj("metadata", obj("language", req.q("language", "en-US"), "transaction_id", Long.toHexString(now),
                "version", "1", "latitude", lat, "longitude", lng, "expire_time_gmt", (int) (now / 1000 + 300),
                "status_code", 200), "notifications", list));
    }

    /** Details are worked out again from the key, which names the alert, the place and the hour. */
    private static void details(Request req, String key, long now) {
        String[] f = key.split("_");
        if (f.length != 5) {
            req.fail(404, "unknown notification " + key);
            return;
        }
        double lat = Long.parseLong(f[2]) / 100.0;
        double lng = Long.parseLong(f[3]) / 100.0;
        long hour = Long.parseLong(f[4]) * HOUR;
        for (Alert alert : alerts(lat, lng, hour)) {
            if (alert.key().equals(key)) {
                ZoneId zone = Places.zoneAt(lat, lng);
                req.json(obj("metadata", obj("transaction_id", Long.toHexString(now), "version", "1",
                        "language", req.q("language", "en-US"), "notification_id", key,
                        "expire_time_gmt", (int) (alert.end() / 1000), "status_code", 200),
                        "notification", notification(alert, zone, hour, true)));
                return;
            }
        }
        req.fail(404, "notification " + key + " has expired");
    }

    private static Map<String, Object> notification(Alert alert, ZoneId zone, long issued, boolean details) {
        Place place = Places.nearest(alert.lat(), alert.lng());
        Map<String, Object> text = obj("language_cd", "en-US", "event_desc", alert.event(),
                "headline_text", alert.headline(zone));
        if (details) {
            text.put("description", alert.description());
            text.put("instruction", alert.instruction());
        }
        String tz = zone.getDisplayName(TextStyle.SHORT, Locale.US);
        return obj("identifier", alert.key(), "sender", place.city() + " forecast office", "status", "Actual",
                "status_cd", 1, "message_type", "Alert", "message_type_cd", 1, "source", "Local weather office",
                "scope", "Public", "scope_cd", 1, "display_priority", alert.severityCode(),
                "lat", (float) alert.lat(), "lon", (float) alert.lng(),
                "phenomena", alert.phenomena(), "significance", alert.significance(),
                "issue_office_cd", place.adminDistrictCode(), "issue_office", place.city(),
                "issue_dt_tm_local", w3c(issued / HOUR * HOUR, zone), "issue_dt_tm_tz_abbrv", tz,
                "etn", String.valueOf(alert.start() / HOUR % 10000),
                "event_start_dt_tm_local", w3c(alert.start(), zone), "event_start_dt_tm_tz_abbrv", tz,
                "event_end_dt_tm_local", w3c(alert.end(), zone), "event_end_dt_tm_tz_abbrv", tz,
                "expire_dt_tm_local", w3c(alert.end(), zone), "expire_dt_tm_tz_abbrv", tz,
                "expire_time_gmt", (int) (alert.end() / 1000), "severity", alert.severity(),
                "severity_cd", alert.severityCode(), "category", "Met", "category_cd", 2,
                "response_type", "Prepare", "response_type_cd", 3, "urgency", "Expected", "urgency_cd", 2,
                "certainty", "Likely", "certainty_cd", 2, "key", alert.key(), "detail_key", alert.key(),
                "proc_dt_tm_local", w3c(issued, zone), "proc_dt_tm_tz_abbrv", tz,
                "area_desc", place.city() + ", " + place.adminDistrict(), "texts", List.of(text));
    }

    // ---------------------------------------------------------------- helpers

    static String w3c(long ms, ZoneId zone) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(ms), zone).format(W3C);
    }

    private static void add(Map<String, List<Object>> arrays, String key, Object value) {
        arrays.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
}
