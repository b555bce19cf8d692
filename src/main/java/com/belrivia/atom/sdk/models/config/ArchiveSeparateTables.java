/*
 * Abstract value for archiving named tables on their own. It holds a flag, a sampling rate, an
 * upload frequency and the list of table names to export. builder returns the implementation's
 * builder, whose chained setters end in build.
 */
package com.belrivia.atom.sdk.models.config;

import java.util.List;

/**
 * Settings for archiving chosen tables on their own. `ArchiveSeparateTablesImpl` implements it;
 * its upload frequency is the inherited `SeparateTablesUploadFrequency`.
 */
public abstract class ArchiveSeparateTables extends Settings {

    public abstract boolean isShouldArchive();

    public abstract SeparateTablesUploadFrequency getUploadFrequency();

    public abstract double getSamplingRate();

    /**
     * The names of the tables this archive exports.
     */
    public abstract List<String> getTableNamesToExport();

    public static ArchiveSeparateTablesBuilder builder() {
        return new ArchiveSeparateTablesImpl.ArchiveSeparateTablesImplBuilder();
    }

    public abstract static class ArchiveSeparateTablesBuilder {

        public abstract ArchiveSeparateTablesBuilder setShouldArchive(boolean shouldArchive);

        public abstract ArchiveSeparateTablesBuilder setSamplingRate(double samplingRate);

        public abstract ArchiveSeparateTablesBuilder setUploadFrequency(
                SeparateTablesUploadFrequency uploadFrequency);

        public abstract ArchiveSeparateTablesBuilder setTableNamesToExport(List<String> tableNamesToExport);

        public abstract ArchiveSeparateTables build();
    }
}
