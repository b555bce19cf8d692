package com.pelnotra.youngtunes.mvc.common;

/** Names of the download events reported through tracking.ActionHelper. */
public class DownloadDatabase {
    public static final String DOWNLOAD_COMPLETE_EVENT = "download_complete";
}
