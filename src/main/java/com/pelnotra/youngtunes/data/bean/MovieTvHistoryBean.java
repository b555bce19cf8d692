/*
 * Defines a LiteOrm table row keyed by a movie id. The same object also serves as an entry in the
 * adapter library's multi-type lists. Unannotated fields follow LiteOrm's default handling, and
 * isSelect is excluded from storage.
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

@Table("movietvhistory")
public class MovieTvHistoryBean implements Serializable, MultiItemEntity {
    /**
     * Public constant, so queries can name the key column exactly as the annotation below does.
     */
    public static final String COLUMN_MOVIEID = "movie_id";
    /**
     * Starts at 0 unless it is set before saving.
     */
    public int videofrom=0;
    @Column(COLUMN_MOVIEID)
    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    public String movieId;
    public String rate;
    public String title;
    public String listId;
    public String postUrl;
    public String path;
    public int playProgress;
    public long totalPlayProgress;
    public Date savedate;
    public String eName;
    public String sName;
    public String eps_cnts;
    @Ignore
    public boolean isSelect;
    public long Spare1;
    public long Spare2;
    public long Spare3;
    public long Spare4;
    public String stringSpare1;
    public String stringSpare2;
    public String stringSpare3;
    public String stringSpare4;

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public Date getSavedate() {
        return savedate;
    }

    public void setSavedate(Date savedate) {
        this.savedate = savedate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideofrom() {
        return videofrom;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }

    @Override
    public int getItemType() {
        // Always returns 0, so every history entry gets the same view type in a multi-type
        // adapter.
        return 0;
    }
}
