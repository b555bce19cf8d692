/*
 * Holds eleven string fields of a guide configuration, with no getters or setters. Several names,
 * such as bgcovers, icon1, link1 and text1 to text4, are shared with GuideBean.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class GuideConfigBean implements Serializable {
    public String bgcovers;
    public String icon1;
    public String link1;
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String app_name;
    public String s3;
    public String s3img;
    public String s2;
}
