// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public class VideoStream extends Stream {

    public String resolution;
    public boolean isVideoOnly;

    VideoStream(String id, String content, boolean isUrl, MediaFormat format, DeliveryMethod deliveryMethod,
                String resolution, boolean isVideoOnly, String manifestUrl) {
        super(id, content, isUrl, format, deliveryMethod, manifestUrl);
        this.resolution = resolution;
        this.isVideoOnly = isVideoOnly;
    }

    public String getResolution() {
        return resolution;
    }

    public boolean isVideoOnly() {
        return isVideoOnly;
    }

    public static final class Builder {
        private String id;
        private String content;
        private boolean isUrl;
        private boolean isVideoOnly;
        private DeliveryMethod deliveryMethod = DeliveryMethod.PROGRESSIVE_HTTP;
        private String resolution;
        private MediaFormat mediaFormat;
        private String manifestUrl;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setContent(String content, boolean isUrl) {
            this.content = content;
            this.isUrl = isUrl;
            return this;
        }

        public Builder setIsVideoOnly(boolean isVideoOnly) {
            this.isVideoOnly = isVideoOnly;
            return this;
        }

        public Builder setDeliveryMethod(DeliveryMethod deliveryMethod) {
            this.deliveryMethod = deliveryMethod;
            return this;
        }

        public Builder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setMediaFormat(MediaFormat mediaFormat) {
            this.mediaFormat = mediaFormat;
            return this;
        }

        public Builder setManifestUrl(String manifestUrl) {
            this.manifestUrl = manifestUrl;
            return this;
        }

        /**
         * The fields are passed through with no checks. The extractor's Builder throws
         * IllegalStateException when id, content or resolution is unset.
         */
        public VideoStream build() {
            return new VideoStream(id, content, isUrl, mediaFormat, deliveryMethod, resolution, isVideoOnly, manifestUrl);
        }
    }
}
