/*
 * Parameters for a see-all request, kept as strings under the same names SectionItemBean uses; all
 * null until assigned.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SeeAllRequestBean implements Serializable {
    public String data_type;
    public String display_type;
    public String mlist_id;
    public String secdisplayname;
    public String secname;
    public String videoType;
}
