/*
 * Plain holder of promotion guide fields, twelve public strings and one int guide_type, read and
 * written directly with no checks.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PromoGuideBean implements Serializable {
    public String app_name;
    public String bgcovers;
    public String cId;
    public int guide_type;
    public String icon1;
    public String link1;
    public String repaly_name;
    public String tab_id;
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String type;
}
