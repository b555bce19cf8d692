/*
 * Serializable nesting for a button panel. The outer and DataBean5 levels have no fields.
 * CldataBean carries a title, a text and a list of BtnBean buttons, each with logo, text, link and
 * kid strings. All fields are public with getters only, so values arrive by field assignment.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ButtonConfigBean implements Serializable {

    public static class DataBean5 implements Serializable {

        public static class CldataBean implements Serializable {
            /**
             * No initial value, so getBtn returns null until a list is assigned.
             */
            public List<BtnBean> btn;
            public String title;
            public String text;

            public List<BtnBean> getBtn() {
                return btn;
            }

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public static class BtnBean implements Serializable {
                public String logo;
                public String text;
                public String link;
                public String kid;

                public String getLogo() {
                    return logo;
                }

                public String getText() {
                    return text;
                }

                public String getLink() {
                    return link;
                }

                public String getKid() {
                    return kid;
                }
            }
        }
    }
}
