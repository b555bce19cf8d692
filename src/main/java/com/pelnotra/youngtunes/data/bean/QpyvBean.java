/*
 * Two levels of nesting around one record of public strings (an image, a text and a title), all
 * null until set.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class QpyvBean implements Serializable {

    public static class Data implements Serializable {

        public static class ToolW1Bean implements Serializable {
            public String img;
            public String text;
            public String title;
        }
    }
}
