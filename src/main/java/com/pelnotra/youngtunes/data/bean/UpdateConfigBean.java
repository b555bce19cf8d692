/*
 * Defines nested types only: the outer class and DataBean carry no fields, and InstallPromptBean
 * holds eight private strings read through getters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UpdateConfigBean implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Every field is private with no setter, so values come only from reflection-based filling
         * and each getter may return null.
         */
        public static class InstallPromptBean implements Serializable {
            private String a1;
            private String cancel;
            private String l3;
            /**
             * status is a string here, while UpdateResponseBean.DataBean.UpdateInfoBean keeps
             * status as an int, so comparing the two needs parsing.
             */
            private String status;
            private String t3;
            private String text;
            private String title;
            private String update;

            public String getA1() {
                return a1;
            }

            public String getCancel() {
                return cancel;
            }

            public String getL3() {
                return l3;
            }

            public String getStatus() {
                return status;
            }

            public String getT3() {
                return t3;
            }

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdate() {
                return update;
            }
        }
    }
}
