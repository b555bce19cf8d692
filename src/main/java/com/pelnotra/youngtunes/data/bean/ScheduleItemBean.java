package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ScheduleItemBean implements Serializable {
    private String cover;
    private String data_type;
    private String day;
    private String id;
    private String title;
    private String up_sseps;
    private String up_time;

    public String getCover() {
        return cover;
    }

    public String getData_type() {
        return data_type;
    }

    public String getDay() {
        return day;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUp_sseps() {
        return up_sseps;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
