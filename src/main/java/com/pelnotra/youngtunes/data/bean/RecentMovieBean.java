package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("RecentMovieBean")
public class RecentMovieBean implements Serializable {
    @PrimaryKey(AssignType.BY_MYSELF)
    public String movieId;
    private String new_flag;
    public String path;
    public String postUrl;
    public String savedate;
    private String ss_eps;
    public int title;
    public int videofrom;

    public String getMovieId() {
        return movieId;
    }

    public String getNew_flag() {
        return new_flag;
    }

    public String getSs_eps() {
        return ss_eps;
    }
}
