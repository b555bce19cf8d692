/*
 * Holds an untyped List<Object> data, returned as-is by its getter.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class MoreItemsBean implements Serializable {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
