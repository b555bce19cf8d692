/*
 * Stored row recording whether a marker is set for a named point or playlist, with a net flag; the
 * fields go through getters and setters.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("RedPointBean")
public class RedPointBean implements Serializable {
    /**
     * False by default, so a new row shows no point until setHasPoint(true) is called.
     */
    private boolean hasPoint;
    /**
     * Generated by the database on insert; this class offers no accessor for it.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private boolean net;
    private String playlistId;
    private String pointName;

    public String getPlaylistId() {
        return playlistId;
    }

    public String getPointName() {
        return pointName;
    }

    public boolean isHasPoint() {
        return hasPoint;
    }

    public boolean isNet() {
        return net;
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }

    public void setNet(boolean net) {
        this.net = net;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
