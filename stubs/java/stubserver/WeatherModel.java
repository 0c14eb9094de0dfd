package stubserver;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * STAND-IN model for {@link StubServer}: a small deterministic weather model. Rain areas are value
 * noise drifting east-north-east and growing and decaying over hours; cloud, temperature (from
 * latitude, season, hour and rain), dew point, wind, pressure and UV follow from the place and the
 * time. The same fields feed the forecasts, alerts, radar tiles and map features.
 */
final class WeatherModel {

    /** Rain areas drift this many degrees of longitude and latitude per hour. */
    static final double DRIFT_LON = 0.35;
    static final double DRIFT_LAT = 0.05;

    private WeatherModel() {
    }

    /** The weather at one place and time, in metric units. */
    record Wx(double tempC, double dewC, double rainMm, double cloudPct, double windKmh, int windDir,
              double gustKmh, double pressureMb, double visKm, int uv, boolean night) {

        int humidity() {
            double rh = 100 * Math.exp(17.625 * dewC / (243.04 + dewC)) / Math.exp(17.625 * tempC / (243.04 + tempC));
            return (int) Math.round(Math.min(100, Math.max(5, rh)));
        }

        double feelsLikeC() {
            if (tempC <= 10 && windKmh > 5) {
                double v = Math.pow(windKmh, 0.16);
                return 13.12 + 0.6215 * tempC - 11.37 * v + 0.3965 * tempC * v;
            }
            if (tempC >= 27) {
                return tempC + 0.1 * (humidity() - 40) * (tempC - 26) / 4;
            }
            return tempC;
        }

        boolean snow() {
            return rainMm > 0 && tempC <= 0.5;
        }

        int icon() {
            if (rainMm > 0) {
                if (snow()) {
                    return rainMm > 2 ? 16 : 14;
                }
                return rainMm > 8 ? 4 : rainMm > 2 ? 12 : 11;
            }
            if (cloudPct > 85) {
                return 26;
            }
            if (cloudPct > 60) {
                return night ? 27 : 28;
            }
            if (cloudPct > 25) {
                return night ? 29 : 30;
            }
            return night ? 31 : 32;
        }

        String phrase() {
            if (rainMm > 0) {
                if (snow()) {
                    return rainMm > 2 ? "Snow" : "Light Snow";
                }
                return rainMm > 8 ? "Thunderstorms" : rainMm > 2 ? "Rain" : "Showers";
            }
            if (cloudPct > 85) {
                return "Cloudy";
            }
            if (cloudPct > 60) {
                return "Mostly Cloudy";
            }
            if (cloudPct > 25) {
                return "Partly Cloudy";
            }
            return night ? "Clear" : "Sunny";
        }

        String precipType() {
            return snow() ? "snow" : "rain";
        }
    }

    static Wx at(double lat, double lon, long timeMs) {
        double rain = rain(lat, lon, timeMs);
        double cloud = rain > 0 ? 100 : cloud(lat, lon, timeMs);
        double elevation = sunElevation(lat, lon, timeMs);
        double hour = timeMs / 3600000.0;
        double temp = baseTemp(lat, timeMs) + diurnal(lon, timeMs) * (1 - cloud / 200) - 0.4 * Math.min(rain, 10);
        double spread = rain > 0 ? 1 : 2 + 12 * noise(lon / 9 + 40, lat / 9, hour / 30);
        double wind = 6 + 28 * noise(lon / 6 - 0.3 * hour, lat / 6, hour / 12) + 0.8 * rain;
        int dir = (int) ((200 + 240 * (noise(lon / 15, lat / 15 + 70, hour / 24) - 0.5)) + 360) % 360;
        double pressure = 1013 + 30 * (noise(lon / 12 - 0.2 * hour, lat / 12 + 20, hour / 36) - 0.5) - 0.5 * rain;
        int uv = elevation <= 0 ? 0 : (int) Math.round(11 * Math.sin(elevation) * (1 - cloud / 150));
        return new Wx(temp, temp - spread, rain, cloud, wind, dir, wind * (1.3 + rain / 20), pressure,
                rain > 0 ? Math.max(1, 16 - rain) : 16, uv, elevation < 0);
    }

    /** Rain rate in mm per hour: zero outside the rain areas (about a seventh of the map), up to about 17 in their cores. */
    static double rain(double lat, double lon, long timeMs) {
        double h = timeMs / 3600000.0;
        double x = (lon - DRIFT_LON * h) / 6.0;
        double y = (lat - DRIFT_LAT * h) / 4.5;
        double n = 0.6 * noise(x, y, h / 10) + 0.4 * noise(2.7 * x + 17, 2.7 * y + 5, h / 4);
        return Math.max(0, n - 0.64) * 70;
    }

    static double cloud(double lat, double lon, long timeMs) {
        double h = timeMs / 3600000.0;
        double n = noise((lon - DRIFT_LON * h) / 5 + 11, (lat - DRIFT_LAT * h) / 5 + 3, h / 10);
        return Math.max(0, Math.min(100, (n - 0.3) * 250 + rain(lat, lon, timeMs) * 20));
    }

    /** Mean temperature of the day from latitude and season (warmest mid-July in the north). */
    static double baseTemp(double lat, long timeMs) {
        double day = ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeMs), ZoneOffset.UTC).getDayOfYear();
        double season = Math.cos(2 * Math.PI * (day - 196) / 365.25) * Math.signum(lat);
        return 28 - 0.45 * Math.abs(lat) + 0.25 * Math.abs(lat) * season;
    }

    /** Swing over the day, warmest at 15:00 local solar time. */
    static double diurnal(double lon, long timeMs) {
        double solar = solarHour(lon, timeMs);
        return 5 * Math.cos(2 * Math.PI * (solar - 15) / 24);
    }

    static double solarHour(double lon, long timeMs) {
        double utc = (timeMs % 86400000L) / 3600000.0;
        return ((utc + lon / 15) % 24 + 24) % 24;
    }

    static double declination(long timeMs) {
        double day = ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeMs), ZoneOffset.UTC).getDayOfYear();
        return Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (day + 10) / 365.25));
    }

    /** Sun elevation in radians. */
    static double sunElevation(double lat, double lon, long timeMs) {
        double hourAngle = Math.toRadians(15 * (solarHour(lon, timeMs) - 12));
        double phi = Math.toRadians(lat);
        double decl = declination(timeMs);
        return Math.asin(Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(hourAngle));
    }

    /**
     * Sunrise and sunset (epoch ms) of the UTC-aligned solar day holding dayMs, clamped for
     * polar day and night.
     */
    static long[] sunTimes(double lat, double lon, long dayMs) {
        double phi = Math.toRadians(lat);
        double cos = -Math.tan(phi) * Math.tan(declination(dayMs));
        double halfDayHours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
        halfDayHours = Math.max(0.25, Math.min(11.75, halfDayHours));
        long noon = Math.floorDiv(dayMs, 86400000L) * 86400000L + (long) ((12 - lon / 15) * 3600000L);
        return new long[]{noon - (long) (halfDayHours * 3600000L), noon + (long) (halfDayHours * 3600000L)};
    }

    /** Deterministic value noise in [0, 1). */
    static double noise(double x, double y, double z) {
        long x0 = (long) Math.floor(x);
        long y0 = (long) Math.floor(y);
        long z0 = (long) Math.floor(z);
        double fx = smooth(x - x0);
        double fy = smooth(y - y0);
        double fz = smooth(z - z0);
        double result = 0;
        for (int i = 0; i < 8; i++) {
            int dx = i & 1;
            int dy = (i >> 1) & 1;
            int dz = (i >> 2) & 1;
            double w = (dx == 1 ? fx : 1 - fx) * (dy == 1 ? fy : 1 - fy) * (dz == 1 ? fz : 1 - fz);
            result += w * hash(x0 + dx, y0 + dy, z0 + dz);
        }
        return result;
    }

    private static double smooth(double t) {
        return t * t * (3 - 2 * t);
    }

    static double hash(long a, long b, long c) {
        long h = a * 0x9E3779B97F4A7C15L + b * 0xC2B2AE3D27D4EB4FL + c * 0x165667B19E3779F9L;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        return (h >>> 11) / (double) (1L << 53);
    }

    /** Unit systems as the app's units query names them: e (imperial), m (metric), h (hybrid). */
    record Units(String code) {

        static Units of(String code) {
            return new Units("e".equals(code) || "h".equals(code) ? code : "m");
        }

        boolean english() {
            return "e".equals(code);
        }

        double temp(double c) {
            return english() ? c * 9 / 5 + 32 : c;
        }

        double speed(double kmh) {
            return "m".equals(code) ? kmh : kmh / 1.609344;
        }

        double distance(double km) {
            return "m".equals(code) ? km : km / 1.609344;
        }

        double precip(double mm) {
            return english() ? mm / 25.4 : mm;
        }

        double snow(double cm) {
            return english() ? cm / 2.54 : cm;
        }

        double pressure(double mb) {
            return english() ? mb * 0.0295300 : mb;
        }
    }

    static String compass(int degrees) {
        String[] points = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
        return points[(int) Math.round(((degrees % 360) + 360) % 360 / 22.5) % 16];
    }

    static String uvText(int uv) {
        return uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : uv <= 10 ? "Very High" : "Extreme";
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
