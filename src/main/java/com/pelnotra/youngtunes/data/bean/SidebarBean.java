/*
 * Groups four public strings with a list of SidebarMovieBean entries, each holding a cover, an id
 * and a title.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SidebarBean implements Serializable {
    public String glink;
    public String logo;
    public List<SidebarMovieBean> mls;
    public String text3;
    public String text6;
}
