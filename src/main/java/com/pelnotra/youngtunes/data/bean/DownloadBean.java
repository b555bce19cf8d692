/*
 * Represents one download record that the litesuits ORM stores in the downvideobean1 table, keyed
 * by an auto-incremented int id. It keeps the file and source details (address, downUrl, fileName,
 * path), progress counters (progress, loadingLength, totalSize, byte_downed, bytes_total, speed),
 * flags, and several spare slots. Getters and setters cover different subsets of the fields:
 * downUrl has a setter but no getter, and speed a getter but no setter. Anything outside those
 * subsets is read or written through the public fields.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

/**
 * The ORM keys its rows on this table name rather than the class name, so changing it leaves rows
 * saved under the old name out of reach of this class.
 */
@Table("downvideobean1")
public class DownloadBean implements Serializable {
    public int type;
    public int videoFormat;
    public String fileName;
    public String error_Analytical_Info;
    public String address;
    public String videoType;
    /**
     * A plain int with no named values here; a fresh bean reads 0.
     */
    public int downStatus;
    public boolean hasRenamed;
    public boolean isfree;
    public int progress;
    public String downUrl;
    public long downTagId;
    public int videofrom;
    public String list_id;
    public String tvId;
    public String listTitle;
    public String path;
    public String spare3;
    public String title;
    /**
     * With AUTO_INCREMENT the database assigns the key when the row is inserted, so a bean that
     * has not been saved still carries id 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public String downPosterUrl;
    public String stringSpare1;
    public String stringSpare2;
    public String stringSpare3;
    public String stringSpare4;
    public long Spare2;
    public long Spare4;
    public String isPlayv_360p;
    public String isPlayv_720p;
    public String isPlayv_myflxt;
    public String local_address;
    public String local_poster_address;
    public long loadingLength;
    public long totalSize;
    public long speed;
    public boolean isSelect;
    /**
     * Lets one record hold another DownloadBean, set through setData. Because that bean is
     * Serializable too, Java serialization writes the nested record along with this one.
     */
    public DownloadBean data;
    public String movie_id;
    public long spare1;
    public int playingType;
    public long byte_downed;
    public long bytes_total;
    public String address2;
    public String postUrl;
    public boolean isAudio;
    public int isPlayNowUrlType;
    public Date savedate;
    public String yid;
    public String youtube_id;
    public boolean isRead;

    /**
     * Reads youtube_id, even though the accessor name is camel-case, so getYoutubeId, setYoutubeId
     * and direct access all touch the same field. The separate yid field is not touched by either.
     */
    public String getYoutubeId() {
        return youtube_id;
    }

    /**
     * Returns the isAudio field; its setter is named setAudio.
     */
    public boolean isAudio() {
        return isAudio;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public int getVideofrom() {
        return videofrom;
    }

    public String getAddress() {
        return address;
    }

    public String getList_id() {
        return list_id;
    }

    public String getTvId() {
        return tvId;
    }

    public String getSpare3() {
        return spare3;
    }

    public String getTitle() {
        return title;
    }

    public String getStringSpare1() {
        return stringSpare1;
    }

    public long getLoadingLength() {
        return loadingLength;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public long getSpeed() {
        return speed;
    }

    public int getType() {
        return type;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getAddress2() {
        return address2;
    }

    public String getVideoType() {
        return videoType;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getId() {
        return id;
    }

    public long getDownTagId() {
        return downTagId;
    }

    public boolean isHasRenamed() {
        return hasRenamed;
    }

    public boolean isIsfree() {
        return isfree;
    }

    /**
     * bytes_total has a getter, but byte_downed has only a setter, so the downloaded count is read
     * back through the public field.
     */
    public long getBytes_total() {
        return bytes_total;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public void setYoutubeId(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setHasRenamed(boolean hasRenamed) {
        this.hasRenamed = hasRenamed;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    /**
     * Stores the value as given; nothing here derives it from the byte counters. With
     * loadingLength 512 and totalSize 1024, progress stays at its last set value until code
     * passes, say, 50.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setDownTagId(long downTagId) {
        this.downTagId = downTagId;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }

    public void setData(DownloadBean data) {
        this.data = data;
    }

    public void setSpare1(long spare1) {
        this.spare1 = spare1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setByte_downed(long byte_downed) {
        this.byte_downed = byte_downed;
    }

    public void setBytes_total(long bytes_total) {
        this.bytes_total = bytes_total;
    }

    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Writes the capitalized long field Spare2, which is separate from spare1, spare3 and the
     * stringSpare fields; Spare4 has no setter at all.
     */
    public void setSpare2(long spare2) {
        this.Spare2 = spare2;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    /**
     * Sets the String spare3, which is distinct from stringSpare3 and from the long spare fields.
     */
    public void setSpare3(String spare3) {
        this.spare3 = spare3;
    }
}
