/*
 * Plain mutable list options; the sort constants are fixed ints, 101 and 102.
 */
package com.pelnotra.youngtunes.mvc.model;

public class ListOptionBean {
    public static final int SortType_Date=101;  //排序类型：时间
    public static final int SortType_Name=102;  //排序类型：名称


    public int showType = 0;
    /**
     * type starts at -1 and showType at 0, while the flags, youtubeId, sortStatus and source keep
     * Java defaults.
     */
    public int type = -1;
    public boolean isShowAllTask;
    public String youtubeId;
    public boolean isFromHome;
    public int sortStatus;
    public int source;
}
