/*
 * Holds one play record in private fields reached only through plain getters and setters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlayRecordBean implements Serializable {
    private int ctime;
    private String id;
    private String eid;
    private String et;
    private long  atime;
    private String sid;
    private String st;

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public long getAtime() {
        return atime;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so passing null throws
     * NullPointerException. ctime, by contrast, is a plain int.
     */
    public void setAtime(Long atime) {
        this.atime = atime;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }



    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
