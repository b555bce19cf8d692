/*
 * Holds a data list whose entries each carry one name string; neither level has getters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class HotTagResponseBean implements Serializable {
    public List<HotTagResponseBean.DataBean> data;

    public static class DataBean implements Serializable {
        public String name;
    }
}
