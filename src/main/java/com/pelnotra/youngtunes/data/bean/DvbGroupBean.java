/*
 * Mutable pair of a name and a list of DvbBean, with public fields plus plain getters and setters;
 * unlike most beans in this package it is not Serializable.
 */
package com.pelnotra.youngtunes.data.bean;

import java.util.List;

public class DvbGroupBean {
    public String name;


    public List<DvbBean> dvbList;

    public List<DvbBean> getDvbList() {
        return dvbList;
    }

    public String getName() {
        return name;
    }


    public void setDvbList(List<DvbBean> dvbList) {
        this.dvbList = dvbList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
