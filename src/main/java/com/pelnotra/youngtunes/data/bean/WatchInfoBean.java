/*
 * Carries a watch response: a status and message, plus data with a watch link, a title and a
 * string-to-string header map.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.HashMap;

public class WatchInfoBean implements Serializable {

    public int status;
    public WatchDataBean data;
    public String msg;

    public class WatchDataBean  implements Serializable {

        public String watch_link;
        public String title;
        public HashMap<String, String> mheader;
    }
}
