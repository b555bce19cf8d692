package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;
import java.util.List;

@Table("PlayHistoryBean")
public class PlayHistoryBean implements Serializable {
    public int dataType;
    public String eName;
    public boolean isSelect;
    @PrimaryKey(AssignType.BY_MYSELF)
    public String movieId;
    public int playProgress;
    public String postUrl;
    public String rate;
    public String sName;
    public String s_quality;
    public String s_ss_eps;
    public String s_update;
    public String savedate;
    public int title;
    public int totalPlayProgress;
    public int videofrom;
    public List<MovieDataBean.DataBeanX.DataBean.Movies20Bean> youMayAlsoLike;

    public String getMovieId() {
        return movieId;
    }

    public int getTitle() {
        return title;
    }
}
