package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/** A play record as uploaded to the server: movie id, length and position, and for a show its episode. */
public class PlayRecordBean implements Serializable {
    public String id;
    public long atime;
    public int ctime;
    public String sid;
    public String eid;
    public String et;
    public String st;

    public void setId(String id) {
        this.id = id;
    }

    public void setAtime(long atime) {
        this.atime = atime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
