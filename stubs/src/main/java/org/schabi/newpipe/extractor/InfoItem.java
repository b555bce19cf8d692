// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public class InfoItem implements Serializable {

    public enum InfoType { STREAM, PLAYLIST, CHANNEL, COMMENT }

    public InfoType infoType;
    public int serviceId;
    public String url;
    public String name;
    public String thumbnailUrl;

    public InfoItem() {
    }

    public InfoItem(InfoType infoType, int serviceId, String url, String name) {
        this.infoType = infoType;
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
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
}
