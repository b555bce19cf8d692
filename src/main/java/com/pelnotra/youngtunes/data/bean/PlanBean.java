/*
 * Plain serializable record of ten public string fields, read and written directly with no getters
 * or checks.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlanBean implements Serializable {
    public String bundleid;
    public String d1;
    public String h1;
    public String h2;
    public String l2;
    public String l3;
    public String name;
    public String t1;
    public String text;
    public String y1;
}
