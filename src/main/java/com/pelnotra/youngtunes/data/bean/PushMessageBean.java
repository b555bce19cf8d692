/*
 * Carries a flat set of private string fields and two int fields. Each field is reached only
 * through a getter and setter pair that stores or returns the value unchanged. No field depends on
 * another and no setter checks its input, so any string, null or empty included, is kept as given.
 * The class implements Serializable but declares no serialVersionUID. Java therefore derives the
 * version from the class shape, and adding, removing or renaming a field makes earlier serialized
 * copies fail to load.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PushMessageBean implements Serializable {

    /**
     * Field names keep their mixed casing, such as TTid and mGtitle1. Anything that maps keys to
     * fields by exact name depends on this spelling, so renaming a field changes which key fills
     * it.
     */
    private String TTid;

    private String TTeps;
    private String TTname;


    /**
     * Defaults to 0, like any unset int field.
     */
    private int beanFlag;
    /**
     * The explicit 0 matches the default an int field would get even without the initializer.
     */
    private int is_shown = 0;
    private String cover_img;
    private String text;
    private String type;
    private String fb_Id;
    private String push_type;
    private String url;
    private String alert_body;

    private String alert_title;

    private String push_body;
    private String push_title;

    /**
     * The ids, counts and types below are all held as String. Comparing them needs equals rather
     * than ==, and any arithmetic needs parsing first.
     */
    private String ctype;
    private String mtv_type;
    private String pid;
    private String ss_eps;
    private String flag;
    private String poster;
    private String iptv;
    private String sid;
    private String klink;
    private String apk;
    private String fb_update_time;

    private String word;
    private String eps_id;

    private String mtv_title;
    private String ss_id;
    private String mt_type;
    private String songname;
    private String iname;
    private String has_cover1;
    private String eid;
    private String mname;
    private String jobid;
    private String mid;
    private String mtvid;
    private String mGtitle2;
    private String mGtitle1;
    private String mGapkPg;
    private String mGlinkDn;
    private String mGtext2;
    private String mGtext1;


    /**
     * Returns the flag as stored, which is 0 until setBeanFlag is called.
     */
    public int getBeanFlag() {
        return beanFlag;
    }

    public void setBeanFlag(int beanFlag) {
        this.beanFlag = beanFlag;
    }



    public String getTTname() {
        return TTname;
    }

    public void setTTname(String TTname) {
        this.TTname = TTname;
    }

    public String getTTid() {
        return TTid;
    }

    public void setTTid(String TTid) {
        this.TTid = TTid;
    }

    public String getTTeps() {
        return TTeps;
    }

    public void setTTeps(String TTeps) {
        this.TTeps = TTeps;
    }


    /**
     * Returns 0 until setIs_shown stores another value.
     */
    public int getIs_shown() {
        return is_shown;
    }

    public void setIs_shown(int is_shown) {
        this.is_shown = is_shown;
    }

    public String getKlink() {
        return klink;
    }

    public void setKlink(String klink) {
        this.klink = klink;
    }

    public String getApk() {
        return apk;
    }


    /**
     * Stores the value as given, with no check on its form.
     */
    public void setApk(String apk) {
        this.apk = apk;
    }

    public String getFb_Id() {
        return fb_Id;
    }

    public void setFb_Id(String fb_Id) {
        this.fb_Id = fb_Id;
    }

    /**
     * The time is kept as a String and never parsed here, so callers must parse it before ordering
     * or comparing by it.
     */
    public String getFb_update_time() {
        return fb_update_time;
    }

    public void setFb_update_time(String fb_update_time) {
        this.fb_update_time = fb_update_time;
    }


    public String getIptv() {
        return iptv;
    }

    public void setIptv(String iptv) {
        this.iptv = iptv;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getMtv_type() {
        return mtv_type;
    }

    public void setMtv_type(String mtv_type) {
        this.mtv_type = mtv_type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSs_eps() {
        return ss_eps;
    }

    public void setSs_eps(String ss_eps) {
        this.ss_eps = ss_eps;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMtvid() {
        return mtvid;
    }

    public void setMtvid(String mtvid) {
        this.mtvid = mtvid;
    }

    public String getHas_cover1() {
        return has_cover1;
    }

    public void setHas_cover1(String has_cover1) {
        this.has_cover1 = has_cover1;
    }


    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getEps_id() {
        return eps_id;
    }

    public void setEps_id(String eps_id) {
        this.eps_id = eps_id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public String getMtv_title() {
        return mtv_title;
    }

    public void setMtv_title(String mtv_title) {
        this.mtv_title = mtv_title;
    }

    public String getMt_type() {
        return mt_type;
    }

    public void setMt_type(String mt_type) {
        this.mt_type = mt_type;
    }

    public String getIname() {
        return iname;
    }

    public void setIname(String iname) {
        this.iname = iname;
    }


    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSs_id() {
        return ss_id;
    }

    public void setSs_id(String ss_id) {
        this.ss_id = ss_id;
    }


    /**
     * The alert title and body are independent of the push title and body. Setting one pair leaves
     * the other pair null.
     */
    public String getAlert_body() {
        return alert_body;
    }

    public void setAlert_body(String alert_body) {
        this.alert_body = alert_body;
    }

    public String getAlert_title() {
        return alert_title;
    }

    public void setAlert_title(String alert_title) {
        this.alert_title = alert_title;
    }

    public String getPush_body() {
        return push_body;
    }

    public void setPush_body(String push_body) {
        this.push_body = push_body;
    }

    public String getPush_title() {
        return push_title;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }


    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * The accessors keep the field's lowercase m after get and set, as in getmGtitle2. With this
     * spelling, JavaBeans introspection derives the property name mGtitle2, which matches the
     * field. A capitalized getMGtitle2 would instead yield MGtitle2.
     */
    public String getmGtitle2() {
        return mGtitle2;
    }

    public void setmGtitle2(String mGtitle2) {
        this.mGtitle2 = mGtitle2;
    }

    public String getmGtitle1() {
        return mGtitle1;
    }

    public void setmGtitle1(String mGtitle1) {
        this.mGtitle1 = mGtitle1;
    }

    public String getmGapkPg() {
        return mGapkPg;
    }

    public void setmGapkPg(String mGapkPg) {
        this.mGapkPg = mGapkPg;
    }

    public String getmGlinkDn() {
        return mGlinkDn;
    }

    public void setmGlinkDn(String mGlinkDn) {
        this.mGlinkDn = mGlinkDn;
    }

    public String getmGtext2() {
        return mGtext2;
    }

    public void setmGtext2(String mGtext2) {
        this.mGtext2 = mGtext2;
    }

    public String getmGtext1() {
        return mGtext1;
    }

    public void setmGtext1(String mGtext1) {
        this.mGtext1 = mGtext1;
    }
}
