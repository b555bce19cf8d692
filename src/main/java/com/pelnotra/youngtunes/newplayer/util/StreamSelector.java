/*
 * Picks audio and video streams out of the lists a StreamInfo carries and turns a user's format
 * and resolution preferences into list indexes. Preference-driven entry points read
 * SharedPreferences through loadFormatPreference, which maps a stored name to a MediaFormat via
 * formatFromName and rewrites a stored name it cannot map. The index finders (findVideoIndex,
 * indexOfAudioByFormat, indexOfBestBitrate) then scan the lists. mergeVideoStreams and
 * findVideoIndex rely on sortByResolution, which sorts the caller's list in place, so the indexes
 * they return refer to the list in its new order.
 */
package com.pelnotra.youngtunes.newplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.StringRes;

import com.pelnotra.youngtunes.util.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class StreamSelector {

    /**
     * Keeps only M4A streams, starting from the first one; the last of them whose average bitrate
     * is exactly 128 or 256 replaces it. For example, M4A bitrates [64, 256, 128] give the 128
     * stream. Returns null when there are no audio streams or no M4A stream.
     */
    public static AudioStream selectPreferredAudio(StreamInfo streamInfo) {
        List<AudioStream> audioStreams = streamInfo.getAudioStreams();
        if (audioStreams == null) {
            return null;
        }
        AudioStream selected;
        List<AudioStream> filtered = new ArrayList<>();
        for (AudioStream as : audioStreams) {
            if (MediaFormat.M4A == as.mediaFormat){
                filtered.add(as);
            }
        }
        if (filtered.size() == 0) {
            return null;
        } else {
            selected = filtered.get(0);
            for (AudioStream as : filtered) {
                if (as.getAverageBitrate() == 128 || as.getAverageBitrate() == 256) {
                    selected = as;
                }
            }
        }
        return selected;
    }

    /**
     * Resolution strings skipped by mergeVideoStreams whenever showHigherResolutions is false.
     */
    private static final List<String> excludedResolutions = Arrays.asList(
            "",
            "",
            "",
            "");


    /**
     * Reads the stored audio format preference and returns the index of the best stream in that
     * format, or the index of the best bitrate overall if no stream has that format.
     */
    public static int selectAudioByFormatPreference(Context context, List<AudioStream> list) {

        MediaFormat mediaFormat = loadFormatPreference(context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));

        return indexOfAudioByFormat(mediaFormat, list);
    }

    private static MediaFormat readFormatPreference(Context context, @StringRes int prefContentRes, @StringRes int defaultRes) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String defaultFormat = context.getString(defaultRes);
        String nameRes = context.getString(prefContentRes);
        String videoFormatName = prefs.getString(nameRes, defaultFormat);
        MediaFormat mediaFormat = formatFromName(context, videoFormatName);
        if (mediaFormat == null) {// unknown format: reset the preference to the default
            prefs.edit().putString(nameRes, defaultFormat).apply();
            return formatFromName(context, defaultFormat);
        } else {
            return mediaFormat;
        }
    }

    /**
     * Returns the format stored under key, falling back to defaultValue. A stored name that
     * formatFromName cannot map is overwritten with defaultValue, so the bad value is read only
     * once.
     */
    private static MediaFormat loadFormatPreference(Context context, String key, String defaultValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String videoFormatName = prefs.getString(key, defaultValue);
        MediaFormat mediaFormat = formatFromName(context, videoFormatName);
        if (mediaFormat == null) {// unknown format: reset the preference to the default
            prefs.edit().putString(key, defaultValue).apply();
            return formatFromName(context, defaultValue);
        } else {
            return mediaFormat;
        }
    }

    /**
     * Sorts videos in place, highest resolution first, so index 0 is the highest resolution.
     * Returns -1 only for a null or empty list; when the preference equals the default or nothing
     * matches, it returns 0.
     */
    public static int findVideoIndex(String prefResolution, String defaultRes, MediaFormat mediaFormat, List<VideoStream> videos) {
        if (videos == null || videos.isEmpty())
            return -1;
        sortByResolution(videos, false);
        int idx = 0;
        if (prefResolution.equals(defaultRes)) {
            return idx;
        }
        idx = indexOfResolution(prefResolution, mediaFormat, videos);
        // If no stream has the exact resolution string, a second lookup uses a rewritten form of
        // it before falling back to 0.
        if (idx == -1 && prefResolution.contains("")) {
            idx = indexOfResolution(prefResolution.replace(
                    "",
                    ""),
                    mediaFormat, videos);
        }
        if (idx == -1) {
            idx = 0;
        }
        return idx;
    }

    /**
     * Combines the stored video format preference with findVideoIndex, so the returned index is
     * into the list after it has been sorted in place.
     */
    private static int findVideoIndexForPreference(Context context, String prefResolution, List<VideoStream> videos) {
        MediaFormat mediaFormat = loadFormatPreference(context, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        return findVideoIndex(prefResolution, StringDecoder.decode("", ""), mediaFormat, videos);
    }

    /**
     * Returns the first stream whose resolution matches, unless a later stream matches both
     * resolution and format, which is taken at once. Returns -1 if no resolution matches.
     */
    private static int indexOfResolution(String prefResolution, MediaFormat mediaFormat, List<VideoStream> videoStreams) {
        int resolutionIndex = -1;
        for (int i = 0; i < videoStreams.size(); i++) {
            VideoStream videoStream = videoStreams.get(i);
            if (resolutionIndex == -1 && videoStream.resolution.equals(prefResolution)) {
                resolutionIndex = i;
            }
            if (videoStream.mediaFormat == mediaFormat && videoStream.resolution.equals(prefResolution)) {
                /* a stream matching both format and resolution wins */
                resolutionIndex = i;
                break;
            }
        }
        return resolutionIndex;
    }

    public static int videoStreamCount(List<VideoStream> videos) {
        return listSizeOrMinusOne(videos);
    }

    /**
     * Returns null for a null or empty list; otherwise the stream at indexOfBestBitrate.
     */
    public static AudioStream getBestAudioStream(List<AudioStream> audioStreams) {
        if (audioStreams == null || audioStreams.isEmpty()) {
            return null;
        }
        return audioStreams.get(indexOfBestBitrate(audioStreams));
    }

    /**
     * Because the comparison is >=, a later stream wins ties, so bitrates [128, 256, 256] give
     * index 2.
     */
    public static int indexOfBestBitrate(List<AudioStream> audioStreams) {
        if (audioStreams == null || audioStreams.isEmpty()) {
            return -1;
        }
        int idx = 0;
        if (audioStreams.size() > 1) {
            for (int i = 1; i < audioStreams.size(); i++) {
                if (audioStreams.get(i).getAverageBitrate() >= audioStreams.get(idx).getAverageBitrate()) {
                    idx = i;
                }
            }
        }
        return idx;
    }

    /**
     * The first stream in the wanted format sets bestIdx; after that only a strictly higher
     * bitrate in that format replaces it, so ties keep the earliest. For example, with M4A wanted
     * and [M4A 128, WEBMA 160, M4A 128, M4A 256], bestIdx goes 0, stays 0, then becomes 3. If no
     * stream has the format, it falls back to the highest bitrate overall.
     */
    public static int indexOfAudioByFormat(MediaFormat mediaFormat, List<AudioStream> audios) {
        if (audios == null || audios.isEmpty() || mediaFormat == null) {
            return -1;
        }
        int bestIdx = -1;
        for (int i = 0; i < audios.size(); i++) {
            AudioStream audio = audios.get(i);
            // Formats are compared by their id field rather than by reference.
            if (bestIdx == -1 && audio.mediaFormat.id == mediaFormat.id) {
                bestIdx = i;
            }
            if (bestIdx != -1 && audio.mediaFormat.id == mediaFormat.id &&
                    audio.getAverageBitrate() > audios.get(bestIdx).getAverageBitrate()) {
                bestIdx = i;
            }
        }
        if (bestIdx == -1) {
            bestIdx = indexOfBestBitrate(audios);
        }
        return bestIdx;
    }

    /**
     * Returns -1 rather than 0 for an empty list, so callers can test a single value for "nothing
     * available".
     */
    public static int listSizeOrMinusOne(List<VideoStream> videos) {
        return videos == null || videos.isEmpty() ? -1 : videos.size();
    }

    /**
     * Maps a stored preference name to one of five MediaFormat constants and returns null for any
     * other name; loadFormatPreference uses that null to reset the preference.
     */
    private static MediaFormat formatFromName(Context context, String videoFormatName) {
        if (videoFormatName.equals(StringDecoder.decode("", ""))) {
            return MediaFormat.WEBM;
        } else if (videoFormatName.equals(StringDecoder.decode("", ""))) {
            return MediaFormat.MPEG_4;
        } else if (videoFormatName.equals(StringDecoder.decode("", ""))) {
            return MediaFormat.v3GPP;
        } else if (videoFormatName.equals(StringDecoder.decode("", ""))) {
            return MediaFormat.WEBMA;
        } else if (videoFormatName.equals(StringDecoder.decode("", ""))) {
            return MediaFormat.M4A;
        } else {
            return null;
        }
    }

    /**
     * Reads the ascending-order flag and the preferred video format from SharedPreferences, then
     * delegates to mergeVideoStreams.
     */
    public static List<VideoStream> getVideoStreamsForPreference(Context context,
                                                                 List<VideoStream> videoStreams,
                                                                 List<VideoStream> videoOnlyStreams,
                                                                 boolean showHigherResolutions) {
        boolean showAscending = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode("", ""), false);
        MediaFormat videoFormat = loadFormatPreference(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return mergeVideoStreams(videoFormat, showAscending, videoStreams, videoOnlyStreams, showHigherResolutions);
    }

    /**
     * Returns at most one stream per resolution string, sorted by resolution. If the preferred
     * format exists at a resolution, that stream is kept; otherwise the stream added last for that
     * resolution is kept.
     */
    public static List<VideoStream> mergeVideoStreams(MediaFormat videoFormat,
                                                      boolean showAscending,
                                                      List<VideoStream> videoStreams,
                                                      List<VideoStream> videoOnlyStreams,
                                                      boolean showHigherResolutions) {


        /* merge both video-only and video streams in one list */
        final ArrayList<VideoStream> availableStreams = new ArrayList<>();

        // Keyed by resolution, so later puts for the same resolution replace earlier ones.
        final HashMap<String, VideoStream> hashMap = new HashMap<>();

        // Video-only streams are added before muxed streams, so in the first map pass a muxed
        // stream replaces a video-only stream of the same resolution.
        if (videoOnlyStreams != null) {
            for (VideoStream videoStream : videoOnlyStreams) {
                if (!showHigherResolutions && excludedResolutions.contains(videoStream.resolution)) {
                    continue;
                }
                availableStreams.add(videoStream);
            }
        }

        if (videoStreams != null) {
            for (VideoStream videoStream : videoStreams) {
                if (!showHigherResolutions && excludedResolutions.contains(videoStream.resolution)) {
                    continue;
                }
                availableStreams.add(videoStream);

            }
        }
        /* put all the streams as value in hashMap with the resolution string as key */
        for (VideoStream videoStream : availableStreams) {
            hashMap.put(videoStream.resolution, videoStream);
        }


        /* iterate through the available streams and overwrite previous entry in hashMap */
        for (VideoStream videoStream : availableStreams) {
            /* streams in the preferred format replace earlier entries of the same resolution */
            if (videoStream.mediaFormat == videoFormat) {
                // Preferred-format streams override whatever the first pass stored; among several
                // in that format, the one added last wins.
                hashMap.put(videoStream.resolution, videoStream);
            }
        }

        /* now fill all the values in the hashMap to the availableStreams and reuse this list */
        availableStreams.clear();
        // HashMap values have no defined order, so the sort below is what fixes the order of the
        // result.
        availableStreams.addAll(hashMap.values());
        sortByResolution(availableStreams, showAscending);

        return availableStreams;
    }


    /**
     * Searches MPEG_4 streams for three resolutions in turn and takes the first hit. Returns null
     * if the list is null or holds no MPEG_4 stream at all.
     */
    public static VideoStream getDefaultVideoStream(StreamInfo streamInfo) {
        List<VideoStream> videos = streamInfo.getVideoStreams();
        if (videos == null) {
            return null;
        }

        boolean hasMpeg4 = false;
        VideoStream selectedVideoStream = null;
        for (VideoStream v : videos) {
            if (v.mediaFormat == MediaFormat.MPEG_4) {
                hasMpeg4 = true;

                if ("".equalsIgnoreCase(v.resolution)) {
                    selectedVideoStream = v;
                    break;
                }
            }
        }

        if (selectedVideoStream == null) {
            for (VideoStream v : videos) {
                if (v.mediaFormat == MediaFormat.MPEG_4) {
                    hasMpeg4 = true;
                    if ("".equalsIgnoreCase(v.resolution)) {
                        selectedVideoStream = v;
                        break;
                    }
                }
            }
        }

        if (selectedVideoStream == null) {
            for (VideoStream v : videos) {
                if (v.mediaFormat == MediaFormat.MPEG_4) {
                    hasMpeg4 = true;
                    if ("360".equalsIgnoreCase(v.resolution))  {
                        selectedVideoStream = v;
                        break;
                    }
                }
            }
        }

        // hasMpeg4 being true also guarantees the list is non-empty, so videos.get(maxIdx) below
        // has an element.
        if (!hasMpeg4) {
            return null;
        }

        // Fallback over every stream, not only MPEG_4: drops the last character of the resolution
        // and parses the rest, so "720p" gives 720. If nothing parses, maxIdx stays 0 and the
        // first stream is returned.
        if (selectedVideoStream == null) {
            int maxResolution = 0;
            int maxIdx = 0;
            for (int i = 0; i < videos.size(); i++) {
                VideoStream v = videos.get(i);
                try {
                    String resolution = v.resolution;
                    int res = Integer.parseInt(resolution.substring(0, resolution.length() - 1));
                    if (res > maxResolution) {
                        maxResolution = res;
                        maxIdx = i;
                    }
                } catch (Exception ex) {
                    // resolution is not numeric, skip it
                }
            }
            selectedVideoStream = videos.get(maxIdx);
        }
        return selectedVideoStream;
    }

    /**
     * Same selection as getDefaultVideoStream with one requested resolution: it needs an MPEG_4
     * stream whose resolution matches, ignoring case. Otherwise it falls back to the highest
     * parsable resolution among all streams.
     */
    public static VideoStream getVideoStreamByResolution(StreamInfo streamInfo, String resolution) {
        List<VideoStream> videos = streamInfo.getVideoStreams();
        if (videos == null) {
            return null;
        }

        boolean hasMpeg4 = false;
        VideoStream selectedVideoStream = null;
        for (VideoStream v : videos) {
            if (v.mediaFormat == MediaFormat.MPEG_4) {
                hasMpeg4 = true;

                if (resolution.equalsIgnoreCase(v.resolution)) {
                    selectedVideoStream = v;
                    break;
                }
            }
        }
        if (!hasMpeg4) {
            return null;
        }

        if (selectedVideoStream == null) {
            int maxResolution = 0;
            int maxIdx = 0;
            for (int i = 0; i < videos.size(); i++) {
                VideoStream v = videos.get(i);
                try {
                    String streamResolution = v.resolution;
                    int res = Integer.parseInt(streamResolution.substring(0, streamResolution.length() - 1));
                    if (res > maxResolution) {
                        maxResolution = res;
                        maxIdx = i;
                    }
                } catch (Exception ex) {
                    // resolution is not numeric, skip it
                }
            }
            selectedVideoStream = videos.get(maxIdx);
        }
        return selectedVideoStream;
    }


    /**
     * Sorts the given list in place. Each resolution string is reduced to an integer before
     * comparing; a string that is still not numeric makes Integer.parseInt throw
     * NumberFormatException out of the sort.
     */
    public static void sortByResolution(List<VideoStream> availableStreams, final boolean showAscending) {
        Collections.sort(availableStreams, new Comparator<VideoStream>() {
            @Override
            public int compare(VideoStream o1, VideoStream o2) {
                int res1 = Integer.parseInt(o1.resolution.replace("", "1").replaceAll("", ""));
                int res2 = Integer.parseInt(o2.resolution.replace("", "1").replaceAll("", ""));
                if (showAscending) {
                    return res1 - res2;// for ascending order

                } else {
                    return res2 - res1;// for descending order
                }
            }
        });
    }


}
