/*
 * Extends the public-field account holder with private, accessor-guarded response fields: a count,
 * a remaining value, a message, a string status and a list of per-user records. Callers read and
 * write these only through the paired getters and setters, each of which stores or returns the
 * field unchanged with no checks or copies. The nested Data class follows the same pattern for one
 * user's mail, signup, face, master, name and uid strings. Since the class inherits every
 * AccountBean field, one object can hold both the account fields and the fields of this response.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

/**
 * Inherits all public AccountBean fields, so they sit alongside the private fields below in every
 * instance.
 */
public class UserBean extends AccountBean {

    private int cur_cnts;
    /**
     * The list is stored and returned as the same reference, so changes a caller makes to it are
     * seen by this object.
     */
    private List<Data> data;
    private String msg;
    private int remain;
    /**
     * Kept as a String here, unlike the int status in ResponseBean, so comparisons must use string
     * equality.
     */
    private String status;

    public int getCur_cnts() {
        return cur_cnts;
    }

    public void setCur_cnts(int cur_cnts) {
        this.cur_cnts = cur_cnts;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without a UserBean instance; each holds one user's
     * record.
     */
    public static class Data {

        private String mail;
        private String signup;
        private String face;
        private String master;
        private String name;
        private String uid;

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getSignup() {
            return signup;
        }

        public void setSignup(String signup) {
            this.signup = signup;
        }



        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getMaster() {
            return master;
        }

        public void setMaster(String master) {
            this.master = master;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

}
