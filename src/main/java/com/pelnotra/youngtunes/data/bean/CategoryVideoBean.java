/*
 * Marked as LiteOrm table categoryvideobean, yet the outer class declares no fields; the video
 * fields are in the static nested DataBean.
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

@Table("categoryvideobean")
public class CategoryVideoBean implements Serializable {

    /**
     * Each DataBean holds a video's name, cover, browser_count, category and two ids, youtube_id
     * and video_id, all as strings with getters only.
     */
    public static class DataBean implements Serializable {
        public String name;
        public String cover;
        /**
         * A count kept as a String, so numeric use must parse it first.
         */
        public String browser_count;
        public String category;
        public String youtube_id;
        public String video_id;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getBrowser_count() {
            return browser_count;
        }

        public String getCategory() {
            return category;
        }

        public String getYoutube_id() {
            return youtube_id;
        }

        public String getVideo_id() {
            return video_id;
        }
    }
}
