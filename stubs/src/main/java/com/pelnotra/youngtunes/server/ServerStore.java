// Stand-in for the app's HTTP API server: the data it serves (from server-data.json) and what clients post to it.
package com.pelnotra.youngtunes.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** The served data and the posted records; every answer is computed from them. */
public class ServerStore {

    private final List<JsonObject> songs;
    private final List<JsonObject> videos;
    private final List<JsonObject> playlists;
    private final List<JsonObject> sections;
    private final List<JsonObject> movies;
    private final List<JsonObject> radios;
    private final List<JsonObject> comments;
    private final List<JsonObject> countries;
    private final List<JsonObject> movieLists;
    private final JsonObject home;

    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();
    private final Map<String, List<String>> synced = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Set<String> sessions = new java.util.HashSet<>();
    private final Map<String, JsonObject> movieData = new HashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    ServerStore(JsonObject data) {
        songs = ApiServer.objects(data.getAsJsonArray("songs"));
        videos = ApiServer.objects(data.getAsJsonArray("videos"));
        playlists = ApiServer.objects(data.getAsJsonArray("playlists"));
        sections = ApiServer.objects(data.getAsJsonArray("sections"));
        movies = ApiServer.objects(data.getAsJsonArray("movies"));
        radios = ApiServer.objects(data.getAsJsonArray("radios"));
        comments = ApiServer.objects(data.getAsJsonArray("comments"));
        countries = ApiServer.objects(data.getAsJsonArray("countries"));
        movieLists = ApiServer.objects(data.getAsJsonArray("movie_lists"));
        home = data.getAsJsonObject("home");
    }

    // ---- replies ----

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("msg", "ok");
        o.add("data", data);
        return o;
    }

    static JsonObject error(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject paged(JsonElement data, int page, int total) {
        return paged(data, page, total, ApiServer.PAGE_SIZE);
    }

    /** The reply of one page of data: the page and the count of pages of total rows. */
    static JsonObject paged(JsonElement data, int page, int total, int pageSize) {
        JsonObject o = ok(data);
        o.addProperty("page", page);
        o.addProperty("pagecnt", (total + pageSize - 1) / pageSize);
        return o;
    }

    // ---- home, modules, lists ----

    public synchronized JsonObject homeFeed() {
        JsonArray out = new JsonArray();
        for (JsonObject section : sections) {
            JsonObject s = section.deepCopy();
            JsonArray cards = playlistsOf(section);
            s.add("list", cards);
            // the home list (OnlineSongFragment) reads a section's cards as "data"
            s.add("data", cards);
            out.add(s);
        }
        JsonObject o = ok(out);
        o.addProperty("region", "US");
        o.addProperty("ip_2_country", "US");
        return o;
    }

    boolean hasModule(String key) {
        return sectionOf(key) != null;
    }

    /**
     * The charts page (ChartsFragment): every playlist as a chart with its song count, and the three
     * most played songs as the hot chart, which opens the first section's first playlist.
     */
    public synchronized JsonObject charts() {
        JsonArray global = new JsonArray();
        for (JsonObject pl : playlists) {
            JsonObject chart = new JsonObject();
            chart.add("id", pl.get("id"));
            chart.add("name", pl.get("name"));
            chart.add("cover", pl.get("cover"));
            chart.addProperty("update_str", pl.getAsJsonArray("song_ids").size() + " songs");
            global.add(chart);
        }
        List<JsonObject> byPlays = new ArrayList<>(songs);
        byPlays.sort((a, b) -> Long.compare(b.get("browser_count").getAsLong(), a.get("browser_count").getAsLong()));
        JsonArray top = new JsonArray();
        for (JsonObject s : byPlays.subList(0, Math.min(3, byPlays.size()))) {
            JsonObject song = new JsonObject();
            song.add("id", s.get("youtube_id"));
            song.add("name", s.get("name"));
            top.add(song);
        }
        JsonObject hot = new JsonObject();
        hot.add("id", sections.get(0).getAsJsonArray("playlist_ids").get(0));
        hot.add("cover", byPlays.get(0).get("cover"));
        hot.addProperty("update_str", byPlays.size() + " songs");
        hot.add("songs", top);
        JsonArray hotSongs = new JsonArray();
        hotSongs.add(hot);
        JsonObject data = new JsonObject();
        data.add("hot_songs", hotSongs);
        data.add("global_charts", global);
        return ok(data);
    }

    public synchronized JsonObject module(String key) {
        return ok(playlistsOf(sectionOf(key)));
    }

    private JsonObject sectionOf(String key) {
        for (JsonObject s : sections) {
            if (key.equals(s.get("api_value").getAsString()) || key.equals(s.get("module_key").getAsString())) {
                return s;
            }
        }
        return null;
    }

    private JsonArray playlistsOf(JsonObject section) {
        JsonArray out = new JsonArray();
        for (JsonElement id : section.getAsJsonArray("playlist_ids")) {
            JsonObject pl = byId(playlists, id.getAsString());
            if (pl != null) {
                out.add(pl);
            }
        }
        return out;
    }

    public synchronized JsonObject tagPage(String tagId, int page, int pageSize) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : songs) {
            if (tagId == null || tagId.isEmpty() || tagId.equals(s.get("tag_id").getAsString())) {
                hits.add(s);
            }
        }
        return paged(ApiServer.pageOf(hits, page, pageSize), page, hits.size(), pageSize);
    }

    /** Songs of the same tag as the given one, itself left out. */
    public synchronized JsonObject related(String yid, int page) {
        JsonObject song = byYid(yid);
        if (song == null) {
            return error(404, "no song " + yid);
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : songs) {
            if (s != song && s.get("tag_id").getAsString().equals(song.get("tag_id").getAsString())) {
                hits.add(s);
            }
        }
        return paged(ApiServer.pageOf(hits, page, ApiServer.PAGE_SIZE), page, hits.size());
    }

    // ---- the movie home (HomeTabFragment) and its pages ----

    /**
     * The movie home, at "/": its tabs (data.flex), and the featured page's sections (a page of
     * {@link #movieHome}) under the key "" of the key "", where HomeTabFragment reads them through hidden lookups.
     */
    public synchronized JsonObject home() {
        JsonObject data = new JsonObject();
        data.add("flag", home.get("flag"));
        data.add("flex", home.get("flex"));
        data.add("push", new JsonArray());
        data.add("gi_lst", new JsonArray());
        JsonObject feed = movieHome(null, 1, ApiServer.PAGE_SIZE);
        feed.add("kws", home.get("kws"));
        JsonObject hidden = new JsonObject();
        hidden.add("", feed);
        JsonObject o = ok(data);
        o.add("", hidden);
        return o;
    }

    /** A page of the home's sections, each with its movies as rows (data[0].movies_20); kind 0/1 keeps movies or series. */
    public synchronized JsonObject movieHome(String kind, int page, int pageSize) {
        List<JsonObject> all = ApiServer.objects(home.getAsJsonArray("sections"));
        JsonArray out = new JsonArray();
        for (JsonElement e : ApiServer.pageOf(all, page, pageSize)) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            JsonArray rows = new JsonArray();
            for (JsonElement id : section.remove("movie_ids").getAsJsonArray()) {
                JsonObject m = byId(movies, id.getAsString());
                if (m != null && (kind == null || kind.equals(m.get("data_type").getAsString()))) {
                    rows.add(movieRow(m));
                }
            }
            JsonObject block = new JsonObject();
            block.add("movies_20", rows);
            JsonArray blocks = new JsonArray();
            blocks.add(block);
            section.add("data", blocks);
            section.addProperty("top_coll", "0");
            if (rows.size() > 0) {
                out.add(section);
            }
        }
        JsonObject o = ok(out);
        o.addProperty("pagecnt", page);
        o.addProperty("total", Math.max(1, (all.size() + pageSize - 1) / pageSize));
        return o;
    }

    /** A movie as a row of the home's lists; m_type "" is the kind that the rows' click reads through a hidden lookup. */
    private static JsonObject movieRow(JsonObject m) {
        JsonObject row = new JsonObject();
        row.addProperty("id", m.get("id").getAsString());
        row.addProperty("title", m.get("title").getAsString());
        row.addProperty("cover", m.get("cover").getAsString());
        row.addProperty("pub_date", m.get("year").getAsString());
        row.addProperty("data_type", m.get("data_type").getAsInt());
        row.addProperty("m_type", "");
        row.addProperty("m_type_2", "");
        row.addProperty("ss_eps", m.getAsJsonArray("episodes").size() + " ep");
        return row;
    }

    /** A page of the movies of one kind (0 movies, 1 series; all when none is given), as a movie list (data.minfo). */
    public synchronized JsonObject movieScreen(String kind, int page, int pageSize) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : movies) {
            if (kind == null || kind.equals(m.get("data_type").getAsString())) {
                hits.add(movieRow(m));
            }
        }
        JsonObject data = new JsonObject();
        data.add("minfo", ApiServer.pageOf(hits, page, pageSize));
        return paged(data, page, hits.size(), pageSize);
    }

    /**
     * A page of the release schedule (ReminderListFragment): the kinds to pick from (conf), the days (days, in
     * Unix seconds, which also name them) and the releases of the picked kind (1 movies, 2 series, 100 all) and
     * day (100 all), grouped by day.
     */
    public synchronized JsonObject schedule(String type, String day, int page, int pageSize) {
        JsonArray conf = new JsonArray();
        String[][] kinds = {{"100", "All"}, {"1", "Movies"}, {"2", "Series"}};
        for (String[] k : kinds) {
            JsonObject c = new JsonObject();
            c.addProperty("type", k[0]);
            c.addProperty("name", k[1]);
            conf.add(c);
        }
        List<String> days = new ArrayList<>();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : ApiServer.objects(home.getAsJsonArray("schedule"))) {
            if (!days.contains(r.get("day").getAsString())) {
                days.add(r.get("day").getAsString());
            }
            JsonObject m = byId(movies, r.get("movie_id").getAsString());
            String kind = m == null ? null : String.valueOf(m.get("data_type").getAsInt() + 1);
            boolean dayMatches = day == null || "100".equals(day) || day.equals(r.get("day").getAsString());
            if (kind != null && dayMatches && (type == null || "100".equals(type) || type.equals(kind))) {
                JsonObject item = new JsonObject();
                item.addProperty("data_type", kind);
                item.addProperty("id", m.get("id").getAsString());
                item.addProperty("title", m.get("title").getAsString());
                item.addProperty("cover", m.get("cover").getAsString());
                item.addProperty("up_time", r.get("day").getAsString());
                item.addProperty("day", r.get("day").getAsString());
                hits.add(item);
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : ApiServer.pageOf(hits, page, pageSize)) {
            JsonObject item = e.getAsJsonObject();
            JsonObject group = groups.size() > 0 ? groups.get(groups.size() - 1).getAsJsonObject() : null;
            if (group == null || !group.get("day").getAsString().equals(item.get("day").getAsString())) {
                group = new JsonObject();
                group.add("day", item.get("day"));
                group.add("data_list", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("data_list").add(item);
        }
        JsonArray dayList = new JsonArray();
        days.forEach(dayList::add);
        JsonObject data = new JsonObject();
        data.add("conf", conf);
        data.add("days", dayList);
        data.add("lst", groups);
        return ok(data);
    }

    // ---- search ----

    private List<JsonObject> match(List<JsonObject> items, String keyword, String... fields) {
        List<JsonObject> hits = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return hits;
        }
        for (JsonObject item : items) {
            for (String f : fields) {
                if (ApiServer.contains(item, f, keyword.trim())) {
                    hits.add(item);
                    break;
                }
            }
        }
        return hits;
    }

    public synchronized JsonObject search(String keyword, int page) {
        List<JsonObject> songHits = match(songs, keyword, "name", "artist_name");
        JsonObject data = new JsonObject();
        data.add("sng_list", ApiServer.pageOf(songHits, page, ApiServer.PAGE_SIZE));
        data.add("play_list", ApiServer.pageOf(match(playlists, keyword, "name"), page, ApiServer.PAGE_SIZE));
        data.add("mtt_list", ApiServer.pageOf(match(movies, keyword, "title"), page, ApiServer.PAGE_SIZE));
        JsonArray words = new JsonArray();
        for (JsonObject s : songHits) {
            words.add(s.get("artist_name").getAsString());
        }
        data.add("rltd_word", words);
        return ok(data);
    }

    public synchronized JsonObject searchSongs(String keyword, int page) {
        List<JsonObject> hits = match(songs, keyword, "name", "artist_name");
        return paged(ApiServer.pageOf(hits, page, ApiServer.PAGE_SIZE), page, hits.size());
    }

    /** The music search's song tab: a page of the songs matching a keyword, and the artist of the first as the best match. */
    public synchronized JsonObject songSearch(String keyword, int page) {
        List<JsonObject> hits = match(songs, keyword, "name", "artist_name");
        JsonObject best = new JsonObject();
        if (!hits.isEmpty()) {
            best.add("artist_name", hits.get(0).get("artist_name"));
            for (JsonObject pl : playlists) {
                if (pl.getAsJsonArray("song_ids").contains(hits.get(0).get("id"))) {
                    best.add("playlist_id", pl.get("id"));
                    best.add("playlist_cover", pl.get("cover"));
                    break;
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : ApiServer.pageOf(hits, page, ApiServer.PAGE_SIZE)) {
            // the song list shows a song by its description and its length as m:ss
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.add("description", row.get("name"));
            int length = row.get("length").getAsInt();
            row.addProperty("length_formated", String.format("%d:%02d", length / 60, length % 60));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("song", rows);
        data.add("best_match", best);
        return paged(data, page, hits.size());
    }

    public synchronized JsonObject searchArtist(String keyword) {
        List<JsonObject> hits = match(songs, keyword, "artist_name");
        if (hits.isEmpty()) {
            return error(404, "no artist");
        }
        JsonObject artist = new JsonObject();
        artist.addProperty("name", hits.get(0).get("artist_name").getAsString());
        JsonArray list = new JsonArray();
        hits.forEach(list::add);
        artist.add("list", list);
        return ok(artist);
    }

    // ---- playlists and favourites ----

    public synchronized JsonObject playlistDetail(String id, String uid) {
        JsonObject pl = byId(playlists, id);
        if (pl == null) {
            pl = byId(records(uid + ":playlists"), id);
        }
        if (pl == null) {
            return error(404, "no playlist " + id);
        }
        JsonObject out = pl.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement songId : pl.getAsJsonArray("song_ids")) {
            JsonObject s = byId(songs, songId.getAsString());
            list.add(s != null ? s : byYid(songId.getAsString()));
        }
        out.add("list", list);
        // the same songs as the app's Song rows (PlaylistResponse.data.songs_info)
        JsonArray songsInfo = new JsonArray();
        for (JsonElement e : list) {
            if (e != null && e.isJsonObject()) {
                JsonObject s = e.getAsJsonObject(), song = new JsonObject();
                song.addProperty("id", s.get("id").getAsString());
                song.add("song_name", s.get("name"));
                song.add("artist_name", s.get("artist_name"));
                song.add("album_name", pl.get("name"));
                song.add("youtube_id", s.get("youtube_id"));
                songsInfo.add(song);
            }
        }
        out.add("songs_info", songsInfo);
        return ok(out);
    }

    public synchronized JsonObject createPlaylist(String uid, String name) {
        if (uid == null || uid.isEmpty() || name == null || name.isEmpty()) {
            return error(400, "uid and name needed");
        }
        JsonObject pl = new JsonObject();
        pl.addProperty("id", nextId.incrementAndGet());
        pl.addProperty("name", name);
        pl.addProperty("uid", uid);
        pl.add("song_ids", new JsonArray());
        records(uid + ":playlists").add(pl);
        JsonObject data = new JsonObject();
        data.addProperty("playlist_id", pl.get("id").getAsInt());
        return ok(data);
    }

    public synchronized JsonObject savePlaylist(String uid, String plId) {
        JsonObject pl = byId(playlists, plId);
        if (pl == null) {
            return error(404, "no playlist " + plId);
        }
        records(uid + ":saved").add(pl);
        return ok(pl);
    }

    public synchronized JsonObject addSong(String uid, String plId, String yid, String name) {
        JsonObject pl = byId(records(uid + ":playlists"), plId);
        if (pl == null) {
            return error(404, "no playlist " + plId);
        }
        if (byYid(yid) == null) {
            JsonObject s = new JsonObject();
            s.addProperty("id", nextId.incrementAndGet());
            s.addProperty("youtube_id", yid);
            s.addProperty("name", name);
            s.addProperty("artist_name", "");
            s.addProperty("tag_id", "");
            songs.add(s);
        }
        pl.getAsJsonArray("song_ids").add(byYid(yid).get("id"));
        return ok(pl);
    }

    public synchronized JsonObject removeSong(String uid, String plId, String songId, String yid) {
        JsonObject pl = byId(records(uid + ":playlists"), plId);
        if (pl == null) {
            return error(404, "no playlist " + plId);
        }
        JsonObject song = songId != null ? byId(songs, songId) : byYid(yid);
        if (song == null || !pl.getAsJsonArray("song_ids").remove(song.get("id"))) {
            return error(404, "song not in playlist");
        }
        return ok(pl);
    }

    public synchronized JsonObject setFavorite(String uid, String songId, boolean favorite) {
        Set<String> set = favorites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (favorite) {
            set.add(songId);
        } else {
            set.remove(songId);
        }
        return songStatus(uid, songId);
    }

    public synchronized JsonObject songStatus(String uid, String songId) {
        JsonObject data = new JsonObject();
        data.addProperty("favorite", favorites.getOrDefault(uid, new LinkedHashSet<>()).contains(songId));
        return ok(data);
    }

    public synchronized JsonObject songsByIds(String yids) {
        JsonArray out = new JsonArray();
        if (yids != null) {
            for (String yid : yids.split(",")) {
                JsonObject s = byYid(yid.trim());
                if (s != null) {
                    out.add(s);
                }
            }
        }
        return ok(out);
    }

    public synchronized JsonObject songInfo(String yid) {
        JsonObject s = byYid(yid);
        return s == null ? error(404, "no song " + yid) : ok(s);
    }

    /** A song's stream info for the player: the song, with the path of its audio on this server. */
    public synchronized JsonObject streamInfo(String yid) {
        JsonObject s = byYid(yid);
        if (s == null) {
            return error(404, "no song " + yid);
        }
        JsonObject info = s.deepCopy();
        info.addProperty("stream", "media/" + yid + ".m4a");
        return ok(info);
    }

    /** A value looked up by id or YouTube id in every kind of item. */
    public synchronized JsonObject lookup(String id) {
        if (id != null) {
            for (List<JsonObject> kind : List.of(songs, videos, playlists, movies, radios)) {
                JsonObject hit = byId(kind, id);
                if (hit != null) {
                    return ok(hit);
                }
            }
            JsonObject hit = byYid(id);
            if (hit != null) {
                return ok(hit);
            }
        }
        return error(404, "not found");
    }

    // ---- history sync ----

    public synchronized JsonObject sync(String regId, String flag, String content) {
        if (regId == null || regId.isEmpty()) {
            return error(400, "reg_id needed");
        }
        List<String> list = synced.computeIfAbsent(regId, k -> new ArrayList<>());
        if ("0".equals(flag)) {
            list.clear();
        }
        if (content != null && !content.isEmpty()) {
            list.add(content);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        return ok(data);
    }

    public synchronized JsonObject syncedContent(String uid) {
        JsonArray out = new JsonArray();
        synced.getOrDefault(uid, new ArrayList<>()).forEach(out::add);
        return ok(out);
    }

    // ---- movies and comments ----

    /** The download link of a movie (its first episode) with the movie's id. */
    public synchronized JsonObject movieLink(String id) {
        JsonObject m = byId(movies, id);
        if (m == null) {
            return error(404, "no movie " + id);
        }
        JsonObject data = new JsonObject();
        String link = m.getAsJsonArray("episodes").get(0).getAsJsonObject().get("link").getAsString();
        data.addProperty("cflink", link);
        data.addProperty("mflx_vid", m.get("id").getAsString());
        data.addProperty("logout", "0");
        // the video player's play links (one quality served: both name the same stream), and the server clock
        JsonObject hd = new JsonObject();
        hd.addProperty("link", link);
        data.add("hd", hd);
        data.add("sd", hd.deepCopy());
        data.addProperty("status", "1");
        data.addProperty("k5", System.currentTimeMillis() / 1000);
        return ok(data);
    }

    /**
     * One page of a movie list's rows of a kind (movies, tvshows or stars), under the key the app reads
     * (movies_info, tvshow_info, stars_info); a list the data file lacks has no rows.
     */
    public synchronized JsonObject listPage(String kind, String listId, int page, int pageSize) {
        JsonObject list = byId(movieLists, listId);
        List<JsonObject> rows = list == null ? new ArrayList<>() : ApiServer.objects(list.getAsJsonArray(kind));
        JsonObject data = new JsonObject();
        String key = "movies".equals(kind) ? "movies_info" : "tvshows".equals(kind) ? "tvshow_info" : "stars_info";
        data.add(key, ApiServer.pageOf(rows, page, pageSize));
        return ok(data);
    }

    /** A movie's detail: its data (source_link is the page of its first episode) and, in data_2, the other movies. */
    public synchronized JsonObject movieDetail(String id) {
        JsonObject m = byId(movies, id);
        if (m == null) {
            return error(404, "no movie " + id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", m.get("id").getAsString());
        data.addProperty("title", m.get("title").getAsString());
        data.addProperty("cover", m.get("cover").getAsString());
        data.addProperty("pub_date", m.get("year").getAsString());
        data.addProperty("source_link", m.getAsJsonArray("episodes").get(0).getAsJsonObject().get("link").getAsString());
        JsonArray related = new JsonArray();
        for (JsonObject other : movies) {
            if (other != m) {
                JsonObject card = new JsonObject();
                card.addProperty("id", other.get("id").getAsString());
                card.addProperty("title", other.get("title").getAsString());
                card.addProperty("cover", other.get("cover").getAsString());
                related.add(card);
            }
        }
        JsonObject module = new JsonObject();
        module.addProperty("module_key", "");
        module.add("data", related);
        JsonArray modules = new JsonArray();
        modules.add(module);
        JsonObject reply = ok(data);
        reply.add("data_2", modules);
        return reply;
    }

    /**
     * A replay topic is a movie of the data file: one section (type 1) listing its episodes. The topic may also
     * be named by one of its episodes ("<movie id>_<episode id>").
     */
    public synchronized JsonObject replayDetail(String topicId) {
        int cut = topicId == null ? -1 : topicId.indexOf('_');
        JsonObject m = byId(movies, cut < 0 ? topicId : topicId.substring(0, cut));
        if (m == null) {
            return error(500, "no topic " + topicId);
        }
        JsonArray episodes = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            JsonObject dto = new JsonObject();
            dto.addProperty("id", m.get("id").getAsString() + "_" + ep.get("id").getAsString());
            dto.addProperty("ep_name", ep.get("title").getAsString());
            dto.addProperty("title", m.get("title").getAsString());
            dto.addProperty("vp", 0);
            episodes.add(dto);
        }
        JsonObject section = new JsonObject();
        section.addProperty("type", 1);
        section.addProperty("name", m.get("title").getAsString());
        section.add("ep_list", episodes);
        JsonArray sections = new JsonArray();
        sections.add(section);
        return ok(sections);
    }

    /** The stream link of a replay episode, named "<movie id>_<episode id>" as replayDetail lists it. */
    public synchronized JsonObject replayLink(String replayId) {
        int cut = replayId == null ? -1 : replayId.indexOf('_');
        JsonObject m = cut < 0 ? null : byId(movies, replayId.substring(0, cut));
        if (m != null) {
            JsonObject ep = byId(ApiServer.objects(m.getAsJsonArray("episodes")), replayId.substring(cut + 1));
            if (ep != null) {
                JsonObject data = new JsonObject();
                data.addProperty("link", ep.get("link").getAsString());
                return ok(data);
            }
        }
        return error(500, "no replay " + replayId);
    }

    public synchronized JsonObject comments(String movieId, int page) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("movie_id").getAsString().equals(movieId)) {
                hits.add(c);
            }
        }
        // the players' comment list: data.listData (rows with uname/content/date), data.word, data.len (the total)
        JsonArray rows = new JsonArray();
        for (JsonElement e : ApiServer.pageOf(hits, page, ApiServer.PAGE_SIZE)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonElement name = c.get("nickname");
            c.addProperty("uname", name == null || name.isJsonNull() ? "" : name.getAsString());
            c.addProperty("date", c.get("time").getAsString());
            rows.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("listData", rows);
        data.add("word", new JsonArray());
        data.addProperty("len", String.valueOf(hits.size()));
        return paged(data, page, hits.size());
    }

    public synchronized JsonObject recommend(String movieId) {
        JsonArray out = new JsonArray();
        for (JsonObject m : movies) {
            if (!m.get("id").getAsString().equals(movieId)) {
                out.add(m);
            }
        }
        return ok(out);
    }

    public synchronized JsonObject addComment(String uid, String nickname, String movieId, String content) {
        if (byId(movies, movieId) == null) {
            return error(404, "no movie " + movieId);
        }
        if (content == null || content.trim().isEmpty()) {
            return error(400, "empty comment");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId.incrementAndGet());
        c.addProperty("movie_id", movieId);
        c.addProperty("uid", uid);
        c.addProperty("nickname", nickname);
        c.addProperty("content", content);
        c.addProperty("time", System.currentTimeMillis() / 1000);
        comments.add(c);
        return ok(c);
    }

    // ---- accounts ----

    public synchronized JsonObject register(String email, String name, String avatar) {
        return register(email, name, avatar, null);
    }

    /** Signs up (or finds) the account of an email; a given password is kept for signing in. */
    public synchronized JsonObject register(String email, String name, String avatar, String password) {
        if (email == null || email.isEmpty()) {
            return error(400, "email needed");
        }
        for (JsonObject u : users.values()) {
            if (email.equals(u.get("email").getAsString())) {
                return ok(u);
            }
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(nextId.incrementAndGet()));
        u.addProperty("email", email);
        u.addProperty("user_name", name == null ? "" : name);
        u.addProperty("avatar", avatar == null ? "" : avatar);
        users.put(u.get("uid").getAsString(), u);
        if (password != null && !password.isEmpty()) {
            passwords.put(u.get("uid").getAsString(), password);
        }
        return ok(u);
    }

    /** Signs in with the email of an account and its password; 503 when they don't match. */
    public synchronized JsonObject login(String account, String password) {
        for (JsonObject u : users.values()) {
            String uid = u.get("uid").getAsString();
            if (account != null && account.equals(u.get("email").getAsString())) {
                if (password == null || !password.equals(passwords.get(uid))) {
                    break;
                }
                sessions.add(uid);
                return ok(u);
            }
        }
        return error(503, "wrong account or password");
    }

    public synchronized JsonObject logout(String uid) {
        sessions.remove(uid);
        return ok(new JsonObject());
    }

    public synchronized boolean signedIn(String uid) {
        return sessions.contains(uid);
    }

    /** Adds a message for an account (what the app's message list shows). */
    public synchronized JsonObject addMessage(String uid, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        m.addProperty("uid", uid);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000));
        records("messages").add(m);
        return ok(m);
    }

    /** An account's messages newer than a time (seconds), newest first, as {list: [...]}. */
    public synchronized JsonObject messages(String uid, String lastTime) {
        long after = 0;
        try {
            after = lastTime == null ? 0 : Long.parseLong(lastTime.trim());
        } catch (NumberFormatException ignored) {
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : records("messages")) {
            if (m.get("uid").getAsString().equals(uid) && Long.parseLong(m.get("date").getAsString()) > after) {
                found.add(0, m);
            }
        }
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /** Keeps the movie data an account uploads, and hands it back for the sync. */
    public synchronized JsonObject uploadMovieData(Map<String, String> p) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"minfo", "tinfo", "tab1", "tab2", "tab3"}) {
            r.addProperty(f, p.get(f));
        }
        movieData.put(String.valueOf(p.get("uid")), r);
        return ok(r);
    }

    public synchronized JsonObject movieSync(String uid) {
        JsonObject r = movieData.get(String.valueOf(uid));
        JsonObject data = new JsonObject();
        if (r != null) {
            data.addProperty("tinfo", r.get("tinfo").isJsonNull() ? "[]" : r.get("tinfo").getAsString());
            for (String f : new String[]{"minfo", "tab1", "tab2", "tab3"}) {
                JsonElement e = r.get(f);
                data.add(f, e == null || e.isJsonNull() ? new JsonArray() : parseArray(e.getAsString()));
            }
        }
        return ok(data);
    }

    private static JsonElement parseArray(String json) {
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(json);
            return e.isJsonArray() ? e : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** The sign-in code sent to an address; kept so the address can be verified. */
    public synchronized JsonObject sendCode(String address) {
        if (address == null || address.isEmpty()) {
            return error(400, "email or phone needed");
        }
        JsonObject r = new JsonObject();
        r.addProperty("address", address);
        r.addProperty("code", String.format("%06d", Math.floorMod(address.hashCode(), 1000000)));
        records("codes").add(r);
        JsonObject data = new JsonObject();
        data.addProperty("address", address);
        return ok(data);
    }

    /** The last code sent to an address, or null when none was asked for. */
    public synchronized String codeSentTo(String address) {
        String code = null;
        for (JsonObject r : records("codes")) {
            if (r.get("address").getAsString().equals(address)) {
                code = r.get("code").getAsString();
            }
        }
        return code;
    }

    /** The countries a phone number can be in, as rows [id, name, country code, dial code]. */
    public synchronized JsonObject countries() {
        JsonArray out = new JsonArray();
        for (JsonObject c : countries) {
            JsonArray row = new JsonArray();
            for (String f : new String[]{"id", "name", "code", "dial"}) {
                row.add(c.get(f).getAsString());
            }
            out.add(row);
        }
        return ok(out);
    }

    /** The stations of a country, a page at a time, as the app's RadioBean rows (data.radiolist). */
    public synchronized JsonObject stations(String country, int page) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : radios) {
            if (r.get("country").getAsString().equalsIgnoreCase(country == null ? "" : country)) {
                JsonObject station = new JsonObject();
                station.addProperty("id", r.get("id").getAsString());
                station.add("radio_name", r.get("name"));
                station.add("genres", r.get("genre"));
                JsonArray stream = new JsonArray();
                stream.add(r.get("stream"));
                station.add("stream", stream);
                hits.add(station);
            }
        }
        JsonObject data = new JsonObject();
        data.add("radiolist", ApiServer.pageOf(hits, page, ApiServer.PAGE_SIZE));
        return ok(data);
    }

    public synchronized JsonObject user(String uid) {
        JsonObject u = users.get(uid);
        if (u == null) {
            return error(404, "no user " + uid);
        }
        JsonObject out = u.deepCopy();
        // "1": the server holds the account's movie data or messages for the app to fetch; "0": the app uploads its own
        boolean held = movieData.containsKey(uid);
        for (JsonObject m : records("messages")) {
            held |= m.get("uid").getAsString().equals(uid);
        }
        out.addProperty("msync", held ? "1" : "0");
        return ok(out);
    }

    /** Changes an account's profile (the fields given) and hands the account back. */
    public synchronized JsonObject updateUser(String uid, Map<String, String> p) {
        JsonObject u = users.get(uid);
        if (u == null) {
            return error(404, "no user " + uid);
        }
        for (String f : new String[]{"user_name", "user_gender", "user_birth", "phone"}) {
            if (p.get(f) != null) {
                u.addProperty(f, p.get(f));
            }
        }
        return ok(u);
    }

    // ---- shared accounts (a main account and the users it shares its subscription with) ----

    static final int FAMILY_SIZE = 5;
    private final Map<String, List<String>> families = new HashMap<>();

    /** Puts an account into the shared account of a main account. */
    public synchronized void addFamilyMember(String mainUid, String uid) {
        List<String> members = families.computeIfAbsent(mainUid, k -> new ArrayList<>());
        if (!members.contains(uid) && members.size() < FAMILY_SIZE) {
            members.add(uid);
        }
    }

    public synchronized boolean inFamily(String mainUid, String uid) {
        List<String> members = families.get(mainUid);
        return members != null && members.contains(uid);
    }

    private String mainOf(String uid) {
        if (families.containsKey(uid)) {
            return uid;
        }
        for (Map.Entry<String, List<String>> e : families.entrySet()) {
            if (e.getValue().contains(uid)) {
                return e.getKey();
            }
        }
        return uid;
    }

    private JsonObject familyEntry(String uid, boolean main) {
        JsonObject u = users.get(uid);
        JsonObject d = new JsonObject();
        d.addProperty("uid", uid);
        d.addProperty("mail", u == null ? "" : u.get("email").getAsString());
        d.addProperty("name", u == null ? "" : u.get("user_name").getAsString());
        d.addProperty("face", u == null ? "" : u.get("avatar").getAsString());
        d.addProperty("master", main ? "1" : "0");
        return d;
    }

    /** The users of the shared account uid belongs to (the main account first) and the free slots. */
    public synchronized JsonObject familyUsers(String uid) {
        if (uid == null || !users.containsKey(uid)) {
            return error(404, "no user " + uid);
        }
        String main = mainOf(uid);
        List<String> members = families.getOrDefault(main, new ArrayList<>());
        JsonArray list = new JsonArray();
        list.add(familyEntry(main, true));
        for (String m : members) {
            list.add(familyEntry(m, false));
        }
        JsonObject o = ok(list);
        o.addProperty("remain", FAMILY_SIZE - members.size());
        o.addProperty("cur_cnts", members.size());
        return o;
    }

    /** Puts the account with a mail into the shared account whose main account is uid. */
    public synchronized JsonObject addFamilyMemberByMail(String uid, String mail) {
        if (!mainOf(uid).equals(uid) || mail == null) {
            return error(403, "only the main account adds users");
        }
        for (JsonObject u : users.values()) {
            String member = u.get("uid").getAsString();
            if (mail.equals(u.get("email").getAsString()) && !member.equals(uid)) {
                if (families.getOrDefault(uid, new ArrayList<>()).size() >= FAMILY_SIZE) {
                    return error(507, "the shared account is full");
                }
                addFamilyMember(uid, member);
                return ok(familyEntry(member, false));
            }
        }
        return error(404, "no account " + mail);
    }

    /** Takes the user with a mail off the shared account of uid (a member may take itself off). */
    public synchronized JsonObject removeFamilyMember(String uid, String mail) {
        List<String> members = families.get(mainOf(uid));
        if (members == null || mail == null) {
            return error(404, "not shared");
        }
        for (String m : members) {
            JsonObject u = users.get(m);
            if (u != null && mail.equals(u.get("email").getAsString())) {
                members.remove(m);
                return ok(familyEntry(m, false));
            }
        }
        return error(404, "no member " + mail);
    }

    /** Takes every user but the main account off the shared account of uid. */
    public synchronized JsonObject clearFamily(String uid) {
        List<String> members = families.get(mainOf(uid));
        if (members != null) {
            members.clear();
        }
        return ok(new JsonArray());
    }

    // ---- posted records ----

    public synchronized JsonObject record(String kind, Map<String, String> p, String... fields) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId.incrementAndGet());
        for (String f : fields) {
            r.addProperty(f, p.get(f));
        }
        records(kind).add(r);
        return ok(r);
    }

    private List<JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    // ---- lookups ----

    private static JsonObject byId(List<JsonObject> items, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject o : items) {
            if (id.equals(o.get("id").getAsString())) {
                return o;
            }
        }
        return null;
    }

    private JsonObject byYid(String yid) {
        if (yid == null) {
            return null;
        }
        for (List<JsonObject> kind : List.of(songs, videos)) {
            for (JsonObject o : kind) {
                if (yid.equals(o.get("youtube_id").getAsString())) {
                    return o;
                }
            }
        }
        return null;
    }
}
