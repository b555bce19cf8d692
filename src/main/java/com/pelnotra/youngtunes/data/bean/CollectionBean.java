/*
 * LiteOrm table collectionbean keyed by movieId in column movie_id, with eight more stored fields,
 * among them total kept as a String and a savedate Date.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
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

@Table("collectionbean")
public class CollectionBean implements Serializable {
    /**
     * BY_MYSELF means the key is not generated, so movieId must be set before saving, and rows
     * with the same movieId share one key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String title;
    public String info_type_2;
    public String data_type;
    public String total;
    public String postUrl;
    public String desc;
    public String browser;
    public Date savedate;

    public String getMovieId() {
        return movieId;
    }

    /** The collection's lists as the server sends them; not stored. */
    @Ignore
    public List<CollectionDataBean> data;

    /**
     * Each CollectionDataBean groups a cmlist of CollectionItemBean entries, and each entry
     * carries only a cover.
     */
    public static class CollectionDataBean implements Serializable {
        public List<CollectionItemBean> cmlist;
    }

    public static class CollectionItemBean implements Serializable {
        public String cover;
    }
}
