/*
 * Country list response: data holds entries of code, name and icon strings, null if never
 * populated.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class RadioCountryListBean implements Serializable {
    public List<RadioCountryListBean.RadioCountryBean1> data;

    public static class RadioCountryBean1 implements Serializable {
        public String country_code;
        public String country_name;
        public String icon;
    }
}
