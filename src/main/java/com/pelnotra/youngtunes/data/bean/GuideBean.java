/*
 * Holds one guide entry: link and icon strings, several text fields, ids for a title, a season and
 * an episode, an image and a title. It also declares a LiteOrm primary key, fid, which callers
 * fill through setFid. Only the id, image, type, title and episode fields have getters, so the
 * rest are read as public fields.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class GuideBean implements Serializable {
    public String icon1;
    public String link1;
    public String app_name;
    public String cId;
    public String type;
    public String repaly_name;
    public String tab_id;
    public String partid;
    /**
     * guide_type is the only int field and reads as 0 when not set.
     */
    public int guide_type;
    public String text2;
    public String bgcovers;
    public String text1;
    public String text3;
    public String text4;
    public String id;
    public String s_id;
    public String e_id;
    public String guide_img;
    public String title;
    /** The season / episode count shown on the guide (series). */
    public String ss_eps;
    /** id + season id + episode id: the key a shown home guide is stored under. */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String fid;

    public String getId() {
        return id;
    }

    public String getS_id() {
        return s_id;
    }

    public String getE_id() {
        return e_id;
    }

    public String getGuide_img() {
        return guide_img;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSs_eps() {
        return ss_eps;
    }

    /**
     * Stores fid as given. Because the key uses BY_MYSELF, nothing generates it, so it must be set
     * before the bean is saved.
     */
    public void setFid(String fid) {
        this.fid = fid;
    }
}
