/*
 * Describes one topic through public strings, a private id and a list of TopBean entries, each
 * made of a cover, an id and a v_type.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class TopicBean implements Serializable {
    public String data_type;
    private String id;
    public String info_type_2;
    public String movieId;
    public String postUrl;
    public String title;
    /**
     * Null until set; getTop returns it as is, so callers must handle null.
     */
    private List<TopicBean.TopBean> top;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<TopicBean.TopBean> getTop() {
        return top;
    }

    /**
     * id is private but has a setter, while title is public and also has a getter.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getTop.
     */
    public void setTop(List<TopicBean.TopBean> top) {
        this.top = top;
    }

    public static class TopBean implements Serializable {
        private String cover;
        private String id;
        private String v_type;

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getV_type() {
            return v_type;
        }
    }
}
