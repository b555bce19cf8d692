/*
 * LiteOrm table row for a movie and its download state, keyed by movie_id, with an inner
 * subtitle-language type.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("MovieBean")
public class MovieBean implements Serializable {
    private String address;
    public String downPosterUrl;
    public int downStatus;
    public String downUrl;
    /**
     * A CharSequence field serializes only if its runtime object is Serializable, as String is.
     */
    public CharSequence fileName;
    public String movieId;
    /**
     * With BY_MYSELF LiteOrm uses this field's value as the key instead of generating one, so it
     * must be set before saving; setMovieId writes the separate movieId field, not this one.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String movie_id;
    public String path;
    public String postUrl;
    public String rate;
    private boolean read;
    private long spare2;
    private String spare3;
    public String title;
    public int type;
    public String videoFormat;
    private String videoType;
    public int videofrom;

    public int getDownStatus() {
        return downStatus;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public String getSpare3() {
        return spare3;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSpare2(long spare2) {
        this.spare2 = spare2;
    }

    /**
     * Not static, so each instance holds a reference to a MovieBean, needs one to be created, and
     * serializing it also serializes that MovieBean.
     */
    public class MovieSubittleInfoBean2 implements Serializable {
        public boolean isSclect;
        public String l_display;
        public String l_short;
        public String lang;
    }
}
