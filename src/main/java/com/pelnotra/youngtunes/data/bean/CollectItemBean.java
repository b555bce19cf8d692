/*
 * Serializable item with an int type, a movieId, and one field each for a RecentMovieBean, a
 * HistoryItemBean and a CollectionBean.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CollectItemBean implements Serializable {
    public int type;
    public RecentMovieBean favoriteBean;
    public String movieId;
    public HistoryItemBean subscribeBean;
    public CollectionBean topicBean;
}
