/*
 * Media record that LiteOrm stores in table MTBean, keyed by movieId, and that is shown as a
 * single-type list item through MultiItemEntity. Instances can be ordered by savedate against
 * MediaRecordBean, MediaEntryBean or other MediaBean objects, so a mixed list of these types sorts
 * by save date.
 */
package com.pelnotra.youngtunes.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;

@Table("MTBean")
public class MediaBean implements Serializable, MultiItemEntity, Comparable<Object> {

    public static final String COLUMN_MOVIEID = "movie_id";
    public long listId;
    public long season_id;
    public String eps_cnts;
    public String title;
    public String path;
    public String desc;
    public String info_type_2;
    public String browser;
    public String postUrl;
    public String data_type;
    public int total;
    @Ignore
    private String ss_eps;
    @Ignore
    private String new_flag;
    /**
     * The key is assigned by the app rather than generated, so movieId must be set before saving;
     * it is also unique.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(COLUMN_MOVIEID)
    @Unique
    public String movieId;
    public Date savedate;
    public int videofrom = 0;


    @Override
    public int getItemType() {
        // Always 0, so an adapter using MultiItemEntity sees one view type for every MediaBean.
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof MediaRecordBean) {
            return this.savedate.compareTo(((MediaRecordBean) o).savedate);
        } else if (o instanceof MediaEntryBean) {
            return this.savedate.compareTo(((MediaEntryBean) o).savedate);
        } else if (o instanceof MediaBean) {
            return this.savedate.compareTo(((MediaBean) o).savedate);
        } else {
            throw new IllegalArgumentException("not match beans");
        }
    }


    public long getListId() {
        return listId;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getNew_flag() {
        return new_flag;
    }

    public String getPath() {
        return path;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public Date getSavedate() {
        return savedate;
    }

    public String getSs_eps() {
        return ss_eps;
    }

    public String getTitle() {
        return title;
    }

    public int getVideofrom() {
        return videofrom;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setNew_flag(String new_flag) {
        this.new_flag = new_flag;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setSavedate(Date savedate) {
        this.savedate = savedate;
    }

    public void setSs_eps(String ss_eps) {
        this.ss_eps = ss_eps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }
}
