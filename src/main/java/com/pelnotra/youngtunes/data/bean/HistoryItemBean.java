/*
 * Persists one viewing history entry in the "historyitembean" table, keyed by movieId in the
 * column movie_id. It holds display data, quality and update strings, playback progress, season
 * and list ids, and a list of related Movies20Bean items. Only movieId, title and postUrl have
 * getters.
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

@Table("historyitembean")
public class HistoryItemBean implements Serializable {
    public Date savedate;
    /**
     * With BY_MYSELF the key is not generated, so movieId must be set before saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("movie_id")
    public String movieId;
    public int videofrom;
    public String postUrl;
    public String title;
    public String s_quality;
    public String quality;
    public String s_new_flag;
    public String s_ss_eps;
    public String s_update;
    public int dataType;
    public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> youMayAlsoLike;
    public boolean isSelect;
    public String id;
    public String video_type;
    public String ytbid;
    /**
     * season_id is a long while the other ids here are strings, so comparing it with a string id
     * needs a conversion.
     */
    public long season_id;
    public String listId;
    /**
     * playProgress and totalPlayProgress are separate ints that both default to 0. A ratio built
     * from them must guard against a total of 0; for example, 30 of 120 gives 0.25.
     */
    public int playProgress;
    public String eps_cnts;
    public String sName;
    public String eName;
    public int totalPlayProgress;
    public String rate;

    public String getMovieId() {
        return movieId;
    }

    public String getTitle() {
        return title;
    }

    public String getPostUrl() {
        return postUrl;
    }
}
