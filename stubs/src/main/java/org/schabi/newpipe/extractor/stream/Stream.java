// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

import java.io.Serializable;

/**
 * Unlike the extractor's Stream, isUrl and manifestUrl have no getters here, and mediaFormat is a
 * public field.
 */
public abstract class Stream implements Serializable {

    public MediaFormat mediaFormat;
    protected String id;
    protected String content;
    protected boolean isUrl = true;
    protected DeliveryMethod deliveryMethod = DeliveryMethod.PROGRESSIVE_HTTP;
    protected String manifestUrl;

    protected Stream(String id, String content, boolean isUrl, MediaFormat format,
                     DeliveryMethod deliveryMethod, String manifestUrl) {
        this.id = id;
        this.content = content;
        this.isUrl = isUrl;
        this.mediaFormat = format;
        this.deliveryMethod = deliveryMethod;
        this.manifestUrl = manifestUrl;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public MediaFormat getFormat() {
        return mediaFormat;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }
}
