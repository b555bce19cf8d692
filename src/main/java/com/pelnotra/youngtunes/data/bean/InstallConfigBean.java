package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class InstallConfigBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class GdNstllBean implements Serializable {
            public String t4;
            public String update;
            public int status;
            public String u_status;
            public String u_product;
            public String a1;
            public String l3;

            public String getT4() {
                return t4;
            }

            public String getUpdate() {
                return update;
            }

            public int getStatus() {
                return status;
            }

            public String getU_status() {
                return u_status;
            }

            public String getU_product() {
                return u_product;
            }

            public String getA1() {
                return a1;
            }

            public String getL3() {
                return l3;
            }
        }
    }
}
