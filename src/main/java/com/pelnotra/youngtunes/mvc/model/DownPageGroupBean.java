/*
 * Groups download-page items under a name, tagged with one of three integer view types.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class DownPageGroupBean {
    /**
     * Starts at -1, which matches none of the three type constants, so a group whose type was
     * never assigned can be told apart from a real one.
     */
    public int viewType = -1;
    /**
     * These constants are static but not final, so any code can reassign them.
     */
    public static int TYPE_NODATA = 101;
    public static int TYPE_DOWNFILE = 102;
    public static int TYPE_RECOM = 103;

    public String name;
    public List<DownPageItemBean> downPageItemList;


}
