/*
 * Groups ContentItemBean entries under one day string. getDay and getData_list read the fields,
 * setData_list replaces the list, and day has no setter.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class DayGroupBean implements Serializable {
    public String day;
    public List<ContentItemBean> data_list;

    public String getDay() {
        return day;
    }

    public List<ContentItemBean> getData_list() {
        return data_list;
    }

    /**
     * Stores the reference it is given without copying, so later edits to that list show through
     * getData_list.
     */
    public void setData_list(List<ContentItemBean> data_list) {
        this.data_list = data_list;
    }
}
