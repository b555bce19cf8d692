/*
 * A mutable extractor info item that adds public stream fields such as id, description and
 * uploader name. view_count and duration start at -1 until set, and the four-argument constructor
 * only passes its values on to InfoItem.
 */
package com.pelnotra.youngtunes.newplayer.player.podcast;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class PodcastStreamItem extends InfoItem {
    public String id;
    public StreamType stream_type;
    public String description, upload_date;
    public String uploader_name;
    public long view_count = -1;
    public long duration = -1;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public PodcastStreamItem() {
    }

    public PodcastStreamItem(InfoItem.InfoType infoType, int serviceId, String url, String name) {
        super(infoType, serviceId, url, name);

    }

}
