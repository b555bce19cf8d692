/*
 * Report descriptor: a name plus int codes, each 0 unless assigned.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ReportInfoBean implements Serializable {
    public int cardtype;
    public String name;
    public int pagetype;
    public int source;
}
