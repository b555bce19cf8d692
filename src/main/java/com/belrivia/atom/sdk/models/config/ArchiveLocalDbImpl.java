/*
 * Holds the settings for archiving local databases: an archive switch, an upload frequency and a
 * sampling rate, kept as an immutable value with field-by-field equality. The private constructor
 * is reached only from the nested builder. Its build() checks that every property was set before
 * it creates the value, so no instance carries a null upload frequency.
 */
package com.belrivia.atom.sdk.models.config;

final class ArchiveLocalDbImpl extends ArchiveLocalDb {

    private final boolean shouldArchive;
    private final UploadFrequency uploadFrequency;
    private final double samplingRate;

    private ArchiveLocalDbImpl(
            boolean shouldArchive, UploadFrequency uploadFrequency, double samplingRate) {
        this.shouldArchive = shouldArchive;
        this.uploadFrequency = uploadFrequency;
        this.samplingRate = samplingRate;
    }

    @Override
    public boolean isShouldArchive() {
        return shouldArchive;
    }

    @Override
    public UploadFrequency getUploadFrequency() {
        return uploadFrequency;
    }

    @Override
    public double getSamplingRate() {
        return samplingRate;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ArchiveLocalDb) {
            ArchiveLocalDb that = (ArchiveLocalDb) o;
            return (this.shouldArchive == that.isShouldArchive())
                    && (this.uploadFrequency.equals(that.getUploadFrequency()))
                    && (Double.doubleToLongBits(this.samplingRate) ==
                                    Double.doubleToLongBits(that.getSamplingRate()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes each field in turn by multiplying by 1000003 and XORing. The boolean contributes
        // 1231 for true or 1237 for false, as Boolean.hashCode does, and the double's two 32-bit
        // halves are XORed and narrowed to int, as Double.hashCode does. Because it uses the same
        // fields as equals, equal values hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (shouldArchive) ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= uploadFrequency.hashCode();
        h$ *= 1000003;
        h$ ^= (Double.doubleToLongBits(samplingRate) >>> 32) ^ Double.doubleToLongBits(samplingRate);
        return h$;
    }

    @Override
    public String toString() {
        return "ArchiveLocalDB{"
                + "shouldArchive=" + shouldArchive + ", "
                + "uploadFrequency=" + uploadFrequency + ", "
                + "samplingRate=" + samplingRate
                + "}";
    }

    static final class ArchiveLocalDbImplBuilder extends ArchiveLocalDbBuilder {

        private boolean first;
        private UploadFrequency uploadFrequency;
        private double second;
        /**
         * Records which primitive properties have been set, since a boolean or double has no null
         * to mark them as unset. Bit 0x1 stands for shouldArchive and 0x2 for samplingRate.
         */
        private byte initFlags;
        private static final byte INIT_BIT_FIRST = 0x1;
        private static final byte INIT_BIT_SECOND = 0x2;

        @Override
        public ArchiveLocalDbBuilder setSamplingRate(double second) {
            this.second = second;
            this.initFlags |= INIT_BIT_SECOND;
            return this;
        }

        @Override
        public ArchiveLocalDbBuilder setShouldArchive(boolean first) {
            this.first = first;
            this.initFlags |= INIT_BIT_FIRST;
            return this;
        }

        @Override
        public ArchiveLocalDbBuilder setUploadFrequency(UploadFrequency third) {
            // Rejects null at once, so the failure points at the caller rather than showing up
            // later in build().
            if (third == null) {
                throw new NullPointerException("Null uploadFrequency");
            }
            this.uploadFrequency = third;
            return this;
        }

        @Override
        public ArchiveLocalDb build() {
            // Builds only when both flag bits are set (0x3) and the frequency is non-null.
            // Otherwise it names every missing property. For example, after only
            // setShouldArchive(true) the message is "Missing required properties: uploadFrequency
            // samplingRate".
            if (this.initFlags == (INIT_BIT_FIRST | INIT_BIT_SECOND) &&
                    this.uploadFrequency != null) {
                return new ArchiveLocalDbImpl(
                        this.first,
                        this.uploadFrequency,
                        this.second);
            }
            StringBuilder missing = new StringBuilder();
            if ((initFlags & INIT_BIT_FIRST) == 0) {
                missing.append(" shouldArchive");
            }
            if (uploadFrequency == null) {
                missing.append(" uploadFrequency");
            }
            if ((initFlags & INIT_BIT_SECOND) == 0) {
                missing.append(" samplingRate");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

    }

}
