/*
 * Region data as a list of string lists, null until populated.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class RegionListBean implements Serializable {
    public List<List<String>> data;
}
