/*
 * Persists songs with LiteOrm in the localsong table, keyed by the String id. The other five
 * fields have getters only and are assigned directly.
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

@Table("localsong")
public class LocalSong implements Serializable {
    public int type;
    public String youtubeId;
    public String title;
    public String artistName;
    /**
     * BY_MYSELF means LiteOrm does not generate this key, so id must be set before a save.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;
    public String address;

    public int getType() {
        return type;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAddress() {
        return address;
    }
}
