/*
 * Persists one favourited title in the "favoritemoviebean" table, keyed by movieId, which is
 * stored in the column movie_id. It holds a poster URL, a title, a source int, flag and episode
 * strings, a save date and a path.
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

@Table("favoritemoviebean")
public class FavoriteMovieBean implements Serializable {
    public int videofrom;
    /**
     * With BY_MYSELF the key is not generated, so movieId must be set before the bean is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public String postUrl;
    public String title;
    public String new_flag;
    public String ss_eps;
    /**
     * A java.util.Date with no default value, so it stays null until a caller fills it.
     */
    public Date savedate;
    public String path;

    public String getNew_flag() {
        return new_flag;
    }

    public String getSs_eps() {
        return ss_eps;
    }
}
