/*
 * Plain holder of eleven public strings, among them an app name, icon, link, background covers and
 * text lines, read and written directly.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PromoConfigBean implements Serializable {
    public String app_name;
    public String bgcovers;
    public String icon1;
    public String link1;
    public String s2;
    public String s3;
    public String s3img;
    public String text1;
    public String text2;
    public String text3;
    public String text4;
}
