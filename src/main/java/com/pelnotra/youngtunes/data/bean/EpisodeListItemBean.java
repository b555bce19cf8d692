package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class EpisodeListItemBean implements Serializable {
    public String eps_list;
    public String season_title;
    public int mtype;
    public String data;
    public String cldata;
    public String zhguide;
}
