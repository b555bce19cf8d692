package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class QgagBean implements Serializable {
    private List<Object> data;
    private String msg;
    private String status;

    public List<Object> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public static class DataBean implements Serializable {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
