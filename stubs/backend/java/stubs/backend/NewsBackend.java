// Stand-in for the app's unreachable news backend. It serves the app's JSON API on loopback
// (127.0.0.1) only, from backend-seed.json plus per-device state kept in memory, for tests and
// the start command.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NewsBackend {

    private static final String[] POST_FIELDS =
            {"id", "uniq_key", "post_title", "post_date", "post_description", "post_image"};
    private static final String[] SPOT_FIELDS = {"spot_light_main_id", "spot_light_image",
            "post_date_of_spotlight", "spot_light_news_title", "spot_light_news_short_desc",
            "spot_light_news_long_desc"};

    /** What one deviceId has done; guarded by the NewsBackend instance. */
    private static final class Device {
        final Set<String> favourites = new LinkedHashSet<>();         // post ids, in the order added
        final Map<String, Integer> spotFavourites = new LinkedHashMap<>(); // spotlight id -> favourite id
        final LinkedList<String> recents = new LinkedList<>();        // post ids, newest first
        boolean pushOn = true;
    }

    /** An answer other than 200, carrying the status text for the body. */
    private static final class HttpError extends Exception {
        final int code;

        HttpError(int code, String status) {
            super(status);
            this.code = code;
        }
    }

    private final JSONObject seed;
    private final Map<String, JSONObject> posts = new HashMap<>();   // post id -> seed post
    private final Map<String, String> postLocale = new HashMap<>();  // post id -> locale
    private final Map<String, JSONObject> spots = new HashMap<>();   // spotlight id -> seed item
    private final Map<String, String> spotLocale = new HashMap<>();  // spotlight id -> locale
    private final Map<String, Device> devices = new HashMap<>();
    private int nextSpotFavouriteId = 1;
    private HttpServer server;
    private ExecutorService executor;

    private NewsBackend(JSONObject seed) throws JSONException, IOException {
        this.seed = seed;
        JSONObject locales = seed.getJSONObject("locales");
        for (Iterator<String> it = locales.keys(); it.hasNext(); ) {
            String locale = it.next();
            JSONObject l = locales.getJSONObject(locale);
            JSONArray categories = l.getJSONArray("categories");
            for (int c = 0; c < categories.length(); c++) {
                JSONArray ps = categories.getJSONObject(c).getJSONArray("posts");
                for (int p = 0; p < ps.length(); p++) {
                    String id = ps.getJSONObject(p).getString("id");
                    if (posts.put(id, ps.getJSONObject(p)) != null) throw new IOException("duplicate post " + id);
                    postLocale.put(id, locale);
                }
            }
            JSONArray spotlight = l.getJSONArray("spotlight");
            for (int s = 0; s < spotlight.length(); s++) {
                String id = spotlight.getJSONObject(s).getString("spot_light_main_id");
                if (spots.put(id, spotlight.getJSONObject(s)) != null) throw new IOException("duplicate spotlight " + id);
                spotLocale.put(id, locale);
            }
        }
    }

    /** Loads the seed, binds 127.0.0.1 on a free port and starts serving. */
    public static NewsBackend start() throws IOException {
        NewsBackend backend;
        try {
            backend = new NewsBackend(new JSONObject(readSeed()));
        } catch (JSONException e) {
            throw new IOException("bad backend-seed.json", e);
        }
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        backend.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "news-backend");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public String mainUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/json/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = NewsBackend.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) throw new IOException("backend-seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                body = route(exchange.getRequestURI().getPath(), q).toString();
            }
        } catch (HttpError e) {
            code = e.code;
            body = "{\"status\":\"" + e.getMessage() + "\"}";
        } catch (Exception e) {
            code = 500;
            body = "{\"status\":\"server error\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws HttpError, UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "bad query");
        }
        return q;
    }

    private static String req(Map<String, String> q, String name) throws HttpError {
        String value = q.get(name);
        if (value == null || value.isEmpty()) throw new HttpError(400, "missing parameter " + name);
        return value;
    }

    private JSONObject route(String path, Map<String, String> q) throws HttpError, JSONException {
        String file = path.startsWith("/json/") ? path.substring("/json/".length()) : "";
        switch (file + "?" + q.get("action")) {
            case "tn-category-json.php?init":
                return categories(req(q, "locale"), device(req(q, "deviceId")));
            case "tn-add-to-recently-view-posts.php?recently": {
                req(q, "uniq_key");
                String id = req(q, "id");
                Device d = device(req(q, "deviceId"));
                if (!posts.containsKey(id)) return status("invalid post");
                d.recents.remove(id);
                d.recents.addFirst(id);
                return status("success");
            }
            case "tn-rencently-viewed-posts-josn.php?recentlyView": {
                Device d = device(req(q, "deviceId"));
                return postList("RecentlyViewed", d.recents, req(q, "locale"), d);
            }
            case "tn-rencently-viewed-posts-josn.php?removeRecentlylist": {
                String id = req(q, "id");
                return status(device(req(q, "deviceId")).recents.remove(id) ? "success" : "no record");
            }
            case "tn-add-favourites-json.php?addfavourites": {
                Device d = device(req(q, "deviceId"));
                req(q, "locale");
                req(q, "uniq_key");
                String id = req(q, "id");
                if (!posts.containsKey(id)) return status("invalid post");
                return status(d.favourites.add(id) ? "success" : "already inserted record");
            }
            case "tn-add-favourites-json.php?removefavourites": {
                Device d = device(req(q, "deviceId"));
                String id = req(q, "id");
                req(q, "locale");
                return status(d.favourites.remove(id) ? "success" : "no record");
            }
            case "tn-add-favourites-json.php?viewfavourites": {
                Device d = device(req(q, "deviceId"));
                JSONObject answer = postList("FavouritesList", d.favourites, req(q, "locale"), d);
                return answer.getJSONArray("FavouritesList").length() == 0 ? status("no records") : answer;
            }
            case "tn-spotlight-json.php?init": {
                JSONArray items = new JSONArray();
                JSONObject l = seed.getJSONObject("locales").optJSONObject(req(q, "locale"));
                JSONArray spotlight = l == null ? new JSONArray() : l.getJSONArray("spotlight");
                for (int i = 0; i < spotlight.length(); i++) items.put(copy(spotlight.getJSONObject(i), SPOT_FIELDS));
                return new JSONObject().put("BreakingNews", items);
            }
            case "tn-add-favourites-spotlight-json.php?addspotlightnews": {
                String id = req(q, "spot_light_main_id");
                Device d = device(req(q, "deviceId"));
                req(q, "locale");
                if (!spots.containsKey(id)) return status("invalid spotlight");
                if (d.spotFavourites.containsKey(id)) return status("Already Added");
                d.spotFavourites.put(id, nextSpotFavouriteId++);
                return status("success");
            }
            case "tn-add-favourites-spotlight-json.php?removespotlightfavourites": {
                Device d = device(req(q, "deviceId"));
                req(q, "locale");
                String id = req(q, "spot_light_main_id");
                return status(d.spotFavourites.remove(id) != null ? "success" : "no record");
            }
            case "tn-add-favourites-spotlight-json.php?viewspotlightfavourites": {
                Device d = device(req(q, "deviceId"));
                String locale = req(q, "locale");
                JSONArray items = new JSONArray();
                for (Map.Entry<String, Integer> e : d.spotFavourites.entrySet()) {
                    if (!locale.equals(spotLocale.get(e.getKey()))) continue;
                    items.put(copy(spots.get(e.getKey()), SPOT_FIELDS)
                            .put("spotlight_favourite_id", String.valueOf(e.getValue())));
                }
                return items.length() == 0 ? status("no records")
                        : new JSONObject().put("SpotLightFavouritesList", items);
            }
            case "tn-magazine-book-josn.php?init":
                return new JSONObject().put("Books", seed.getJSONArray("telugu_books"));
            case "tn-magazine-english-book-josn.php?init":
                return new JSONObject().put("Books", seed.getJSONArray("english_books"));
            case "tn-videos-json.php?videos":
                return new JSONObject().put("Videos", seed.getJSONArray("videos"));
            case "tn-user-upload-json.php?userUploads":
                return new JSONObject().put("UserUploads", seed.getJSONArray("user_uploads"));
            case "tn-push-notification-of-off-json.php?notificationStatus":
                return status(device(req(q, "deviceId")).pushOn ? "on" : "off");
            case "tn-push-notification-of-off-json.php?notification": {
                Device d = device(req(q, "deviceId"));
                String turnOnOff = req(q, "turnOnOff");
                if (!turnOnOff.equals("1") && !turnOnOff.equals("0")) return status("invalid value");
                d.pushOn = turnOnOff.equals("1");
                return status("success");
            }
            default:
                throw new HttpError(404, "unknown action");
        }
    }

    private Device device(String deviceId) {
        return devices.computeIfAbsent(deviceId, k -> new Device());
    }

    private JSONObject categories(String locale, Device d) throws JSONException {
        JSONArray answer = new JSONArray();
        JSONObject l = seed.getJSONObject("locales").optJSONObject(locale);
        JSONArray categories = l == null ? new JSONArray() : l.getJSONArray("categories");
        for (int c = 0; c < categories.length(); c++) {
            JSONObject category = categories.getJSONObject(c);
            JSONArray items = new JSONArray();
            JSONArray ps = category.getJSONArray("posts");
            for (int p = 0; p < ps.length(); p++) items.put(post(ps.getJSONObject(p).getString("id"), d));
            answer.put(new JSONObject()
                    .put("uniq_key", category.getString("uniq_key"))
                    .put("category_name", category.getString("category_name"))
                    .put("locale_type", locale)
                    .put("posts", items));
        }
        return new JSONObject().put("Categories", answer);
    }

    /** The posts among ids that belong to locale, in the order given, under the key name. */
    private JSONObject postList(String name, Iterable<String> ids, String locale, Device d)
            throws JSONException {
        JSONArray items = new JSONArray();
        for (String id : ids) {
            if (locale.equals(postLocale.get(id))) items.put(post(id, d));
        }
        return new JSONObject().put(name, items);
    }

    private JSONObject post(String id, Device d) throws JSONException {
        return copy(posts.get(id), POST_FIELDS).put("wishlist", d.favourites.contains(id) ? "true" : "false");
    }

    private static JSONObject copy(JSONObject source, String[] fields) throws JSONException {
        JSONObject o = new JSONObject();
        for (String f : fields) o.put(f, source.getString(f));
        return o;
    }

    private static JSONObject status(String status) throws JSONException {
        return new JSONObject().put("status", status);
    }
}
