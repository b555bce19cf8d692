/*
 * Stored row for a recently watched movie, keyed by movie id in column movie_id, and comparable by
 * save time so lists of these can be sorted.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("RecentMovieBean")
public class RecentMovieBean implements Serializable, Comparable<RecentMovieBean> {
    /**
     * The code supplies this key itself; it is not generated, so it must be set before storing.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    private String new_flag;
    public String path;
    public String postUrl;
    public java.util.Date savedate;
    private String ss_eps;
    public String title;
    public int videofrom;

    public String getTitle() {
        return title;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getNew_flag() {
        return new_flag;
    }

    public String getSs_eps() {
        return ss_eps;
    }

    /** Oldest first, by the time the movie was saved. */
    @Override
    public int compareTo(RecentMovieBean other) {
        // A null savedate counts as 0, so undated rows sort before dated ones; for example null
        // against a time of 1000 gives -1.
        long a = savedate == null ? 0 : savedate.getTime();
        long b = other.savedate == null ? 0 : other.savedate.getTime();
        return Long.compare(a, b);
    }
}
