/*
 * Radio station that is both a stored row keyed by its own string id and an item for a multi-type
 * list adapter.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

/** A radio station; also the stored record of a station kept on the device. */
@Table("RadioBean")
public class RadioBean implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    public String description;
    public String genres;
    /**
     * BY_MYSELF key: the code must set id itself before storing, since nothing generates it.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;
    public String logo100x100;
    public String logo300x300;
    public String radio_name;
    public List<Object> stream;
    public String streams;

    /**
     * Each station reports view type 0, so the adapter draws all of them with the layout
     * registered for 0.
     */
    public int getItemType() {
        return 0;
    }

    public static class RadioCountryBean1 implements Serializable {
        public String country_name;
        public String icon;
    }
}
