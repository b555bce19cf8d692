/*
 * Forms a tree of filter options. Each item has an id, a title and a selected flag. secondTitle
 * holds child items of the same type, and a null or empty list means the item has no children.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class FilterItemBean implements Serializable {
    public String id;
    public String title;
    public boolean isselect;
    public List<FilterItemBean> secondTitle;

    public List<FilterItemBean> getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(List<FilterItemBean> secondTitle) {
        this.secondTitle = secondTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
