/*
 * Groups genres under a titled section: genres_data and data both carry GenreInfoBean lists, while
 * info carries InfoItemBean entries.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class GenreListBean implements Serializable {
    public String title;
    public int id;
    public int type;
    public List<GenreInfoBean> genres_data;
    public List<InfoItemBean> info;
    /** The genres of a category page. */
    public List<GenreInfoBean> data;
}
