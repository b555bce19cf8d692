/*
 * Holds one episode row that LiteOrm maps to the "episodebean" table. The row combines
 * identifiers, titles, a download status and file location fields. All fields are public, so
 * callers may read or write them directly. The getters and setters cover only some fields and add
 * no checks. The row key is an auto-increment int rather than one of the string ids.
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

@Table("episodebean")
public class EpisodeBean implements Serializable {
    public String tvId;
    public String title;
    public String list_id;
    public int type;
    public int downStatus;
    public boolean read;
    public long spare2;
    public String address;
    public String fileName;
    public String downUrl;
    public String path;
    public String spare3;
    public String listTitle;
    public String videoType;
    public int videoFormat;
    public String downPosterUrl;
    /**
     * AUTO_INCREMENT leaves the value to the database on insert, so a bean that has not been saved
     * keeps the int default 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public String eps;
    public String eid;
    public String sid;

    public String getTvId() {
        return tvId;
    }

    public String getList_id() {
        return list_id;
    }

    public String getSpare3() {
        return spare3;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getId() {
        return id;
    }

    public String getEps() {
        return eps;
    }

    public String getEid() {
        return eid;
    }

    public String getSid() {
        return sid;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSpare2(long spare2) {
        this.spare2 = spare2;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the value as given, with no range check. What each status number means is decided by
     * the callers that set and read it.
     */
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }
}
