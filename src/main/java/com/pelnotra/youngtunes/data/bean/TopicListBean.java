package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class TopicListBean implements Serializable {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private String top_coll;

        public String getTop_coll() {
            return top_coll;
        }
    }
}
