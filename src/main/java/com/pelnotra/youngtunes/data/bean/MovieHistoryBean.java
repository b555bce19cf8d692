/*
 * Playback history record that LiteOrm stores in table moviehistory, keyed by movieId, with play
 * progress and save date; sorting a list of these orders it by savedate, oldest first. Fields
 * marked @Ignore hold extra data such as related movies and a selection flag. They are kept out of
 * the table but still carried by Java serialization, since they are not transient.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Table("moviehistory")
public class MovieHistoryBean implements Serializable, Comparable<MovieHistoryBean> {
    public static final String COLUMN_MOVIEID = "movie_id";
    public long listId;
    /**
     * playProgress is an int while totalPlayProgress is a long, so copying the total into
     * playProgress needs a cast that overflows past Integer.MAX_VALUE.
     */
    public int playProgress;
    public long totalPlayProgress;

    @Ignore
    public String eName;
    @Ignore
    public String sName;

    /**
     * Assigned by the app rather than generated, and unique, so each movie has at most one history
     * row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(COLUMN_MOVIEID)
    @Unique
    public String movieId;

    public String postUrl;
    public String title;
    public String path;

    public String rate;

    public String quality;

    @Ignore
    public String s_new_flag;

    @Ignore
    public String s_update;
    @Ignore
    public String s_quality;


    @Ignore
    public String s_ss_eps;
    @Ignore
    public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> youMayAlsoLike;
    @Ignore
    public int dataType;
    public Date savedate;
    @Ignore
    public boolean isSelect;
    public int videofrom = 0;

    public long getListId() {
        return listId;
    }

    public String getMovieId() {
        return movieId;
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


    public void setPath(String path) {
        this.path = path;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setSavedate(Date savedate) {
        this.savedate = savedate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }

    @Override
    public int compareTo(MovieHistoryBean o) {
        return this.savedate.compareTo(o.savedate);
    }
}
