package stubserver;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN data for {@link StubServer}: the small list of places that location search filters and
 * that point geocode picks the nearest of (public geographic facts: name, admin district, country,
 * coordinates, time zone, postal code).
 */
final class Places {

    private static final String TABLE = String.join("\n",
            "New York|New York|NY|United States|US|40.71|-74.01|America/New_York|10007",
            "Boston|Massachusetts|MA|United States|US|42.36|-71.06|America/New_York|02108",
            "Atlanta|Georgia|GA|United States|US|33.75|-84.39|America/New_York|30303",
            "Miami|Florida|FL|United States|US|25.76|-80.19|America/New_York|33130",
            "Chicago|Illinois|IL|United States|US|41.88|-87.63|America/Chicago|60602",
            "Springfield|Illinois|IL|United States|US|39.80|-89.64|America/Chicago|62701",
            "Springfield|Missouri|MO|United States|US|37.21|-93.29|America/Chicago|65806",
            "Springfield|Massachusetts|MA|United States|US|42.10|-72.59|America/New_York|01103",
            "Dallas|Texas|TX|United States|US|32.78|-96.80|America/Chicago|75201",
            "Houston|Texas|TX|United States|US|29.76|-95.37|America/Chicago|77002",
            "Denver|Colorado|CO|United States|US|39.74|-104.99|America/Denver|80202",
            "Phoenix|Arizona|AZ|United States|US|33.45|-112.07|America/Phoenix|85003",
            "Seattle|Washington|WA|United States|US|47.61|-122.33|America/Los_Angeles|98104",
            "San Francisco|California|CA|United States|US|37.77|-122.42|America/Los_Angeles|94102",
            "Los Angeles|California|CA|United States|US|34.05|-118.24|America/Los_Angeles|90012",
            "Anchorage|Alaska|AK|United States|US|61.22|-149.90|America/Anchorage|99501",
            "Honolulu|Hawaii|HI|United States|US|21.31|-157.86|Pacific/Honolulu|96813",
            "Toronto|Ontario|ON|Canada|CA|43.65|-79.38|America/Toronto|M5H",
            "Vancouver|British Columbia|BC|Canada|CA|49.28|-123.12|America/Vancouver|V6B",
            "Mexico City|Ciudad de Mexico|CMX|Mexico|MX|19.43|-99.13|America/Mexico_City|06000",
            "London|England|ENG|United Kingdom|GB|51.51|-0.13|Europe/London|SW1A",
            "Manchester|England|ENG|United Kingdom|GB|53.48|-2.24|Europe/London|M1",
            "Paris|Ile-de-France|IDF|France|FR|48.86|2.35|Europe/Paris|75001",
            "Berlin|Berlin|BE|Germany|DE|52.52|13.40|Europe/Berlin|10115",
            "Madrid|Madrid|MD|Spain|ES|40.42|-3.70|Europe/Madrid|28013",
            "Rome|Lazio|LAZ|Italy|IT|41.90|12.50|Europe/Rome|00184",
            "Moscow|Moscow|MOW|Russia|RU|55.76|37.62|Europe/Moscow|101000",
            "Reykjavik|Capital Region|1|Iceland|IS|64.15|-21.94|Atlantic/Reykjavik|101",
            "Cairo|Cairo|C|Egypt|EG|30.04|31.24|Africa/Cairo|11511",
            "Nairobi|Nairobi|30|Kenya|KE|-1.29|36.82|Africa/Nairobi|00100",
            "Johannesburg|Gauteng|GT|South Africa|ZA|-26.20|28.05|Africa/Johannesburg|2001",
            "Mumbai|Maharashtra|MH|India|IN|19.08|72.88|Asia/Kolkata|400001",
            "Beijing|Beijing|BJ|China|CN|39.90|116.41|Asia/Shanghai|100000",
            "Tokyo|Tokyo|13|Japan|JP|35.68|139.69|Asia/Tokyo|100-0001",
            "Singapore|Singapore|SG|Singapore|SG|1.35|103.82|Asia/Singapore|018989",
            "Sydney|New South Wales|NSW|Australia|AU|-33.87|151.21|Australia/Sydney|2000",
            "Auckland|Auckland|AUK|New Zealand|NZ|-36.85|174.76|Pacific/Auckland|1010",
            "Sao Paulo|Sao Paulo|SP|Brazil|BR|-23.55|-46.63|America/Sao_Paulo|01000-000",
            "Buenos Aires|Buenos Aires|C|Argentina|AR|-34.60|-58.38|America/Argentina/Buenos_Aires|C1002");

    static final List<Place> ALL = new ArrayList<>();

    static {
        for (String line : TABLE.split("\n")) {
            String[] f = line.split("\\|");
            ALL.add(new Place(f[0], f[1], f[2], f[3], f[4], Double.parseDouble(f[5]),
                    Double.parseDouble(f[6]), f[7], f[8]));
        }
    }

    record Place(String city, String adminDistrict, String adminDistrictCode, String country,
                 String countryCode, double lat, double lon, String timeZone, String postalCode) {

        String displayName() {
            return city;
        }

        String placeId() {
            return Long.toHexString((city + "|" + adminDistrictCode + "|" + countryCode).hashCode() & 0xffffffffL);
        }

        String postalKey() {
            return postalCode + ":" + countryCode;
        }

        String label() {
            return city + ", " + adminDistrict + ", " + country;
        }
    }

    private Places() {
    }

    /** Places whose name, district, country or postal code holds the query; prefix hits first. */
    static List<Place> search(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<Place> first = new ArrayList<>();
        List<Place> rest = new ArrayList<>();
        if (q.isEmpty()) {
            return first;
        }
        for (Place p : ALL) {
            String name = p.city().toLowerCase(Locale.ROOT);
            String all = (p.label() + ", " + p.adminDistrictCode() + ", " + p.postalCode()).toLowerCase(Locale.ROOT);
            if (name.startsWith(q) || p.postalCode().toLowerCase(Locale.ROOT).startsWith(q)) {
                first.add(p);
            } else if (all.contains(q) || matchesWords(all, q)) {
                rest.add(p);
            }
        }
        first.addAll(rest);
        return first;
    }

    /** "springfield mo" or "springfield, mo": every word of the query starts a word of the place. */
    private static boolean matchesWords(String all, String q) {
        String[] placeWords = all.split("[ ,]+");
        for (String word : q.split("[ ,]+")) {
            boolean found = false;
            for (String pw : placeWords) {
                found |= !word.isEmpty() && pw.startsWith(word);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    static Place nearest(double lat, double lon) {
        Place best = ALL.get(0);
        for (Place p : ALL) {
            if (distanceKm(lat, lon, p.lat(), p.lon()) < distanceKm(lat, lon, best.lat(), best.lon())) {
                best = p;
            }
        }
        return best;
    }

    /** The nearest place's zone within 1500 km, else a fixed offset from the longitude. */
    static ZoneId zoneAt(double lat, double lon) {
        Place p = nearest(lat, lon);
        if (distanceKm(lat, lon, p.lat(), p.lon()) < 1500) {
            return ZoneId.of(p.timeZone());
        }
        int hours = (int) Math.round(lon / 15.0);
        return ZoneId.of(hours == 0 ? "Etc/GMT" : "Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours));
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
