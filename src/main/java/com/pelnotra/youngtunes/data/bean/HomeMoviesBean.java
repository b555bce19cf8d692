/*
 * Three nested Serializable types, of which only the innermost, Movies20Bean, holds data: a title
 * read through getTitle. The outer levels declare no fields and only form the name path to it.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class HomeMoviesBean implements Serializable {

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {

            public static class Movies20Bean implements Serializable {
                public String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
