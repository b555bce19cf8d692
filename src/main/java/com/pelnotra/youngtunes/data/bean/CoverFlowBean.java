package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CoverFlowBean implements Serializable {

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {
            public String ss_tag;
            public String new_img;

            public String getSs_tag() {
                return ss_tag;
            }

            public String getNew_img() {
                return new_img;
            }
        }
    }
}
