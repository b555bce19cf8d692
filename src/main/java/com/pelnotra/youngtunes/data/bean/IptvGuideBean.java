/*
 * Seven public string fields with no methods, so callers read and write them directly; each is
 * null until assigned.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class IptvGuideBean implements Serializable {
    public String klink;
    public String app_name;
    public String cover;
    public String icon1;
    public String title;
    public String text1;
    public String n;
}
