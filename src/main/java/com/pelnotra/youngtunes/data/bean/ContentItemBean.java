/*
 * Holds one content entry as eight public strings, each with a getter, and day is the only field
 * that also has a setter.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ContentItemBean implements Serializable {
    public String data_type;
    public String id;
    public String title;
    public String up_sseps;
    public String tags;
    public String cover;
    public String up_time;
    public String day;

    public String getData_type() {
        return data_type;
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

    public String getTags() {
        return tags;
    }

    public String getCover() {
        return cover;
    }

    public String getUp_time() {
        return up_time;
    }

    public String getDay() {
        return day;
    }

    /**
     * Replaces day with the given string, for example when an item is filed under a different day
     * after it was built. The other fields can change only by direct assignment.
     */
    public void setDay(String day) {
        this.day = day;
    }
}
