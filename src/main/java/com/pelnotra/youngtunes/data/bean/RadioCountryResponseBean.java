/*
 * Wraps a nested record holding only a country code string.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class RadioCountryResponseBean implements Serializable {

    public static class RadioCountryBean1 implements Serializable {
        public String country_code;
    }
}
