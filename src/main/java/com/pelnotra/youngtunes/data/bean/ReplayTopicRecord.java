/*
 * Stored link from a topic to a replay, keyed by topicId in column mid, with the insert time
 * beside it.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("ReplayTopicRecord")
public class ReplayTopicRecord implements Serializable {
    /**
     * Not the primary key despite its name: topicId is, and nothing in this class assigns id.
     */
    private long id;
    private long insertTime;
    private String replayId;
    /**
     * The code sets this key through setTopicId before storing, since it is not generated.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("mid")
    private String topicId;

    public String getReplayId() {
        return replayId;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
