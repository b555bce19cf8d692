// Stand-in for the app's media hosts (CDN files and M3U8 streams): serves the "media" entries of server-data.json.
package com.pelnotra.youngtunes.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /media/&lt;name&gt; for each entry of the data file's "media" list: a file of "bytes" bytes, or,
 * for a name ending in .m3u8, a playlist of "segments" segments (/media/&lt;base&gt;/&lt;i&gt;.ts) of
 * "bytes" bytes each. The bytes are generated from the name; "Range: bytes=N-" is honoured (206).
 * Every request is kept, so tests can see what was asked for.
 */
public class MediaFiles {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final Pattern SEGMENT = Pattern.compile("(.+)/(\\d+)\\.ts");

    private final List<JsonObject> media;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    MediaFiles(JsonArray media) {
        this.media = ApiServer.objects(media);
    }

    /** "METHOD path [Range]" of each request, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The bytes served for a file (or one segment) of the given name. */
    public static byte[] content(String name, long length) {
        byte[] out = new byte[(int) length];
        int seed = name.hashCode();
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (seed + i * 31 + (i >> 8));
        }
        return out;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/media/".length());
            String range = exchange.getRequestHeaders().getFirst("Range");
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + (range == null ? "" : " " + range));
            if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Matcher segment = SEGMENT.matcher(name);
            JsonObject playlist = segment.matches() ? find(segment.group(1) + ".m3u8") : null;
            if (playlist != null && Integer.parseInt(segment.group(2)) < playlist.get("segments").getAsInt()) {
                send(exchange, content(name, playlist.get("bytes").getAsLong()), range);
                return;
            }
            JsonObject entry = find(name);
            if (entry == null) {
                exchange.sendResponseHeaders(404, -1);
            } else if (name.endsWith(".m3u8")) {
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
                send(exchange, playlist(name, entry).getBytes(StandardCharsets.UTF_8), null);
            } else {
                send(exchange, content(name, entry.get("bytes").getAsLong()), range);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject find(String name) {
        for (JsonObject m : media) {
            if (name.equals(m.get("name").getAsString())) {
                return m;
            }
        }
        return null;
    }

    private static String playlist(String name, JsonObject entry) {
        String base = name.substring(0, name.length() - ".m3u8".length());
        int count = entry.get("segments").getAsInt();
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        // Every segment is listed with the same fixed 10-second duration, whatever its "bytes"
        // size, whereas an HLS playlist of a real stream gives each segment its own length.
        for (int i = 0; i < count; i++) {
            sb.append("#EXTINF:10.0,\n").append(base.substring(base.lastIndexOf('/') + 1)).append('/').append(i).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    private static void send(HttpExchange exchange, byte[] body, String range) throws IOException {
        int from = 0;
        int to = body.length - 1;
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = to - from + 1;
        exchange.sendResponseHeaders(m != null && m.matches() ? 206 : 200, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, length);
        }
    }
}
