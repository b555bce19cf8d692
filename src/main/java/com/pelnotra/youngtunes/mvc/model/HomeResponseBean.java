/*
 * Home response envelope holding the list of HomeModuleBean sections plus page count, region and
 * status fields.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class HomeResponseBean extends BaseBean {
    public List<HomeModuleBean> data;
    public String guideimg;
    public String ip_2_country;
    public String msg;
    public int pagecnt;
    public String region;
    public int status;
}
