// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

public class StreamInfoItem extends InfoItem {

    public String id;
    public String uploaderName;
    public long duration = -1;
    public StreamType streamType = StreamType.AUDIO_STREAM;

    /**
     * The extractor's constructor takes serviceId, url, name and streamType. This one takes none,
     * so callers set the fields directly.
     */
    public StreamInfoItem() {
        infoType = InfoType.STREAM;
    }

    public String getId() {
        return id;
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
}
