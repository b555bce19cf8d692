package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CollectionRecordBean implements Serializable {
    public String movieId;
    public String title;
    public String info_type_2;
    public String data_type;
    public String total;
    public String desc;
    public String browser;
    public String postUrl;
}
