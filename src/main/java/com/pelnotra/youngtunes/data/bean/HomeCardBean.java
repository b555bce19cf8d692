package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/**
 * The download state an episode row shows (see EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3.itemBean):
 * the YouTube id of the episode's file, its size and the download progress in percent.
 */
public class HomeCardBean implements Serializable {
    public String yid;
    public long totalSize;
    public int progress;

    public long getTotalSize() {
        return totalSize;
    }

    public int getProgress() {
        return progress;
    }
}
