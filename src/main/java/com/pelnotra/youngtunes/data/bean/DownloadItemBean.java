/*
 * Holds one download as flat public fields that list screens can read directly. It is filled by
 * copying from a DownloadBean, through setData for a movie or setSeriesData for a series episode,
 * or by taking only the file fields of another item. Movie and series ids share one accessor pair
 * whose target field depends on videofrom at call time. getMovie_id and getTvId both return
 * movie_id when videofrom is 0 and tvId otherwise. Both copy methods set videofrom before any id
 * accessor is used, so call them, or set videofrom yourself, before reading or writing ids.
 */
package com.pelnotra.youngtunes.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Flat download record filled from a DownloadBean (movie or series episode) or another
 * DownloadItemBean. mBean or ttBean keeps the source record that was copied.
 */
public class DownloadItemBean implements Serializable {

    public int id;
    public String local_address;
    public String path;
    public String local_poster_address;
    public String error_Analytical_Info;
    public long totalSize;
    /**
     * Starts at 0, so an item that has not yet been copied from a source record shows no progress.
     */
    public int progress = 0;
    public long loadingLength;
    public long speed;

    public long getLoadingLength() {
        return loadingLength;
    }

    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }

    public String fileName;
    public String title;
    public String downUrl;
    public String downPosterUrl;
    public int downStatus;
    public int type;
    public java.util.List<MoviesBean.DataBeanX.DataBean.Movies20Bean> MData;
    public java.util.List<DownloadBean> dlData;
    public java.util.List<HistoryItemBean> historyData;
    public java.util.List<CollectItemBean> collectData;
    public int videoFormat;

    /**
     * Decides which id field all four id accessors touch: 0 selects movie_id, and any other value
     * selects tvId.
     */
    public int videofrom = 0;//0，myflixer
    public String videoType;//0电影，1电视剧
    public String tvId;
    public String movie_id;
    public String list_id;
    public String isPlayv_myflxt;//当前下载视频的清晰度
    public boolean isRead;//是否已读
    public int playingType;//0等待播放；1ijkplayer播放中；2videoView播放中

    public String isPlayv_720p;//当前下载视频的清晰度

    public String isPlayv_360p;//当前下载视频的清晰度

    public int isPlayNowUrlType;//当前下载视频的清晰度

    public boolean isSelect;//是否选中
    /**
     * Set only by setData(DownloadBean); setSeriesData leaves it unchanged and fills ttBean
     * instead.
     */
    public DownloadBean mBean;
    public DownloadBean ttBean;

    /**
     * Returns movie_id for videofrom 0 and tvId for anything else, exactly as getTvId does. For an
     * episode filled by setSeriesData with videofrom 0, this is the episode's list_id, because
     * setSeriesData stores list_id in movie_id.
     */
    public String getMovie_id() {
        if (videofrom == 0) {
            return movie_id;
        } else {
            return tvId;
        }
    }

    /**
     * Writes to the same field getMovie_id reads, chosen by videofrom, so set videofrom first. For
     * example, with videofrom 1, setMovie_id("42") changes tvId and leaves movie_id alone.
     */
    public void setMovie_id(String movie_id) {
        if (videofrom == 0) {
            this.movie_id = movie_id;
        } else {
            this.tvId = movie_id;
        }
    }

    /**
     * Returns movie_id, not tvId, when videofrom is 0, so for such items it never reads tvId.
     */
    public String getTvId() {
        if (videofrom == 0) {
            return movie_id;
        } else {
            return tvId;
        }
    }

    /**
     * Mirrors setMovie_id: with videofrom 0 the value lands in movie_id, and tvId is left as it
     * was.
     */
    public void setTvId(String tvId) {
        if (videofrom == 0) {
            this.movie_id = tvId;
        } else {
            this.tvId = tvId;
        }
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public String stringSpare1;//本地播放截图路径
    public String stringSpare2;//图片地址
    public String stringSpare3;
    public String stringSpare4;
    public long Spare1;//下载完成时间
    public long Spare2;
    public long Spare3;
    public long Spare4;


    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getStringSpare1() {
        return stringSpare1;
    }

    public void setStringSpare1(String stringSpare1) {
        this.stringSpare1 = stringSpare1;
    }

    public String getStringSpare2() {
        return stringSpare2;
    }

    public void setStringSpare2(String stringSpare2) {
        this.stringSpare2 = stringSpare2;
    }

    public String getStringSpare3() {
        return stringSpare3;
    }

    public void setStringSpare3(String stringSpare3) {
        this.stringSpare3 = stringSpare3;
    }

    public String getStringSpare4() {
        return stringSpare4;
    }

    public void setStringSpare4(String stringSpare4) {
        this.stringSpare4 = stringSpare4;
    }

    public long getSpare1() {
        return Spare1;
    }

    public void setSpare1(long spare1) {
        Spare1 = spare1;
    }

    public long getSpare2() {
        return Spare2;
    }

    public void setSpare2(long spare2) {
        Spare2 = spare2;
    }

    public long getSpare3() {
        return Spare3;
    }

    public void setSpare3(long spare3) {
        Spare3 = spare3;
    }

    public long getSpare4() {
        return Spare4;
    }

    public void setSpare4(long spare4) {
        Spare4 = spare4;
    }

    public String getError_Analytical_Info() {
        return error_Analytical_Info;
    }

    public void setError_Analytical_Info(String error_Analytical_Info) {
        this.error_Analytical_Info = error_Analytical_Info;
    }

    /**
     * Copies the movie record field by field and keeps a reference to it in mBean; the argument
     * must not be null, since its id is read at once. local_address falls back to the record's
     * address when the record's local_address is null or empty. For example, local_address "" with
     * address "/x.mp4" gives "/x.mp4". tvId, list_id and listTitle are not written, so a reused
     * bean keeps whatever values it had there.
     */
    public void setData(DownloadBean mBean) {
        this.mBean = mBean;
        this.id = mBean.id;
        this.local_address = TextUtils.isEmpty(mBean.local_address) ? mBean.address : mBean.local_address;
        this.path = mBean.path;
        this.local_poster_address = mBean.local_poster_address;
        this.error_Analytical_Info = mBean.error_Analytical_Info;
        this.totalSize = mBean.totalSize;
        this.progress = mBean.progress;
        this.loadingLength = mBean.loadingLength;
        this.speed = mBean.speed;
        this.fileName = mBean.fileName;
        this.title = mBean.title;
        this.downUrl = mBean.downUrl;
        this.downPosterUrl = mBean.downPosterUrl;
        this.downStatus = mBean.downStatus;
        this.type = mBean.type;
        this.videoFormat = mBean.videoFormat;
        this.videofrom = mBean.videofrom;
        this.videoType = mBean.videoType;
        this.movie_id = mBean.movie_id;
        this.isPlayv_myflxt = mBean.isPlayv_myflxt;
        this.isRead = mBean.isRead;
        this.playingType = mBean.playingType;
        this.isPlayv_720p = mBean.isPlayv_720p;
        this.isPlayv_360p = mBean.isPlayv_360p;
        this.isPlayNowUrlType = mBean.isPlayNowUrlType;

        this.Spare1 = mBean.spare1;
        this.Spare2 = mBean.Spare2;
        this.Spare4 = mBean.Spare4;

        this.stringSpare1 = mBean.stringSpare1;
        this.stringSpare2 = mBean.stringSpare2;
        this.stringSpare3 = mBean.stringSpare3;
        this.stringSpare4 = mBean.stringSpare4;

    }

    /**
     * Copies an episode record and keeps it in ttBean; the argument must not be null. Unlike
     * setData, it copies local_address as is with no fallback to address. It also fills movie_id
     * from list_id rather than from a movie id, and copies listTitle. As a result, an episode with
     * videofrom 0 reports its list_id from both getMovie_id and getTvId.
     */
    public void setSeriesData(DownloadBean ttBean) {
        this.ttBean = ttBean;
        this.id = ttBean.id;
        this.local_address = ttBean.local_address;
        this.path = ttBean.path;
        this.local_poster_address = ttBean.local_poster_address;
        this.error_Analytical_Info = ttBean.error_Analytical_Info;
        this.totalSize = ttBean.totalSize;
        this.progress = ttBean.progress;
        this.loadingLength = ttBean.loadingLength;
        this.speed = ttBean.speed;
        this.fileName = ttBean.fileName;
        this.title = ttBean.title;
        this.downUrl = ttBean.downUrl;
        this.downPosterUrl = ttBean.downPosterUrl;
        this.downStatus = ttBean.downStatus;
        this.type = ttBean.type;
        this.videoFormat = ttBean.videoFormat;
        this.videofrom = ttBean.videofrom;
        this.videoType = ttBean.videoType;
        this.tvId = ttBean.tvId;
        this.movie_id = ttBean.list_id;
        this.list_id = ttBean.list_id;
        this.isPlayv_myflxt = ttBean.isPlayv_myflxt;
        this.isRead = ttBean.isRead;
        this.playingType = ttBean.playingType;
        this.isPlayv_720p = ttBean.isPlayv_720p;
        this.isPlayv_360p = ttBean.isPlayv_360p;
        this.isPlayNowUrlType = ttBean.isPlayNowUrlType;
        this.listTitle = ttBean.listTitle;

        this.Spare1 = ttBean.spare1;
        this.Spare2 = ttBean.Spare2;
        this.Spare4 = ttBean.Spare4;

        this.stringSpare1 = ttBean.stringSpare1;
        this.stringSpare2 = ttBean.stringSpare2;
        this.stringSpare3 = ttBean.stringSpare3;
        this.stringSpare4 = ttBean.stringSpare4;
    }
    /**
     * Returns local_address, or "" when it is null or empty, so callers get no null. It does not
     * fall back to path.
     */
    public String getAddress() {
        if (!TextUtils.isEmpty(local_address)) {
            return local_address;
        } else {
            return "";
        }
    }
    public long listId;
    /**
     * Among the shown methods, only setSeriesData fills this.
     */
    public String listTitle;
    /**
     * Copies only the local address, path, file name, type and video format from another item; the
     * argument must not be null. Ids, status, progress, titles and the mBean and ttBean references
     * all stay as they were.
     */
    public void setData(DownloadItemBean downloadItemBean) {
        this.local_address = downloadItemBean.local_address;
        this.path = downloadItemBean.path;
        this.fileName = downloadItemBean.fileName;
        this.type = downloadItemBean.type;
        this.videoFormat = downloadItemBean.videoFormat;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
