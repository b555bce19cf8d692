/*
 * Pairs a list of ConfigValueBean.Data with one Data2 and tests the list's first entry.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class DataPairBean implements Serializable {
    public List<ConfigValueBean.Data> data;
    public ConfigValueBean.Data2 data_2;

    public DataPairBean(List<ConfigValueBean.Data> data, ConfigValueBean.Data2 data_2) {
        this.data = data;
        this.data_2 = data_2;
    }


    public ConfigValueBean.Data getFirstData() {
        if (data != null && !data.isEmpty()) {
            return data.get(0);
        } else {
            return null;
        }
    }

    /**
     * True only when the first entry's getVal equals "1"; a null or empty list gives false.
     */
    public boolean isValueOne() {
        ConfigValueBean.Data firstData = getFirstData();
        return firstData != null && String.valueOf(1).equals(firstData.getVal());
    }
}
