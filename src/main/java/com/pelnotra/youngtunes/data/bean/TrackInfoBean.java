/*
 * Holds cardtype, name, pagetype and source, all as public strings.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TrackInfoBean implements Serializable {
    public String cardtype;
    public String name;
    public String pagetype;
    public String source;
}
