/*
 * Declares no fields of its own and holds two serializable record types. Qb7hBean groups a list of
 * Sv1nBean entries under one ccover, cid and cname, and each Sv1nBean entry has its own cover, id,
 * rate and title strings.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class V7bxBean implements Serializable {

    public static class Qb7hBean implements Serializable {
        public String ccover;
        public String cid;
        public List<Sv1nBean> cmlist;
        public String cname;
    }

    public static class Sv1nBean implements Serializable {
        public String cover;
        public String id;
        public String rate;
        public String title;
    }
}
