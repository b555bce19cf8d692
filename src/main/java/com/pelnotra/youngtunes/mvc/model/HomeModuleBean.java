package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class HomeModuleBean extends ViewTypeBean {

    public String seeall_value;
    public String module_key;
    public int order;
    public String name;
    public String display_type;
    public String playlist_key;
    public String data_type;
    public String secname;
    public String open_mode_value;
    public String open_mode;
    public String seeall;

    public List<HomeCardBean> data;
}
