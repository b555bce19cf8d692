/*
 * Wraps a DataBean that holds one toptrack_plid string. Both levels are private and exposed only
 * through getters, so either can be null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TopTrackInfoBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String toptrack_plid;

        public String getToptrack_plid() {
            return toptrack_plid;
        }
    }
}
