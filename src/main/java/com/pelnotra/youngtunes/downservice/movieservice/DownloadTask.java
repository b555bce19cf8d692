package com.pelnotra.youngtunes.downservice.movieservice;

import java.io.File;
import java.io.Serializable;

/** One movie or episode download as MovieDownloadService runs it (also sent to and from its screens). */
public class DownloadTask implements Serializable {
    /** Suffix of the file while it is being downloaded. */
    public static final String TEMP_SUFFIX = ".download";

    public String url;
    public String name;
    public String path;
    public String movieId;
    public String posterUrl;
    public String rights;
    public String errorinfo;
    public String videoType;
    /** 0 movie, 1 or 2 episode. */
    public int videoFrom;
    public int type;
    public int status;
    public int progress;
    public boolean isAudio = false;
    public long totalSize;
    public long loadingLength;
    public long speed;
    public long currentTime;

    public DownloadTask() {
    }

    /** Where the finished file is kept. */
    public String getCashFilePath() {
        return new File(path, name).getPath();
    }

    /** Where the file is written while it downloads. */
    public String getDownloadFilePath() {
        return getCashFilePath() + TEMP_SUFFIX;
    }
}
