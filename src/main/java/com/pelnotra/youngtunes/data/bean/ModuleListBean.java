/*
 * Wraps a list of HomeModuleBean modules and nests a DataBeanX that inherits the shared movie-list
 * types.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleListBean implements Serializable {
    public List<com.pelnotra.youngtunes.mvc.model.HomeModuleBean> modules;

    public static class DataBeanX extends MovieListBean.DataBeanX {

    }
}
