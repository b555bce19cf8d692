package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("SeriesDownloadBean")
public class SeriesDownloadBean implements Serializable {
    public long Spare1;
    public long Spare2;
    public long Spare3;
    public long Spare4;
    public String downPosterUrl;
    public int downStatus;
    public String downUrl;
    public String error_Analytical_Info;
    public String fileName;
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public int isPlayNowUrlType;
    public String isPlayv_360p;
    public String isPlayv_720p;
    public boolean isRead;
    public String listTitle;
    public String list_id;
    public long loadingLength;
    public String local_address;
    public String local_poster_address;
    public String path;
    public int playingType;
    public int progress;
    public long speed;
    public String stringSpare1;
    public String stringSpare2;
    public String stringSpare3;
    public String stringSpare4;
    public String title;
    public long totalSize;
    public String tvId;
    public int type;
    public int videoFormat;
    public String videoType;
    public int videofrom;
}
