/*
 * Models a config answer as top-level int switches (rewardSwitch, k3, k4, requireLogin) plus a
 * DataBean that groups four nested Serializable holders: D1Bean, D2Bean, GdNstllBean and
 * UpdateBean. Each holder pairs an int status with string fields read through getters. GdNstllBean
 * and UpdateBean also take u_product and u_status through setters but expose no getter for them,
 * so those two values are read only through the public fields. rewardSwitch has no getter either,
 * unlike the other three switches.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ConfigBean implements Serializable {
    /** 1 when a rewarded ad may unlock playback. */
    public int rewardSwitch;
    /**
     * An int with a getter and no setter; it reads 0 when no value has been assigned.
     */
    public int k3;
    public int k4;
    /**
     * Held as an int rather than a boolean, so it is tested by numeric comparison; an unset value
     * stays 0.
     */
    public int requireLogin;

    public int getK3() {
        return k3;
    }

    public int getK4() {
        return k4;
    }

    public int getRequireLogin() {
        return requireLogin;
    }

    /**
     * Declares no fields of its own and only scopes the four holder classes, which are named as
     * ConfigBean.DataBean.D1Bean and so on.
     */
    public static class DataBean implements Serializable {

        /**
         * Holds an int status and five strings; all six fields have getters and none has a setter.
         */
        public static class D1Bean implements Serializable {
            /**
             * As an int, unlike the string fields beside it, an absent status reads as 0 rather
             * than null.
             */
            public int status;
            public String a1;
            public String l1;
            public String t1;
            public String t2;
            public String update;

            public int getStatus() {
                return status;
            }

            public String getA1() {
                return a1;
            }

            public String getL1() {
                return l1;
            }

            public String getT1() {
                return t1;
            }

            public String getT2() {
                return t2;
            }

            public String getUpdate() {
                return update;
            }
        }

        /**
         * Holds an int status and eight strings; each of the nine fields has a getter, and there
         * are no setters.
         */
        public static class D2Bean implements Serializable {
            public int status;
            public String a1;
            public String s1;
            public String l3;
            public String t1;
            public String b2;
            public String t3;
            public String b1;
            public String t2;

            public int getStatus() {
                return status;
            }

            public String getA1() {
                return a1;
            }

            public String getS1() {
                return s1;
            }

            public String getL3() {
                return l3;
            }

            public String getT1() {
                return t1;
            }

            public String getB2() {
                return b2;
            }

            public String getT3() {
                return t3;
            }

            public String getB1() {
                return b1;
            }

            public String getT2() {
                return t2;
            }
        }

        /**
         * Holds ten fields: eight are read through getters, while u_product and u_status can only
         * be written through setters or read as fields.
         */
        public static class GdNstllBean implements Serializable {
            public String u_product;
            public String u_status;
            public int status;
            public String a1;
            public String l3;
            public String title;
            public String t4;
            public String t3;
            public String text;
            public String update;

            public int getStatus() {
                return status;
            }

            public String getA1() {
                return a1;
            }

            public String getL3() {
                return l3;
            }

            public String getTitle() {
                return title;
            }

            public String getT4() {
                return t4;
            }

            public String getT3() {
                return t3;
            }

            public String getText() {
                return text;
            }

            public String getUpdate() {
                return update;
            }

            /**
             * Stores the given string. With no matching getter, the value is read back through the
             * public field.
             */
            public void setU_product(String u_product) {
                this.u_product = u_product;
            }

            public void setU_status(String u_status) {
                this.u_status = u_status;
            }
        }

        /**
         * Has the same ten-field pattern as GdNstllBean, but with cancel in place of t4: eight
         * getters, plus setters only for u_product and u_status.
         */
        public static class UpdateBean implements Serializable {
            public int status;
            public String l3;
            public String a1;
            public String u_product;
            public String u_status;
            public String title;
            public String t3;
            public String text;
            public String update;
            public String cancel;

            public int getStatus() {
                return status;
            }

            public String getL3() {
                return l3;
            }

            public String getA1() {
                return a1;
            }

            public String getTitle() {
                return title;
            }

            public String getT3() {
                return t3;
            }

            public String getText() {
                return text;
            }

            public String getUpdate() {
                return update;
            }

            public String getCancel() {
                return cancel;
            }

            /**
             * Stores the given string. Like the GdNstllBean setter, it has no matching getter, so
             * the value is read back from the field.
             */
            public void setU_product(String u_product) {
                this.u_product = u_product;
            }

            public void setU_status(String u_status) {
                this.u_status = u_status;
            }
        }
    }
}
