/*
 * Declares three nested types and no fields of its own. Data holds the four family plans and three
 * one-time family plans as PriceData, PriceData holds one plan's strings, and PriceData2 holds two
 * public strings. Unlike PriceBean.PriceData, this PriceData has only getters and no SkuDetails
 * field.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ProductResponse implements Serializable {

    /**
     * Only getters, so each plan stays null unless something outside the class fills the field.
     */
    public static class Data implements Serializable {
        private ProductResponse.PriceData familyMonth;
        private ProductResponse.PriceData familyTrial;
        private ProductResponse.PriceData familyWeek;
        private ProductResponse.PriceData familyYear;
        private ProductResponse.PriceData oneTimeFamilyMonth;
        private ProductResponse.PriceData oneTimeFamilyWeek;
        private ProductResponse.PriceData oneTimeFamilyYear;

        public ProductResponse.PriceData getFamilyMonth() {
            return familyMonth;
        }

        public ProductResponse.PriceData getFamilyTrial() {
            return familyTrial;
        }

        public ProductResponse.PriceData getFamilyWeek() {
            return familyWeek;
        }

        public ProductResponse.PriceData getFamilyYear() {
            return familyYear;
        }

        public ProductResponse.PriceData getOneTimeFamilyMonth() {
            return oneTimeFamilyMonth;
        }

        public ProductResponse.PriceData getOneTimeFamilyWeek() {
            return oneTimeFamilyWeek;
        }

        public ProductResponse.PriceData getOneTimeFamilyYear() {
            return oneTimeFamilyYear;
        }
    }

    /**
     * Six plan strings with no setters; a value never filled reads as null.
     */
    public static class PriceData implements Serializable {
        private String cntNew;
        private String id;
        private String name;
        /**
         * Read through getpType, with a lowercase p after get.
         */
        private String pType;
        private String price;
        private String show;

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

        public String getShow() {
            return show;
        }

        public String getpType() {
            return pType;
        }
    }

    /**
     * Two public strings, fm and fy. This class is separate from PriceBean.PriceData2, which holds
     * PlanBean objects under similar field names.
     */
    public static class PriceData2 implements Serializable {
        public String fm;
        public String fy;
    }
}
