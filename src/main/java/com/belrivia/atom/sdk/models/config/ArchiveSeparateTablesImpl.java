/*
 * Holds the settings for archiving separate tables: an archive switch, an upload frequency, a
 * sampling rate and the list of table names to export, kept as an immutable value built through
 * its nested builder. The builder tracks the two primitive properties with flag bits and the two
 * references with null checks. build() creates the value only when all four are present and
 * otherwise throws, naming every property that is missing. equals and hashCode cover all four
 * fields, and the list takes part by content.
 */
package com.belrivia.atom.sdk.models.config;

import java.util.List;

final class ArchiveSeparateTablesImpl extends ArchiveSeparateTables {

    private final boolean shouldArchive;
    private final SeparateTablesUploadFrequency uploadFrequency;
    private final double samplingRate;
    /**
     * Holds the very list reference the builder was given, so later changes to that list show
     * through getTableNamesToExport, equals and hashCode.
     */
    private final List<String> tableNamesToExport;

    private ArchiveSeparateTablesImpl(
            boolean shouldArchive,
            SeparateTablesUploadFrequency uploadFrequency,
            double samplingRate,
            List<String> tableNamesToExport) {
        this.shouldArchive = shouldArchive;
        this.uploadFrequency = uploadFrequency;
        this.samplingRate = samplingRate;
        this.tableNamesToExport = tableNamesToExport;
    }

    @Override
    public boolean isShouldArchive() {
        return shouldArchive;
    }

    @Override
    public SeparateTablesUploadFrequency getUploadFrequency() {
        return uploadFrequency;
    }

    @Override
    public double getSamplingRate() {
        return samplingRate;
    }

    @Override
    public List<String> getTableNamesToExport() {
        return tableNamesToExport;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ArchiveSeparateTables) {
            // Compares with any ArchiveSeparateTables through its getters. The list is compared
            // with List.equals, so order and duplicates matter. The rate is compared by bit
            // pattern, so NaN equals NaN.
            ArchiveSeparateTables that = (ArchiveSeparateTables) o;
            return (this.shouldArchive == that.isShouldArchive())
                    && (this.uploadFrequency.equals(that.getUploadFrequency()))
                    && (Double.doubleToLongBits(this.samplingRate) == Double
                    .doubleToLongBits(that.getSamplingRate()))
                    && (this.tableNamesToExport.equals(that.getTableNamesToExport()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the four fields, the same ones equals checks, in declaration order using the
        // 1000003 multiplier. The long from the double's XORed halves is narrowed to int by the
        // compound assignment.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (shouldArchive) ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= uploadFrequency.hashCode();
        h$ *= 1000003;
        h$ ^=
                (Double.doubleToLongBits(samplingRate) >>> 32) ^
                        Double.doubleToLongBits(samplingRate);
        h$ *= 1000003;
        h$ ^= tableNamesToExport.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "ArchiveSeparateTables{"
                + "shouldArchive=" + shouldArchive + ", "
                + "uploadFrequency=" + uploadFrequency + ", "
                + "samplingRate=" + samplingRate + ", "
                + "tableNamesToExport=" + tableNamesToExport
                + "}";
    }

    static final class ArchiveSeparateTablesImplBuilder extends ArchiveSeparateTablesBuilder {
        private boolean shouldArchive;
        private SeparateTablesUploadFrequency uploadFrequency;
        private double samplingRate;
        private List<String> tableNamesToExport;
        /**
         * Bit 0x1 marks shouldArchive as set and 0x2 marks samplingRate; the two reference
         * properties use null to mean unset instead.
         */
        private byte initFlags;
        private static final byte INIT_BIT_FIRST = 0x1;
        private static final byte INIT_BIT_SECOND = 0x2;

        @Override
        public ArchiveSeparateTablesBuilder setSamplingRate(double samplingRate) {
            this.samplingRate = samplingRate;
            this.initFlags |= INIT_BIT_SECOND;
            return this;
        }

        @Override
        public ArchiveSeparateTablesBuilder setShouldArchive(boolean shouldArchive) {
            this.shouldArchive = shouldArchive;
            this.initFlags |= INIT_BIT_FIRST;
            return this;
        }

        @Override
        public ArchiveSeparateTablesBuilder setUploadFrequency(
                SeparateTablesUploadFrequency uploadFrequency) {
            if (uploadFrequency == null) {
                throw new NullPointerException("Null uploadFrequency");
            }
            this.uploadFrequency = uploadFrequency;
            return this;
        }

        @Override
        public ArchiveSeparateTablesBuilder setTableNamesToExport(List<String> tableNamesToExport) {
            // An empty list is accepted here and counts as present in build(); only null is
            // refused.
            if (tableNamesToExport == null) {
                throw new NullPointerException("Null tableNamesToExport");
            }
            this.tableNamesToExport = tableNamesToExport;
            return this;
        }

        @Override
        public ArchiveSeparateTables build() {
            // Example: with shouldArchive, samplingRate and uploadFrequency set but no table list,
            // initFlags is 0x3, yet the list check fails and the message ends with "
            // tableNamesToExport".
            if (this.initFlags == (INIT_BIT_FIRST | INIT_BIT_SECOND) &&
                    this.uploadFrequency != null &&
                    this.tableNamesToExport != null) {
                return new ArchiveSeparateTablesImpl(
                        this.shouldArchive,
                        this.uploadFrequency,
                        this.samplingRate,
                        this.tableNamesToExport);
            }
            // Checks every property in a fixed order, so a single exception reports all the gaps
            // at once rather than only the first.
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
            if (tableNamesToExport == null) {
                missing.append(" tableNamesToExport");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

    }

}
