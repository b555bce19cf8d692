// Stand-in for the app's HTTP API server (which can't be had): answers the endpoints the app calls, from server-data.json.
package com.pelnotra.youngtunes.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.util.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small replacement for the app's API server on a loopback port.
 * <p>
 * Requests are POSTed as one form field (the field name is a hidden string, so it is empty)
 * holding the AES-encrypted query string of all params ({@link CryptoUtils}, key
 * {@link CommonConstants#proAdUrl}); replies are JSON encrypted with
 * {@code deriveKey("72").substring(0, 16)}, as the app's clients expect.
 * Paths are the numbered ones of data.ApiService; the xUtils client (mvc.common.ApiRequests)
 * forms its URLs from hidden path strings, which hand back their input, so its calls arrive at
 * "/" (and "/&lt;api_value&gt;/" for module lists); "/" answers the movie home, whose request is one of them.
 * <p>
 * Start: {@code main([port])}; tests use {@link #start(int)} / {@link #stop()}.
 */
public class ApiServer {

    public static final int DEFAULT_PORT = 8089;
    static final int PAGE_SIZE = 10;

    private final ServerStore store;
    private final MediaFiles media;
    private HttpServer http;
    private ExecutorService executor;

    public ApiServer() {
        JsonObject data = loadData();
        this.store = new ServerStore(data);
        this.media = new MediaFiles(data.getAsJsonArray("media"));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ApiServer server = new ApiServer();
        server.start(port);
        System.out.println("API stand-in listening on " + server.url());
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/media/", media::handle);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            executor.shutdownNow();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's server setting takes (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public ServerStore store() {
        return store;
    }

    /** The media files and streams (GET /media/...). */
    public MediaFiles media() {
        return media;
    }

    static JsonObject loadData() {
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("server-data.json")) {
            if (in != null) {
                return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException ignored) {
        }
        File file = new File(System.getProperty("youngtunes.server.data", "stubs/src/main/resources/server-data.json"));
        if (!file.exists()) {
            file = new File(System.getProperty("user.dir"), "stubs/src/main/resources/server-data.json");
        }
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("server-data.json not found", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> params = CryptoUtils.decodeParams(uri.getRawQuery());
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                params.putAll(readParams(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            JsonObject reply = route(path, params);
            // media links in the data file name the loopback host; they are served here (MediaFiles)
            String json = new Gson().toJson(reply).replace("http://127.0.0.1/media/", url() + "/media/");
            byte[] body = CryptoUtils.encrypt(json.getBytes(StandardCharsets.UTF_8),
                    CryptoUtils.deriveKey("72").substring(0, 16)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The body is one encrypted field whose plain text is the query string of the params: a form
     * field with the empty name (Retrofit), or the whole body (xUtils sends a lone unnamed
     * param as the raw body).
     */
    static Map<String, String> readParams(String body) {
        String plain = CryptoUtils.decrypt(body, CommonConstants.proAdUrl);
        if (plain != null) {
            return CryptoUtils.decodeParams(plain);
        }
        Map<String, String> outer = CryptoUtils.decodeParams(body);
        String encrypted = outer.get("");
        plain = encrypted == null ? null : CryptoUtils.decrypt(encrypted, CommonConstants.proAdUrl);
        return plain == null ? outer : CryptoUtils.decodeParams(plain);
    }

    JsonObject route(String path, Map<String, String> p) {
        String key = path.replaceAll("^/+|/+$", "").trim();
        switch (key) {
            case "":
                // the movie home's request (ApiRequests.postSixValuesWithLong) has a hidden path, so it lands here
                return store.home();
            case "7":
                return store.homeFeed();
            case "movie/home":
                return store.movieHome(null, page(p), intOf(p.get("page_size"), PAGE_SIZE));
            case "movie/screen":
                // type 1 movies, 2 series (the data file's data_type 0 and 1); others all
                return store.movieScreen("1".equals(p.get("type")) ? "0" : "2".equals(p.get("type")) ? "1" : null,
                        page(p), intOf(p.get("page_size"), PAGE_SIZE));
            case "flex/movies":
                return store.movieScreen(p.get("data_type"), page(p), intOf(p.get("page_size"), PAGE_SIZE));
            case "flex/sections":
                return store.movieHome(p.get("data_type"), page(p), intOf(p.get("page_size"), PAGE_SIZE));
            case "schedule":
                return store.schedule(p.get("type"), p.get("day"), page(p), intOf(p.get("page_size"), PAGE_SIZE));
            case "34":
                return store.search(p.get("keyword"), page(p));
            case "35":
                return store.searchSongs(p.get("keyword"), page(p));
            case "38":
                return store.searchArtist(p.get("keyword"));
            case "search/songs":
                return store.songSearch(p.get("keyword"), page(p));
            case "9":
                return store.tagPage(p.get("tag_id"), page(p), intOf(p.get("page_size"), PAGE_SIZE));
            case "1":
            case "45":
                return store.playlistDetail(p.get("id"), p.get("uid"));
            case "19":
                return store.createPlaylist(p.get("uid"), p.get("pl_id"));
            case "20":
                return store.savePlaylist(p.get("uid"), p.get("pl_id"));
            case "18":
                return p.containsKey("song_name")
                        ? store.addSong(p.get("uid"), p.get("pl_id"), p.get("yid"), p.get("song_name"))
                        : store.removeSong(p.get("uid"), p.get("pl_id"), p.get("song_id"), p.get("yid"));
            case "17":
                return store.removeSong(p.get("uid"), p.get("pl_id"), p.get("song_id"), null);
            case "21":
                return store.setFavorite(p.get("uid"), p.containsKey("song_id") ? p.get("song_id") : p.get("yid"),
                        "1".equals(p.get("fav_flag")));
            case "25":
                return store.songStatus(p.get("uid"), p.containsKey("song_id") ? p.get("song_id") : p.get("yid"));
            case "62":
                // MusicRepository sends the list under a hidden (empty) name
                return store.sync(p.get("reg_id"), p.get("sync_flag"),
                        p.containsKey("sync_content") ? p.get("sync_content") : p.get(""));
            case "111":
            case "112":
                return store.syncedContent(p.get("uid"));
            case "102":
                return store.songsByIds(p.get("yids"));
            case "39":
            case "64":
                return store.songInfo(p.get("yid"));
            case "48":
                return store.record("uploads", p, "ylink", "cover", "title", "flag", "user_id");
            case "129":
                return store.record("reports", p, "yid", "page_content", "app_id");
            case "playlist/request":
                return store.record("playlist_requests", p, "type", "token", "placeholder", "icon_url", "channel_id", "bg_color");
            case "stream":
                return store.streamInfo(p.get("yid"));
            case "music/related":
                return store.related(p.get("yid"), page(p));
            case "comments":
                return store.comments(p.get("movie_id"), page(p));
            case "comment":
                return store.addComment(p.get("uid"), p.get("user_name"), p.get("movie_id"), p.get("content"));
            case "recommend":
                return store.recommend(p.get("movie_id"));
            case "countries":
                return store.countries();
            case "radio/stations":
                return store.stations(p.get("country_code"), page(p));
            case "code":
                return store.sendCode(p.containsKey("email") ? p.get("email") : p.get("phone"));
            case "register":
                return store.register(p.get("email"), p.get("name"), p.get("avatar"), p.get("password"));
            case "user":
                return store.user(p.get("uid"));
            case "user/update":
                return store.updateUser(p.get("uid"), p);
            case "login":
                return store.login(p.get("account"), p.get("password"));
            case "logout":
                return store.logout(p.get("uid"));
            case "messages":
                return store.messages(p.get("uid"), p.get("last_time"));
            case "movie/sync":
                return store.movieSync(p.get("uid"));
            case "movie/upload":
                return store.uploadMovieData(p);
            case "videos/upload":
                return store.record("video_uploads", p, "uid", "list");
            case "songs/upload":
                return store.record("song_uploads", p, "uid", "list");
            case "movie/detail":
                return store.movieDetail(p.get("movie_id"));
            case "replay/detail":
                return store.replayDetail(p.get("topic_id"));
            case "replay/link":
                return store.replayLink(p.get("replay_id"));
            case "family/users":
                return store.familyUsers(p.get("uid"));
            case "family/add":
                return store.addFamilyMemberByMail(p.get("uid"), p.get("mail"));
            case "family/remove":
                return store.removeFamilyMember(p.get("uid"), p.get("mail"));
            case "family/clear":
                return store.clearFamily(p.get("uid"));
            case "movie/link":
                return store.movieLink(p.containsKey("movie_id") ? p.get("movie_id") : p.get("tv_id"));
            case "charts":
                return store.charts();
            case "list/movies":
            case "list/tvshows":
            case "list/stars":
                return store.listPage(key.substring("list/".length()), p.get("source_id"), page(p),
                        intOf(p.get("page_size"), PAGE_SIZE));
            default:
                if (store.hasModule(key)) {
                    return store.module(key);
                }
                // Calls whose params have hidden names arrive with one value under the empty name:
                // it is the id being looked up.
                return store.lookup(p.get(""));
        }
    }

    static int page(Map<String, String> p) {
        return Math.max(1, intOf(p.get("page"), 1));
    }

    static int intOf(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static boolean contains(JsonObject o, String field, String keyword) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull()
                && e.getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    static JsonArray pageOf(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
