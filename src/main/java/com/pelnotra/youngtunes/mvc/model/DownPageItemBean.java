/*
 * Holds one download-page entry, and any of its four references may be null.
 */
package com.pelnotra.youngtunes.mvc.model;

import com.pelnotra.youngtunes.data.bean.DownloadBean;

public class DownPageItemBean {
    public String topTrackId;
    public SongSheetBean songSheetBean;
    public  SongInfoBean songInfoBean;
    public DownloadBean downVideoBean;

}
