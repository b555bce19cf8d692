/*
 * Plain holder of six public strings for one promotion, read and written directly.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PromoBean implements Serializable {
    public String cbtn;
    public String ibtn;
    public String icon1;
    public String k4;
    /** Where the promotion's button leads. */
    public String link1;
    public String wgif;
}
