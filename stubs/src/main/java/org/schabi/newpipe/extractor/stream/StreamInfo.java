// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
// getInfo asks the app's API server ("stream", by YouTube id) for the stream instead of scraping YouTube.
package org.schabi.newpipe.extractor.stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnotra.youngtunes.util.CryptoUtils;

import org.schabi.newpipe.extractor.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The extractor's StreamInfo.getInfo runs the matching service's extractor. Here getInfo instead
 * reads one JSON reply from the app's server and fills only the name, uploader, cover, duration
 * and one M4A audio stream.
 */
public class StreamInfo implements Serializable {

    public int serviceId;
    public String id;
    public String url;
    public String name;
    public String thumbnailUrl;
    public String uploaderName;
    public long duration = -1;
    public StreamType streamType = StreamType.AUDIO_STREAM;
    public List<AudioStream> audioStreams = new ArrayList<>();
    public List<VideoStream> videoStreams = new ArrayList<>();
    public List<VideoStream> videoOnlyStreams = new ArrayList<>();
    /** Where the app got the streams from (0 YouTube page, 2 the app's server ...). */
    public int fromType;

    public StreamInfo() {
    }

    /** The stream of a YouTube url or id, from the API server; the url becomes the playable stream's. */
    public static StreamInfo getInfo(String url) throws IOException {
        String id = url == null ? "" : url.substring(Math.max(url.lastIndexOf('='), url.lastIndexOf('/')) + 1);
        // the app's server setting (mvc.common.ApiConfig.SERVER_PROPERTY)
        String base = System.getProperty("youngtunes.server", "");
        base = base.endsWith("/") ? base : base + "/";
        HttpURLConnection con = (HttpURLConnection) new URL(base + "stream?yid="
                + URLEncoder.encode(id, "UTF-8")).openConnection();
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        if (con.getResponseCode() != 200) {
            throw new IOException("stream " + id + ": " + con.getResponseCode());
        }
        String body;
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        String plain = CryptoUtils.decrypt(body, CryptoUtils.deriveKey("72").substring(0, 16));
        // When decryption gives null, the body is parsed as plain JSON.
        JsonObject reply = JsonParser.parseString(plain == null ? body : plain).getAsJsonObject();
        if (reply.get("status").getAsInt() != 200 || !reply.has("data")) {
            throw new IOException("stream " + id + ": " + reply.get("msg").getAsString());
        }
        JsonObject data = reply.getAsJsonObject("data");
        StreamInfo info = new StreamInfo();
        info.id = id;
        info.url = url;
        info.name = text(data, "name");
        info.uploaderName = text(data, "artist_name");
        info.thumbnailUrl = text(data, "cover");
        info.duration = data.has("length") ? data.get("length").getAsLong() : -1;
        String stream = text(data, "stream");
        if (stream != null) {
            // A relative path is joined to the server base.
            String content = stream.startsWith("http") ? stream : base + stream;
            info.audioStreams.add(new AudioStream(id, content, MediaFormat.M4A, 128));
            // the player plays an audio-only item from its info's url
            info.url = content;
        }
        return info;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public long getDuration() {
        return duration;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public void setVideoStreams(List<VideoStream> videoStreams) {
        this.videoStreams = videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }
}
