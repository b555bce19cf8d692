/*
 * Holds three public strings: bundleid, l2 and l3.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ToolsOfferBean implements Serializable {
    public String bundleid;
    public String l2;
    public String l3;
}
