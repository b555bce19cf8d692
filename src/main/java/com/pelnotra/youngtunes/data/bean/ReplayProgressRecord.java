/*
 * Stored playback progress for one replay, keyed by replayId in column mid, with a title, an
 * insert time and the total length beside the current position.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("ReplayProgressRecord")
public class ReplayProgressRecord implements Serializable {
    private long insertTime;
    private int playProgress;
    /**
     * The key is not generated, so setReplayId must be called before the record is stored.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("mid")
    private String replayId;
    private String title;
    /**
     * Public as well as settable, unlike the other progress fields, which are private.
     */
    public int totalPlayProgress;

    public int getPlayProgress() {
        return playProgress;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPlayProgress(int totalPlayProgress) {
        this.totalPlayProgress = totalPlayProgress;
    }
}
