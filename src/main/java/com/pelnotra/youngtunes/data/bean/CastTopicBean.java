package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A cast member or a topic in the search-all answer (SearchResultBean cast_list / topic_list).
 */
public class CastTopicBean implements Serializable {
    public String id;
    public String name;
    public String cover;
    public String mcnt;
    public String tcnt;
    public String title;
    public String type;
    public String mtv_cnt;
    /** A topic's first titles (covers), as a topic answer gives them. */
    public List<TopicBean.TopBean> top;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getMcnt() {
        return mcnt;
    }

    public String getTcnt() {
        return tcnt;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getMtv_cnt() {
        return mtv_cnt;
    }
}
