/*
 * Holds one queue entry's metadata and turns it into a StreamInfo for playback. Three public
 * constructors copy the same fields from a NewPipe StreamInfo, a StreamInfoItem or a
 * PodcastStreamItem, all through one private constructor. The podcast constructor also keeps the
 * description and sets the podcast flag. getStream branches on that flag: podcast items get a
 * StreamInfo filled from the stored fields, and other items get the extractor's lookup of their
 * url, which runs on subscription.
 */
package com.pelnotra.youngtunes.newplayer.playlist;

import com.pelnotra.youngtunes.newplayer.player.podcast.PodcastStreamItem;

import java.io.Serializable;

import io.reactivex.Single;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/** One entry of a play queue: a YouTube stream, or (podcast) a direct/local url played as it is. */
public class PlaylistItem implements Serializable {

    public String id;
    private String title;
    private String uploader;
    public String url;
    private String thumbnailUrl;
    private String description;
    private long duration = -1;
    private int type;
    private boolean podcast;
    private int serviceId;

    public int fromSource;
    public String fromMediaType;
    public int musicType;

    public PlaylistItem(StreamInfo info) {
        this(info.getId(), info.getName(), info.getUploaderName(), info.getUrl(), info.getThumbnailUrl(),
                info.getDuration(), info.getServiceId());
    }

    public PlaylistItem(StreamInfoItem item) {
        this(item.getId(), item.getName(), item.getUploaderName(), item.getUrl(), item.getThumbnailUrl(),
                item.getDuration(), item.getServiceId());
    }

    public PlaylistItem(PodcastStreamItem item) {
        this(item.getId(), item.getName(), item.uploader_name, item.getUrl(), item.getThumbnailUrl(),
                item.duration, item.getServiceId());
        this.description = item.description;
        this.podcast = true;
    }

    /**
     * Only title, uploader and url have null replaced by an empty string; id and thumbnailUrl may
     * stay null, so callers of getId or getThumbnailUrl must allow for that.
     */
    private PlaylistItem(String id, String title, String uploader, String url, String thumbnailUrl,
                         long duration, int serviceId) {
        this.id = id;
        this.title = title != null ? title : "";
        this.uploader = uploader != null ? uploader : "";
        this.url = url != null ? url : "";
        this.thumbnailUrl = thumbnailUrl;
        this.duration = duration;
        this.serviceId = serviceId;
    }

    /** The stream to play: a podcast's url as it is, else the stream info looked up for the url. */
    public Single<StreamInfo> getStream() {
        // No network is used here: the result is built at once from the stored fields, so the
        // description and the type are not carried into it.
        if (podcast) {
            StreamInfo info = new StreamInfo();
            info.id = id;
            info.name = title;
            info.uploaderName = uploader;
            info.url = url;
            info.thumbnailUrl = thumbnailUrl;
            info.duration = duration;
            info.serviceId = serviceId;
            return Single.just(info);
        }
        // Copying url into a final local fixes the url at call time, so a later change to the
        // public url field does not reach a Single already made. StreamInfo.getInfo runs only when
        // the Single is subscribed, on the subscribing thread unless the caller sets a scheduler.
        final String streamUrl = url;
        return Single.fromCallable(() -> StreamInfo.getInfo(streamUrl));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPodcast() {
        return podcast;
    }

    public void setPodcast(boolean podcast) {
        this.podcast = podcast;
    }

    public int getServiceId() {
        return serviceId;
    }
}
