/*
 * Holds a subscription price setup. Data has one PriceData per plan (week, month, year, trial,
 * family and one-time variants), a PriceData2 of PlanBean texts per plan, guide objects p1, p2 and
 * p9, a feature list w1, and several arrays and strings. PriceData pairs a plan's server fields
 * with the billing library's SkuDetails for that plan, which a caller attaches through
 * setSkuDetails. The setters on Data let callers replace plan entries, while the guide, array and
 * string fields are only read.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PriceBean implements Serializable {
    private PriceBean.Data data;

    public PriceBean.Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * A second per-plan set made of PlanBean objects rather than PriceData, read-only.
         */
        private PriceBean.PriceData2 data2;
        private PriceBean.PriceData familyMonth;
        private PriceBean.PriceData familyTrial;
        private PriceBean.PriceData familyWeek;
        private PriceBean.PriceData familyYear;
        private String[] h1;
        private String k12;
        private String k13;
        private long[] k2;
        private String[] k3;
        private String link;
        private PriceBean.PriceData month;
        private PriceBean.PriceData oneTimeFamilyMonth;
        private PriceBean.PriceData oneTimeFamilyWeek;
        private PriceBean.PriceData oneTimeFamilyYear;
        private PriceBean.PriceData oneTimeMonth;
        private PriceBean.PriceData oneTimeWeek;
        private PriceBean.PriceData oneTimeYear;
        private PriceBean.ToolGuideData p1;
        private PriceBean.ToolGuideData2 p2;
        private PriceBean.Data.ToolGuideData9 p9;
        /**
         * The field name is trail, unlike familyTrial; where fields are matched to data by name,
         * the data must use that exact key.
         */
        private PriceBean.PriceData trail;
        /**
         * A list of ToolW1Bean entries, returned as the stored list itself.
         */
        private List<PriceBean.Data.ToolW1Bean> w1;
        private int w2;
        private PriceBean.PriceData week;
        private PriceBean.PriceData year;

        public PriceBean.PriceData2 getData2() {
            return data2;
        }

        public PriceBean.PriceData getFamilyMonth() {
            return familyMonth;
        }

        public PriceBean.PriceData getFamilyTrial() {
            return familyTrial;
        }

        public PriceBean.PriceData getFamilyWeek() {
            return familyWeek;
        }

        public PriceBean.PriceData getFamilyYear() {
            return familyYear;
        }

        /**
         * Returns the array itself, not a copy, as getK2 and getK3 do too, so writes through it
         * change this bean.
         */
        public String[] getH1() {
            return h1;
        }

        public String getK12() {
            return k12;
        }

        public String getK13() {
            return k13;
        }

        public long[] getK2() {
            return k2;
        }

        public String[] getK3() {
            return k3;
        }

        public String getLink() {
            return link;
        }

        public PriceBean.PriceData getMonth() {
            return month;
        }

        public PriceBean.PriceData getOneTimeFamilyMonth() {
            return oneTimeFamilyMonth;
        }

        public PriceBean.PriceData getOneTimeFamilyWeek() {
            return oneTimeFamilyWeek;
        }

        public PriceBean.PriceData getOneTimeFamilyYear() {
            return oneTimeFamilyYear;
        }

        public PriceBean.PriceData getOneTimeMonth() {
            return oneTimeMonth;
        }

        public PriceBean.PriceData getOneTimeWeek() {
            return oneTimeWeek;
        }

        public PriceBean.PriceData getOneTimeYear() {
            return oneTimeYear;
        }

        public PriceBean.ToolGuideData getP1() {
            return p1;
        }

        public PriceBean.ToolGuideData2 getP2() {
            return p2;
        }

        public PriceBean.Data.ToolGuideData9 getP9() {
            return p9;
        }

        public PriceBean.PriceData getTrail() {
            return trail;
        }

        public List<PriceBean.Data.ToolW1Bean> getW1() {
            return w1;
        }

        /**
         * Reads 0 when nothing set it, because it is a primitive int.
         */
        public int getW2() {
            return w2;
        }

        public PriceBean.PriceData getWeek() {
            return week;
        }

        public PriceBean.PriceData getYear() {
            return year;
        }

        /**
         * Only the plain and family plans (week, month, year, trial and their family forms) have
         * setters; the one-time plans and data2 can only be read.
         */
        public void setFamilyMonth(PriceBean.PriceData familyMonth) {
            this.familyMonth = familyMonth;
        }

        public void setFamilyTrial(PriceBean.PriceData familyTrial) {
            this.familyTrial = familyTrial;
        }

        public void setFamilyWeek(PriceBean.PriceData familyWeek) {
            this.familyWeek = familyWeek;
        }

        public void setFamilyYear(PriceBean.PriceData familyYear) {
            this.familyYear = familyYear;
        }

        public void setMonth(PriceBean.PriceData month) {
            this.month = month;
        }

        public void setTrail(PriceBean.PriceData trail) {
            this.trail = trail;
        }

        public void setWeek(PriceBean.PriceData week) {
            this.week = week;
        }

        public void setYear(PriceBean.PriceData year) {
            this.year = year;
        }

        /**
         * Holds one link string, read directly as a public field.
         */
        public static class ToolGuideData9 implements Serializable {
            public String link;
        }

        /** One premium feature: its picture, title and text. */
        public static class ToolW1Bean implements Serializable {
            public String img;
            public String text;
            public String title;
        }
    }

    /**
     * One plan's details as strings, among them price, name, id and free days, plus the SkuDetails
     * object for that plan.
     */
    public static class PriceData implements Serializable {
        private String cntNew;
        private String freeDays;
        private String id;
        private String name;
        /**
         * Its accessors are getpType and setpType, with a lowercase p after get and set.
         */
        private String pType;
        private String price;
        private String show;
        private com.android.billingclient.api.SkuDetails skuDetails;

        public String getCntNew() {
            return cntNew;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        /** The store's details for this plan, set with its price; null until the store answered. */
        public com.android.billingclient.api.SkuDetails getProductDetails() {
            return skuDetails;
        }

        public String getShow() {
            return show;
        }

        /**
         * Returns the same object as getProductDetails; both getters read the one skuDetails
         * field.
         */
        public com.android.billingclient.api.SkuDetails getSkuDetails() {
            return skuDetails;
        }

        public String getpType() {
            return pType;
        }

        /**
         * Each setter in this class stores its argument as it is, with no null or format check.
         */
        public void setCntNew(String cntNew) {
            this.cntNew = cntNew;
        }

        public void setFreeDays(String freeDays) {
            this.freeDays = freeDays;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stored as text exactly as given; nothing here parses or formats it.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public void setSkuDetails(com.android.billingclient.api.SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }

        public void setpType(String pType) {
            this.pType = pType;
        }
    }

    /**
     * Seven PlanBean slots read as public fields; each is null until something sets it.
     */
    public static class PriceData2 implements Serializable {
        public PlanBean fm;
        public PlanBean fw;
        public PlanBean fy;
        public PlanBean month;
        public PlanBean trial;
        public PlanBean week;
        public PlanBean year;
    }

    /**
     * Holds a gif string, readable only through getGif.
     */
    public static class ToolGuideData implements Serializable {
        private String gif;

        public String getGif() {
            return gif;
        }
    }

    /**
     * Declares no fields, so an instance carries no values of its own.
     */
    public static class ToolGuideData2 implements Serializable {
    }
}
