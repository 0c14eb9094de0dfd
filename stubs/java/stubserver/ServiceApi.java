package stubserver;

import static stubserver.StubServer.list;
import static stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Places.Place;
import stubserver.StubServer.Request;
import stubserver.WeatherModel.Wx;

/**
 * STAND-IN handlers of {@link StubServer} for the services around the weather data: the ads
 * config, the Factual and WeatherFX targeting calls, the privacy kit's config backend and its
 * settings and data-rights pages, the profile (UPS/DSX) service with its consents, and the
 * profile change queue. Each keeps what is sent to it ({@link #received}, the profile store, the
 * consents, the queues) and answers from the request.
 */
final class ServiceApi {

    private static final String SESSION_COOKIE = "dsx";
    private static final int SESSION_SECONDS = 3600;
    private static final String[] PURPOSES = {"location-apps-2", "advertising-apps-2", "sale-apps-1"};

    /** The last request each targeting service got, by service name. */
    static final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    /** The profile service's documents, by path. */
    static final Map<String, JsonElement> profiles = new ConcurrentHashMap<>();
    /** Open profile sessions, by cookie value. */
    static final Map<String, Long> sessions = new ConcurrentHashMap<>();
    /** The user each session logged in as (sso or p/ with an account); else the session is the user. */
    static final Map<String, String> users = new ConcurrentHashMap<>();
    /** Each user's consents, by consent id. */
    static final Map<String, Map<String, JsonObject>> consents = new ConcurrentHashMap<>();
    /** The events the event queue's proxy took, oldest first. */
    static final List<JsonElement> events = new CopyOnWriteArrayList<>();
    /** The messages each change queue took, oldest first. */
    static final Map<String, List<String>> queues = new ConcurrentHashMap<>();
    /** The countries whose users fall under the GDPR: the EEA, the UK and Switzerland. */
    private static final Set<String> GDPR_COUNTRIES = Set.of("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI",
            "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    private ServiceApi() {
    }

    static void handle(Request req) {
        switch (req.seg(0)) {
            case "mobile" -> adConfig(req);
            case "geopulse" -> factual(req);
            case "json" -> weatherFx(req);
            case "cms" -> privacy(req);
            case "api" -> {
                if ("p".equals(req.seg(2))) {
                    eventProxy(req);
                } else {
                    privacyPage(req);
                }
            }
            case "queue" -> queue(req);
            default -> profile(req);
        }
    }

    // ---------------------------------------------------------------- ads config

    /** GET mobile/adconfig/{app}/{config}.json: one config per device kind, named after the request. */
    private static void adConfig(Request req) {
        String file = req.segments.get(req.segments.size() - 1);
        if (!"adconfig".equals(req.seg(1)) || !file.endsWith(".json")) {
            req.fail(404, "no such ads config");
            return;
        }
        String config = file.substring(0, file.length() - ".json".length());
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String device : new String[]{"tablet", "phone"}) {
            List<Object> slots = new ArrayList<>();
            for (String slot : new String[]{"weather.radar", "weather.radar.alerts", "weather.radar.expandedcond"}) {
                slots.add(obj("slotName", slot, "adUnitSuffix", "/" + slot.replace('.', '_'),
                        "requiresAdRefresh", slot.equals("weather.radar"),
                        "parameters", list(obj("name", "pos", "value", slot.substring(slot.lastIndexOf('.') + 1))),
                        "static_parms", obj("dev", device)));
            }
            answer.put(device, list(obj("timers", obj("mininumRefreshIntervalSeconds", "30", "autoRefreshSeconds", "60"),
                    "adUnitPrefixes", list(obj("region", "*", "language", "*", "adUnitPrefix", "/" + req.seg(2) + "/" + config + "/" + device)),
                    "adSlots", slots, "gpt_url", obj("umuri", "http://" + req.host + "/gpt/" + config))));
        }
        req.json(answer);
    }

    // ---------------------------------------------------------------- targeting

    /** POST geopulse/{project}: proximity groups from the nearest place, set groups from the weather there. */
    private static void factual(Request req) {
        Map<String, String> form = StubServer.form(req.body);
        received.put("factual", form);
        double lat = Double.parseDouble(form.getOrDefault("latitude", "x"));
        double lng = Double.parseDouble(form.getOrDefault("longitude", "x"));
        Place place = Places.nearest(lat, lng);
        long km = Math.round(Places.distanceKm(lat, lng, place.lat(), place.lon()));
        Wx wx = WeatherModel.at(lat, lng, System.currentTimeMillis());
        List<Object> proximity = new ArrayList<>();
        for (int radius : new int[]{1, 5, 25, 100}) {
            if (km <= radius) {
                proximity.add(obj("filter", "within-" + radius + "km", "group", slug(place.city()), "index", String.valueOf(radius)));
            }
        }
        List<Object> set = new ArrayList<>();
        if ("true".equals(form.get("set"))) {
            set.add(obj("group", "country-" + place.countryCode().toLowerCase(Locale.ROOT)));
            set.add(obj("group", wx.rainMm() > 0 ? "weather-wet" : "weather-dry"));
            set.add(obj("group", wx.tempC() < 5 ? "weather-cold" : wx.tempC() > 27 ? "weather-hot" : "weather-mild"));
        }
        req.json(obj("proximity", proximity, "set", set));
    }

    /** GET json/?loc=...&zcs=...: segments for the weather at loc and for each zip sent. */
    private static void weatherFx(Request req) {
        received.put("weatherfx", req.query);
        Place here = place(req.q("loc", ""));
        List<Object> current = here == null ? list() : segments(here);
        Map<String, Object> scatter = new LinkedHashMap<>();
        for (String kind : new String[]{"zcs", "nzcs", "hzcs"}) {
            List<Object> zips = new ArrayList<>();
            for (String zip : req.q(kind, "").split(",")) {
                Place p = place(zip);
                if (p != null) {
                    zips.add(obj("zip", zip, "segments", segments(p)));
                }
            }
            scatter.put(kind, zips);
        }
        req.json(obj("wfxtg", obj("current", current, "scatterSegs", list(scatter))));
    }

    /** A place from "lat,lng" or a postal code of the shipped list. */
    private static Place place(String loc) {
        if (loc.matches("-?[0-9.]+,-?[0-9.]+")) {
            String[] ll = loc.split(",");
            return Places.nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
        }
        for (Place p : Places.ALL) {
            if (!loc.isEmpty() && p.postalCode().equalsIgnoreCase(loc)) {
                return p;
            }
        }
        return null;
    }

    private static List<Object> segments(Place p) {
        Wx wx = WeatherModel.at(p.lat(), p.lon(), System.currentTimeMillis());
        return list(wx.rainMm() > 0 ? (wx.snow() ? "snow" : "rain") : "dry",
                wx.tempC() < 5 ? "cold" : wx.tempC() > 27 ? "hot" : "mild", "uv" + wx.uv());
    }

    private static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replace(' ', '-');
    }

    // ---------------------------------------------------------------- privacy config backend

    /** GET cms/{version}/privacy/{locale}/{appId}/{setId}, GET cms/{version}/purpose/{locale}/{id}/longDescription */
    private static void privacy(Request req) {
        if ("privacy".equals(req.seg(2)) && req.segments.size() == 6) {
            String locale = req.seg(3);
            List<Object> purposes = new ArrayList<>();
            for (String purpose : PURPOSES) {
                purposes.add(obj("id", req.seg(5) + "-" + purpose, "purposeId", purpose, "locale", locale,
                        "title", title(purpose), "description", title(purpose) + " for " + req.seg(4) + " (" + locale + ")."));
            }
            String country = country(locale);
            req.headers.put("TWC-Geoip-Country", country);
            req.headers.put("TWC-Privacy", regime(country));
            req.json(obj("purposes", purposes));
        } else if ("purpose".equals(req.seg(2)) && "longDescription".equals(req.seg(5))) {
            req.contentType = "text/html;charset=utf-8";
            req.answer = ("<html><body><h1>" + req.seg(4) + "</h1><p>Locale " + req.seg(3) + ".</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            req.fail(404, "no such privacy resource");
        }
    }

    /**
     * The country the kit is seen from: the setting stubserver.country (standing in for a geo-IP
     * lookup, which 127.0.0.1 can't have), else the country of the locale the kit asks in ("de_DE").
     */
    private static String country(String locale) {
        String set = System.getProperty("stubserver.country", "");
        String[] parts = locale.split("[_-]");
        String country = !set.isEmpty() ? set : parts.length > 1 ? parts[parts.length - 1] : "";
        return country.toUpperCase(Locale.ROOT);
    }

    /** The regime id (as PrivacyRegime names them) that applies in a country. */
    private static String regime(String country) {
        if (GDPR_COUNTRIES.contains(country)) {
            return "gdpr";
        }
        return switch (country) {
            case "US" -> "usa";
            case "BR" -> "lgpd";
            case "PE" -> "latam-pe";
            case "DO" -> "latam-do";
            case "CO" -> "latam-co";
            default -> "exempt";
        };
    }

    /**
     * POST api/v1/privacy-settings and api/v1/dsr: the page that the kit's web view shows, listing
     * the query (locale, regime, ...) and what the JSON body sent: the settings' form fields, or
     * the data-rights request's user, app, version, ad id and service providers.
     */
    private static void privacyPage(Request req) {
        String page = "POST".equals(req.method) && "v1".equals(req.seg(1)) ? req.seg(2) : "";
        if (!page.equals("privacy-settings") && !page.equals("dsr")) {
            req.fail(404, "no such privacy page");
            return;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(req.body).getAsJsonObject();
        } catch (RuntimeException e) {
            req.fail(400, "body is not a JSON object");
            return;
        }
        boolean settings = page.equals("privacy-settings");
        String title = settings ? "Privacy settings" : "Data rights request";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1><p>");
        req.query.forEach((k, v) -> html.append(escape(k)).append(": ").append(escape(v)).append("<br>"));
        html.append("</p><table>");
        if (settings) {
            row(html, "appId", text(body, "appId"));
            array(body, "formFields").forEach(f -> row(html, text(f, "formField"), text(f, "value")));
        } else {
            for (String key : new String[]{"userId", "appId", "version", "adId"}) {
                row(html, key, text(body, key));
            }
            array(body, "serviceProviders").forEach(p -> row(html, text(p, "name"), text(p, "id")));
        }
        req.contentType = "text/html;charset=utf-8";
        req.answer = html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void row(StringBuilder html, String name, String value) {
        html.append("<tr><th>").append(escape(name)).append("</th><td>").append(escape(value)).append("</td></tr>");
    }

    /** A member as text: a string or number as it is, anything else as JSON, a missing one as "". */
    private static String text(JsonElement object, String key) {
        JsonElement v = object.isJsonObject() ? object.getAsJsonObject().get(key) : null;
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement v = object.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String title(String purpose) {
        String word = purpose.substring(0, purpose.indexOf('-'));
        return Character.toUpperCase(word.charAt(0)) + word.substring(1) + " data";
    }

    // ---------------------------------------------------------------- profile service (UPS/DSX)

    /**
     * A text/plain POST opens a session and sets its cookie. With a live session cookie, PUT, POST
     * and PATCH keep the JSON body under the path (POST and PATCH merge into what is there), GET
     * returns it, DELETE drops it; each answer renews the cookie.
     */
    private static void profile(Request req) {
        String cookie = sessionOf(req);
        if ("POST".equals(req.method) && req.requestHeaders.getOrDefault("content-type", "").startsWith("text/plain")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            sessions.put(id, System.currentTimeMillis());
            setCookie(req, id);
            req.json(obj("session", id));
            return;
        }
        if (cookie == null) {
            req.fail(401, "no session");
            return;
        }
        setCookie(req, cookie);
        String path = req.path.endsWith("/") ? req.path.substring(0, req.path.length() - 1) : req.path;
        if (account(req, users.getOrDefault(cookie, cookie), path)) {
            return;
        }
        if ("POST".equals(req.method) && (path.equals("/sso") || path.equals("/p")) && req.body.contains("\"id\"")) {
            try {
                JsonObject account = JsonParser.parseString(req.body).getAsJsonObject();
                String name = text(account, "provider") + ":" + text(account, "id");
                users.put(cookie, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString());
            } catch (RuntimeException e) {
                req.fail(400, "body is not an account");
                return;
            }
        }
        switch (req.method) {
            case "GET" -> {
                JsonElement stored = profiles.get(path);
                if (stored == null) {
                    req.fail(404, "nothing stored at " + path);
                } else {
                    req.answer = stored.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            case "DELETE" -> {
                if (profiles.remove(path) == null) {
                    req.fail(404, "nothing stored at " + path);
                } else {
                    req.json(obj("deleted", path));
                }
            }
            default -> {
                JsonElement body;
                try {
                    body = req.body.isBlank() ? new JsonObject() : JsonParser.parseString(req.body);
                } catch (JsonSyntaxException e) {
                    req.fail(400, "body is not JSON");
                    return;
                }
                JsonElement old = profiles.get(path);
                if (!"PUT".equals(req.method) && old != null && old.isJsonObject() && body.isJsonObject()) {
                    JsonObject merged = old.getAsJsonObject().deepCopy();
                    body.getAsJsonObject().entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
                    body = merged;
                } else if (!"PUT".equals(req.method) && old != null && old.isJsonArray() && body.isJsonArray()) {
                    body = mergeById(old.getAsJsonArray(), body.getAsJsonArray());
                }
                profiles.put(path, body);
                req.answer = body.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * The user's own profile and consents. GET p/ answers what is stored at p/ (less the password)
     * with the user id, the consents the user holds, the locations under p/locations/ and the
     * services in the lists under p/services/; DELETE p/ drops both. POST p/consent adds
     * a consent and answers its new id as text (422 without purpose or endpoint, 409 when the user
     * holds one for that purpose and endpoint); PUT p/consent/{id} replaces one (404 if unknown).
     * Returns false for the other requests, which the store serves.
     */
    private static boolean account(Request req, String user, String path) {
        Map<String, JsonObject> held = consents.computeIfAbsent(user, k -> new LinkedHashMap<>());
        String call = req.method + " " + path.replaceFirst("^/p/consent/[^/]+$", "/p/consent/{id}");
        if (!List.of("GET /p", "DELETE /p", "POST /p/consent", "PUT /p/consent/{id}").contains(call)) {
            return false;
        }
        synchronized (held) {
            if (call.equals("GET /p")) {
                JsonElement stored = profiles.get(path);
                JsonObject profile = stored != null && stored.isJsonObject() ? stored.getAsJsonObject().deepCopy() : new JsonObject();
                profile.remove("password");
                profile.addProperty("userId", user);
                JsonArray list = new JsonArray();
                held.values().forEach(list::add);
                profile.add("consents", list);
                JsonArray locations = new JsonArray();
                JsonArray services = new JsonArray();
                profiles.forEach((key, value) -> {
                    if (key.startsWith("/p/locations/")) {
                        locations.add(value);
                    } else if (key.startsWith("/p/services/") && value.isJsonArray()) {
                        value.getAsJsonArray().forEach(services::add);
                    }
                });
                profile.add("locations", locations);
                profile.add("services", services);
                req.answer = profile.toString().getBytes(StandardCharsets.UTF_8);
                return true;
            }
            if (call.equals("DELETE /p")) {
                held.clear();
                profiles.remove(path);
                req.json(obj("deleted", path));
                return true;
            }
            JsonObject consent;
            try {
                consent = JsonParser.parseString(req.body).getAsJsonObject();
            } catch (RuntimeException e) {
                req.fail(400, "body is not a consent");
                return true;
            }
            String purpose = text(consent, "purposeId");
            String endpoint = text(consent, "endpointId");
            String id = call.startsWith("PUT") ? req.seg(2) : UUID.randomUUID().toString();
            if (purpose.isEmpty() || endpoint.isEmpty()) {
                req.fail(422, "purposeId and endpointId are required");
            } else if (call.startsWith("PUT") && !held.containsKey(id)) {
                req.fail(404, "no consent " + id);
            } else if (call.startsWith("POST") && held.values().stream()
                    .anyMatch(c -> purpose.equals(text(c, "purposeId")) && endpoint.equals(text(c, "endpointId")))) {
                req.fail(409, "a consent for " + purpose + " exists");
            } else {
                consent.addProperty("_id", id);
                held.put(id, consent);
                req.contentType = "text/plain;charset=utf-8";
                req.answer = call.startsWith("POST") ? id.getBytes(StandardCharsets.UTF_8) : new byte[0];
            }
            return true;
        }
    }

    /** POST or PATCH of a list of {id, doc} onto a list: each entry replaces the one with its id; a null doc drops it. */
    private static JsonArray mergeById(JsonArray old, JsonArray sent) {
        Map<String, JsonElement> byId = new LinkedHashMap<>();
        old.forEach(e -> byId.put(text(e.getAsJsonObject(), "id"), e));
        for (JsonElement e : sent) {
            JsonElement doc = e.getAsJsonObject().get("doc");
            if (doc == null || doc.isJsonNull()) {
                byId.remove(text(e.getAsJsonObject(), "id"));
            } else {
                byId.put(text(e.getAsJsonObject(), "id"), e);
            }
        }
        JsonArray merged = new JsonArray();
        byId.values().forEach(merged::add);
        return merged;
    }

    // ---------------------------------------------------------------- profile change queue

    /** POST queue/{name}, form Action=SendMessage&amp;MessageBody=...: keeps the message, answers its id. */
    private static void queue(Request req) {
        Map<String, String> form = StubServer.form(req.body);
        if (!"POST".equals(req.method) || req.segments.size() != 2
                || !"SendMessage".equals(form.get("Action")) || form.get("MessageBody") == null) {
            req.fail(400, "expected Action=SendMessage with a MessageBody");
            return;
        }
        queues.computeIfAbsent(req.seg(1), k -> new CopyOnWriteArrayList<>()).add(form.get("MessageBody"));
        req.contentType = "text/xml;charset=utf-8";
        req.answer = ("<SendMessageResponse><SendMessageResult><MessageId>" + UUID.randomUUID()
                + "</MessageId></SendMessageResult></SendMessageResponse>").getBytes(StandardCharsets.UTF_8);
    }

    /** POST api/v1/p/p: the event queue's proxy takes a JSON array of {doc, id, type, config} and keeps each. */
    private static void eventProxy(Request req) {
        JsonElement body;
        try {
            body = JsonParser.parseString(req.body);
        } catch (RuntimeException e) {
            body = null;
        }
        if (!"POST".equals(req.method) || body == null || !body.isJsonArray()) {
            req.fail(400, "expected a JSON array of events");
            return;
        }
        body.getAsJsonArray().forEach(events::add);
        req.contentType = "text/plain;charset=utf-8";
        req.answer = ("accepted " + body.getAsJsonArray().size()).getBytes(StandardCharsets.UTF_8);
    }

    private static String sessionOf(Request req) {
        String header = req.requestHeaders.get("cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && SESSION_COOKIE.equals(kv[0]) && sessions.containsKey(kv[1])) {
                Long opened = sessions.get(kv[1]);
                if (System.currentTimeMillis() - opened < SESSION_SECONDS * 1000L) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void setCookie(Request req, String id) {
        sessions.put(id, System.currentTimeMillis());
        req.headers.put("Set-Cookie", SESSION_COOKIE + "=" + id + "; Max-Age=" + SESSION_SECONDS + "; Path=/");
    }
}
