/*
 * Models an invite configuration: data holds an InviteBean and a k1 string, and that InviteBean
 * carries pop, text2 and btn_text strings, each read through a getter.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class InviteConfigBean implements Serializable {
    public InviteConfigBean.DataBean data;

    public InviteConfigBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public InviteConfigBean.DataBean.InviteBean invite;
        public String k1;

        public InviteConfigBean.DataBean.InviteBean getInvite() {
            return invite;
        }

        public String getK1() {
            return k1;
        }

        /**
         * Inside this file, the simple name InviteBean means this nested class, which shadows the
         * package's top-level InviteBean. The two types are unrelated.
         */
        public static class InviteBean implements Serializable {
            public String pop;
            public String text2;
            public String btn_text;

            public String getPop() {
                return pop;
            }

            public String getText2() {
                return text2;
            }

            public String getBtn_text() {
                return btn_text;
            }
        }
    }
}
