/*
 * Defines nested types only: UpdateInfoBean holds a link, several texts and an int status in
 * private fields with getters. That nested UpdateInfoBean is a different type from the top-level
 * UpdateInfoBean in the same package, so code outside this class must name it through its outer
 * classes.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UpdateResponseBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class UpdateInfoBean implements Serializable {
            private String cancel;
            private String link;
            /**
             * Plain int, so an absent status reads as 0.
             */
            private int status;
            private String text;
            private String title;
            private String update;

            public String getCancel() {
                return cancel;
            }

            public String getLink() {
                return link;
            }

            public int getStatus() {
                return status;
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
