/*
 * Carries a parse response: a status, a message, and data holding several links plus a map of
 * header names to values.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ParseResultBean implements Serializable {

    public int status;
    public ParseDataBean data;
    public String msg;

    public class ParseDataBean implements Serializable {

        public String reg;
        public String regt;
        public String link;
        public String v_link;
        public HashMap<String, String> mheader;
    }

}
