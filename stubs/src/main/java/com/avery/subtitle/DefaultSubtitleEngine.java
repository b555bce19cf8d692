// Stand-in for com.avery.subtitle.DefaultSubtitleEngine (library not served): parses an SRT file on a worker thread,
// reports the lines, and reports the line under the player's position (plus an offset) as playback moves.
package com.avery.subtitle;

import android.os.Handler;
import android.os.Looper;

import com.avery.subtitle.model.Subtitle;
import com.google.android.exoplayer2.ExoPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultSubtitleEngine implements SubtitleEngine {

    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");
    private static final long TICK_MS = 300L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Subtitle> subtitles = new ArrayList<>();
    private OnSubtitlePreparedListener preparedListener;
    private OnSubtitleChangeListener changeListener;
    private ExoPlayer player;
    private Subtitle current;
    private long offset;
    private boolean running;
    private Thread loader;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (player != null) {
                updatePosition(false, player.getCurrentPosition());
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /** Follows this player's position once started. */
    public void bindToPlayer(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void setSubtitlePath(final String path) {
        reset();
        if (path == null || path.isEmpty()) {
            return;
        }
        loader = new Thread(() -> {
            final List<Subtitle> parsed = new ArrayList<>();
            try (InputStream in = open(path)) {
                parsed.addAll(parse(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
            handler.post(() -> {
                subtitles.clear();
                subtitles.addAll(parsed);
                if (preparedListener != null) {
                    preparedListener.onSubtitlePrepared(new ArrayList<>(subtitles));
                }
            });
        });
        loader.start();
    }

    private static InputStream open(String path) throws IOException {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return new URL(path).openStream();
        }
        return new FileInputStream(new File(path));
    }

    /** Reads SRT blocks: an index line, a "start --> end" line, then text lines up to a blank line. */
    static List<Subtitle> parse(InputStream in) throws IOException {
        List<Subtitle> out = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Subtitle pending = null;
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            Matcher m = TIME_LINE.matcher(line);
            if (m.find()) {
                pending = new Subtitle(millis(m, 1), millis(m, 5), null);
                text.setLength(0);
            } else if (line.trim().isEmpty()) {
                if (pending != null) {
                    pending.content = text.toString();
                    out.add(pending);
                    pending = null;
                }
            } else if (pending != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line.trim());
            }
        }
        if (pending != null) {
            pending.content = text.toString();
            out.add(pending);
        }
        return out;
    }

    private static long millis(Matcher m, int first) {
        return ((Long.parseLong(m.group(first)) * 60 + Long.parseLong(m.group(first + 1))) * 60
                + Long.parseLong(m.group(first + 2))) * 1000 + Long.parseLong(m.group(first + 3));
    }

    /** Shifts the subtitles by this many milliseconds against the video. */
    public void setSubtitleOffset(long offset) {
        this.offset = offset;
    }

    /** Reports the line under {@code position} (ms) to the change listener when it differs from the last one. */
    public void updatePosition(boolean casting, long position) {
        if (subtitles.isEmpty()) {
            return;
        }
        Subtitle found = find(position + offset);
        if (found != current) {
            current = found;
            if (changeListener != null) {
                changeListener.onSubtitleChanged(found);
            }
        }
    }

    private Subtitle find(long position) {
        for (Subtitle s : subtitles) {
            if (position >= s.start && position <= s.end) {
                return s;
            }
        }
        return null;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    private void reset() {
        running = false;
        handler.removeCallbacks(tick);
        subtitles.clear();
        current = null;
    }

    @Override
    public void destroy() {
        reset();
        player = null;
        preparedListener = null;
        changeListener = null;
    }

    @Override
    public void setOnSubtitlePreparedListener(OnSubtitlePreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnSubtitleChangeListener(OnSubtitleChangeListener listener) {
        changeListener = listener;
    }
}
