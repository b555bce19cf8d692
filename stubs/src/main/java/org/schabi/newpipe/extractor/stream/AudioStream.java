// Stand-in for the NewPipe extractor (org.schabi.newpipe.extractor, not served): the members the app calls.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public class AudioStream extends Stream {

    private final int averageBitrate;

    public AudioStream(String id, String content, MediaFormat format, int averageBitrate) {
        super(id, content, true, format, DeliveryMethod.PROGRESSIVE_HTTP, null);
        this.averageBitrate = averageBitrate;
    }

    public int getAverageBitrate() {
        return averageBitrate;
    }

    public static final class Builder {
        private String id;
        private String content;
        private MediaFormat mediaFormat;
        private int averageBitrate = -1;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * isUrl is ignored, so every stream is progressive HTTP with url content. build also lacks
         * the extractor's checks for an unset id or content.
         */
        public Builder setContent(String content, boolean isUrl) {
            this.content = content;
            return this;
        }

        public Builder setMediaFormat(MediaFormat mediaFormat) {
            this.mediaFormat = mediaFormat;
            return this;
        }

        public Builder setAverageBitrate(int averageBitrate) {
            this.averageBitrate = averageBitrate;
            return this;
        }

        public AudioStream build() {
            return new AudioStream(id, content, mediaFormat, averageBitrate);
        }
    }
}
