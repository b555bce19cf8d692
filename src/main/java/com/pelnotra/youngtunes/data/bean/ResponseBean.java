package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has the same status and msg pair as BaseBean, plus data, but does not extend it.
 */
public class ResponseBean implements Serializable {

    public int status;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /** A page of the schedule list: its category tabs, its days and the items grouped by day. */
    public static class DataBean implements Serializable {
        public List<CategoryBean> conf;
        public List<String> days;
        public List<DayGroupBean> lst;

        public List<CategoryBean> getConf() {
            return conf;
        }

        public List<String> getDays() {
            return days;
        }

        public List<DayGroupBean> getLst() {
            return lst;
        }
    }
}
