/*
 * Models a home page answer: a list of sections (DataBeanX), shortcuts (DataBeanS), keyword
 * strings, two paging counts and four side values, eig, mig, mgk and imu, which are the only outer
 * fields with setters. Each section extends MovieListBean.DataBeanX and adds many display strings,
 * an item list, the data_charts and data_rs lists, a PlaylistBean2 and a DetailItemsBean.
 * Everything is held in public fields, so getters and setters only wrap direct access. Reference
 * fields stay null and ints stay 0 until assigned.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class HomeDataBean implements Serializable {
    /**
     * kws, data and shortcut are list fields that stay null until assigned, so callers check them
     * before iterating.
     */
    public List<String> kws;
    public PriceOptionBean eig;
    public MigBean mig;
    public String mgk;
    public String imu;
    /**
     * Holds this class's own sections, typed as HomeDataBean.DataBeanX, so each element carries
     * both the inherited MovieListBean.DataBeanX members and the section fields declared below.
     */
    public List<HomeDataBean.DataBeanX> data;
    /**
     * pagecnt and total are plain ints with getters and no setters; an instance where they were
     * never assigned reports 0 for both.
     */
    public int pagecnt;
    public int total;
    public List<HomeDataBean.DataBeanS> shortcut;

    public List<String> getKws() {
        return kws;
    }

    public List<HomeDataBean.DataBeanX> getData() {
        return data;
    }

    public MigBean getMig() {
        return mig;
    }

    public String getMgk() {
        return mgk;
    }

    public PriceOptionBean getEig() {
        return eig;
    }

    public String getImu() {
        return imu;
    }

    public int getPagecnt() {
        return pagecnt;
    }

    public int getTotal() {
        return total;
    }

    public List<HomeDataBean.DataBeanS> getShortcut() {
        return shortcut;
    }

    /**
     * Only eig, mig, mgk and imu have setters on the outer class, so code that replaces them after
     * the object is built can use these four methods; the public fields can also be written
     * directly.
     */
    public void setEig(PriceOptionBean eig) {
        this.eig = eig;
    }

    public void setMig(MigBean mig) {
        this.mig = mig;
    }

    public void setMgk(String mgk) {
        this.mgk = mgk;
    }

    public void setImu(String imu) {
        this.imu = imu;
    }

    /**
     * A home shortcut made of four strings, with order the only one that has a setter.
     */
    public static class DataBeanS implements Serializable {
        /**
         * order is text, so sorting shortcuts by it compares characters: "10" sorts before "9"
         * unless the value is parsed to a number first.
         */
        public String order;
        public String name;
        public String type;
        public String val;

        public String getName() {
            return name;
        }

        public String getOrder() {
            return order;
        }

        public String getType() {
            return type;
        }

        public String getVal() {
            return val;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }

    /**
     * Inherits every member of MovieListBean.DataBeanX, and any field declared here hides a field
     * of the same name there. Code holding a section as a MovieListBean.DataBeanX reads the
     * superclass's field, not the one declared here.
     */
    public static class DataBeanX extends MovieListBean.DataBeanX {
        public String secname;
        /**
         * No class named DataBean is declared inside this DataBeanX. The name resolves to the
         * DataBean member type inherited from MovieListBean.DataBeanX, which is the same type that
         * data_charts and data_rs name explicitly, so items can move between the three lists.
         */
        public List<HomeDataBean.DataBeanX.DataBean> data;
        public String data_type;
        public String info_type;
        public String name;
        public String playlist_key;
        public String name2;
        public String open_mode;
        public String seeall;
        public String seeall_value;
        /**
         * cldata is the one section field without a getter, so callers read the field itself.
         */
        public PlaylistBean2 cldata;
        /**
         * A per-section count, separate from the outer HomeDataBean.total. It is an int, so it is
         * 0 until assigned.
         */
        public int total;
        public String cover;
        public String display_type;
        public String text1;
        public String text2;
        public String text3;
        public String text4;
        public String bgcovers;
        public String klink;
        public String icon1;
        public String app_name;
        public String s2;
        public String s3;
        public String s3img;
        public String k1;
        public String desc;
        public String text12;
        public String text6;
        public String bttext1;
        public String text7;
        public String text8;
        public String k5;
        public String k3;
        public String text9;
        public String text10;
        public String text11;
        public String bttext2;
        public String k4;
        public String bttext3;
        public String text13;
        public String text14;
        public String btt4;
        public String k6;
        public String k7;
        public String k8;
        public String d1;
        public String text17;
        public String text18;
        public String text19;
        public String text20;
        public String text21;
        public String text22;
        public String text23;
        public String text24;
        public String text25;
        public String tglink;
        public List<MovieListBean.DataBeanX.DataBean> data_charts;
        public List<MovieListBean.DataBeanX.DataBean> data_rs;
        public String h_event;
        public String cl0;
        public String cl1;
        public String ctxt;
        public String wgif;
        public String ibtn;
        public String cbtn;
        public String icon2;
        public String k9;
        public String ibtn1;
        public String cbtn1;
        public String ztext;
        /**
         * data1 is a single DetailItemsBean, not a list like data, data_charts and data_rs.
         */
        public DetailItemsBean data1;
        public String moreflag;
        public String link1;
        public String link2;
        public String subtitle;

        public String getLink1() {
            return link1;
        }

        public String getLink2() {
            return link2;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSecname() {
            return secname;
        }

        /**
         * If MovieListBean.DataBeanX declares a getData with the same parameters, this method
         * overrides it, so callers through either type get this list. Field reads, unlike method
         * calls, depend on the reference type.
         */
        public List<HomeDataBean.DataBeanX.DataBean> getData() {
            return data;
        }

        public String getData_type() {
            return data_type;
        }

        public String getInfo_type() {
            return info_type;
        }

        public String getName() {
            return name;
        }

        public String getPlaylist_key() {
            return playlist_key;
        }

        public String getName2() {
            return name2;
        }

        public String getOpen_mode() {
            return open_mode;
        }

        public String getSeeall() {
            return seeall;
        }

        public String getSeeall_value() {
            return seeall_value;
        }

        public int getTotal() {
            return total;
        }

        public String getCover() {
            return cover;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getText3() {
            return text3;
        }

        public String getText4() {
            return text4;
        }

        public String getBgcovers() {
            return bgcovers;
        }

        public String getKlink() {
            return klink;
        }

        public String getIcon1() {
            return icon1;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getS2() {
            return s2;
        }

        public String getS3() {
            return s3;
        }

        public String getS3img() {
            return s3img;
        }

        public String getK1() {
            return k1;
        }

        public String getDesc() {
            return desc;
        }

        public String getText12() {
            return text12;
        }

        public String getText6() {
            return text6;
        }

        public String getBttext1() {
            return bttext1;
        }

        public String getText7() {
            return text7;
        }

        public String getText8() {
            return text8;
        }

        public String getK5() {
            return k5;
        }

        public String getK3() {
            return k3;
        }

        public String getText9() {
            return text9;
        }

        public String getText10() {
            return text10;
        }

        public String getText11() {
            return text11;
        }

        public String getBttext2() {
            return bttext2;
        }

        public String getK4() {
            return k4;
        }

        public String getBttext3() {
            return bttext3;
        }

        public String getText13() {
            return text13;
        }

        public String getText14() {
            return text14;
        }

        public String getBtt4() {
            return btt4;
        }

        public String getK6() {
            return k6;
        }

        public String getK7() {
            return k7;
        }

        public String getK8() {
            return k8;
        }

        public String getD1() {
            return d1;
        }

        public String getText17() {
            return text17;
        }

        public String getText18() {
            return text18;
        }

        public String getText19() {
            return text19;
        }

        public String getText20() {
            return text20;
        }

        public String getText21() {
            return text21;
        }

        public String getText22() {
            return text22;
        }

        public String getText23() {
            return text23;
        }

        public String getText24() {
            return text24;
        }

        public String getText25() {
            return text25;
        }

        public String getTglink() {
            return tglink;
        }

        public List<MovieListBean.DataBeanX.DataBean> getData_charts() {
            return data_charts;
        }

        public List<MovieListBean.DataBeanX.DataBean> getData_rs() {
            return data_rs;
        }

        public String getH_event() {
            return h_event;
        }

        public String getCl0() {
            return cl0;
        }

        public String getCl1() {
            return cl1;
        }

        public String getCtxt() {
            return ctxt;
        }

        public String getWgif() {
            return wgif;
        }

        public String getIbtn() {
            return ibtn;
        }

        public String getCbtn() {
            return cbtn;
        }

        public String getIcon2() {
            return icon2;
        }

        public String getK9() {
            return k9;
        }

        public String getIbtn1() {
            return ibtn1;
        }

        public String getCbtn1() {
            return cbtn1;
        }

        public String getZtext() {
            return ztext;
        }

        public DetailItemsBean getData1() {
            return data1;
        }

        public String getMoreflag() {
            return moreflag;
        }

    }
}
